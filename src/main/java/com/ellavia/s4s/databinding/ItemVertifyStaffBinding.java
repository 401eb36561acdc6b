/*
 * Binds one staff row by putting the name of a ShopUser's nested user into a text view.
 * setShopUser sets bit 0x8 and requests a rebind. executeBindings then reads shopUser.user,
 * registers that user for observation in slot 0 and writes its name, so a later change on the
 * nested user sets bit 0x1 and refreshes the name. A full refresh uses bit 0x10.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.ChooseStaffAcitivity;
import com.ellavia.s4s.entity.ShopUser;

public class ItemVertifyStaffBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout rootLayout;
    public final TextView nameView;
    private ViewDataBinding includedLayout;
    private ChooseStaffAcitivity activity;
    private ShopUser shopUser;
    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemVertifyStaffBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the nested user and 1 for the object handled by
        // onChangeIncludedLayout.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it is part of mask 0x19 in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setIncludedLayout((ViewDataBinding) variable);
                break;
            case 3:
                setShopUser((ShopUser) variable);
                break;
            case 7:
                setActivity((ChooseStaffAcitivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedLayout(ViewDataBinding includedLayout) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.includedLayout = includedLayout;
    }

    public void setActivity(ChooseStaffAcitivity activity) {
        // Like setIncludedLayout, it stores the activity without setting a dirty bit or requesting
        // a rebind.
        this.activity = activity;
    }

    public void setShopUser(ShopUser shopUser) {
        this.shopUser = shopUser;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the nested user that executeBindings registers.
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
            case 1:
                return onChangeIncludedLayout((ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User user, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIncludedLayout(ViewDataBinding includedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter called during a pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String shopUserUserName = null;
        ShopUser shopUser = this.shopUser;
        User shopUserUser = null;

        // Mask 0x19 covers a full refresh, a new shop user and a change on the nested user.
        if ((dirtyFlags & 0x19L) != 0) {
            // read shopUser.user
            if (shopUser != null) {
                shopUserUser = shopUser.getUser();
            }
            // Registering again on every pass makes slot 0 follow the current nested user,
            // including null when the shop user or its user is missing; in that case the name
            // stays null and the text view is cleared.
            updateRegistration(0, shopUserUser);

            // read shopUser.user.name
            if (shopUserUser != null) {
                shopUserUserName = shopUserUser.getName();
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // read shopUser.user.name
            TextViewBindingAdapter.setText(this.nameView, shopUserUserName);
        }
    }

    public static ItemVertifyStaffBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a view that lacks this layout's marker tag, with a RuntimeException naming the
        // tag it found.
        if (!"layout/item_vertify_staff_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVertifyStaffBinding(bindingComponent, view);
    }
}
