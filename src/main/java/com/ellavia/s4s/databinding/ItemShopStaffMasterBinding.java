/*
 * Binds one staff row that shows a user's name and phone, read through ShopUser.getUser().
 * setShopUser sets bit 0x8 and requests a rebind; executeBindings then fetches the user, registers
 * it as observed field 0 and writes both texts. Later change events from that user set bit 0x1
 * through onFieldChange, so the texts refresh without a new setShopUser call. The sub binding and
 * the activity are only stored, and neither of their setters schedules a pass.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.account.User;
import android.app.Activity;
import com.ellavia.s4s.entity.ShopUser;

public class ItemShopStaffMasterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;

    private final TextView mNameView;

    private android.databinding.ViewDataBinding mSubBinding;
    private Activity mActivity;
    private ShopUser mShopUser;
    private final TextView mPhoneView;
    // bit set of the bindings that still have to be refreshed
    private long mDirtyFlags = -1L;

    public ItemShopStaffMasterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: id 0 is the user and id 1 is the sub binding, matching the
        // cases onFieldChange switches on.
        super(bindingComponent, root, 2);
        // Three views are mapped: the container, the name text and the phone text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mNameView = (TextView) bindings[1];
        this.mNameView.setTag(null);
        this.mPhoneView = (TextView) bindings[2];
        this.mPhoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x10 is part of the 0x19 mask in executeBindings, so a full refresh rewrites both texts.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2: {
                setSubBinding((android.databinding.ViewDataBinding) variable);
                return true;
            }
            case 7: {
                setActivity((Activity) variable);
                return true;
            }
            case 3: {
                setShopUser((ShopUser) variable);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested.
     */
    public void setSubBinding(android.databinding.ViewDataBinding subBinding) {
        this.mSubBinding = subBinding;
    }
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Bit 0x8 makes the next pass fetch the user again and register it again.
     */
    public void setShopUser(ShopUser shopUser) {
        this.mShopUser = shopUser;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
            case 1:
                return onChangeSubBinding((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User user, int fieldId) {
        // Only the whole-object change, field id 0, marks the user dirty and returns true to ask
        // for a rebind.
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

    private boolean onChangeSubBinding(android.databinding.ViewDataBinding subBinding, int fieldId) {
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
        synchronized (this) {
            // The bits are taken and cleared in one locked step, so setters called in the meantime
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = null;
        java.lang.String userPhone = null;
        java.lang.String userName = null;
        ShopUser shopUser = mShopUser;

        // Mask 0x19 covers a user change (0x1), a new shop user (0x8) and a full refresh (0x10). A
        // null shop user gives a null user.
        if ((dirtyFlags & 0x19L) != 0) {
            if (shopUser != null) {
                user = shopUser.getUser();
            }
            // observe the user so later changes refresh the row
            updateRegistration(0, user);
            // With no user, both strings stay null and the texts are cleared.
            if (user != null) {
                userPhone = user.getPhone();
                userName = user.getName();
            }
        }

        // Same mask as above, so the texts are written exactly when the values were read.
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(mNameView, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(mPhoneView, userPhone);
        }
    }

    public static ItemShopStaffMasterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match this layout's tag.
        if (!"layout/item_shop_staff_master_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopStaffMasterBinding(bindingComponent, view);
    }
}
