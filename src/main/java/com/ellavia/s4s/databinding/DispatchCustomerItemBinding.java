/*
 * Binds one dispatch row to a ShopUser and its observed User. The row holds a head image, name and
 * phone texts, a coupon-number edit field and plus and subtract image buttons. The dirty-bit flow
 * matches the staff row: bit 8 from setShopUser, bit 1 from a catch-all change on the User, bit 16
 * from invalidateAll, all three tested through mask 25. Only the name and phone texts are written
 * by the binding; the edit field, buttons and head image are just located and exposed as public
 * fields. A null name or phone is shown as an empty string.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.DispatchDepartmentAcitivity;
import com.ellavia.s4s.entity.ShopUser;

public class DispatchCustomerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views are found by resource id instead of binding tag and fill slots 3 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.my_head_image, 3);
        sViewsWithIds.put(R.id.plus, 4);
        sViewsWithIds.put(R.id.dispatch_coupon_number, 5);
        sViewsWithIds.put(R.id.subtract, 6);
    }

    public final EditText couponNumberEdit;
    public final SimpleDraweeView headImage;
    public final ImageView plusButton;
    public final ImageView subtractButton;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    public final TextView phoneText;
    private ViewDataBinding boundOwner;
    private DispatchDepartmentAcitivity department;
    private ShopUser shopUser;
    // One bit per observed field or variable; all bits set until the first binding pass.
    private long mDirtyFlags = -1L;

    public DispatchCustomerItemBinding(DataBindingComponent component, View view) {
        super(component, view, 2);
        // Slots 0, 1 and 2 (root, name, phone) come from tags and have their tags cleared below;
        // slots 3 to 6 come from the id map and keep their tags.
        Object[] os = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        couponNumberEdit = (EditText) os[5];
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        headImage = (SimpleDraweeView) os[3];
        nameText = (TextView) os[1];
        nameText.setTag(null);
        phoneText = (TextView) os[2];
        phoneText.setTag(null);
        plusButton = (ImageView) os[4];
        subtractButton = (ImageView) os[6];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in mask 25, so a full invalidation rewrites both texts.
            mDirtyFlags = 16;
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
    protected boolean onFieldChange(int localFieldId, Object object, int mode) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, mode);
            case 1:
                return onChangeBoundOwner((ViewDataBinding) object, mode);
        }
        return false;
    }

    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            // Only the catch-all property id 0 marks bit 1; other ids on the User return false and
            // cause no rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBoundOwner(ViewDataBinding boundOwner, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 2 lies outside mask 25, so a bound-owner change on its own writes no
                    // text.
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    public void setBoundOwner(ViewDataBinding boundOwner) {
        this.boundOwner = boundOwner;
    }

    public void setDepartment(DispatchDepartmentAcitivity Department) {
        this.department = Department;
    }

    public void setShopUser(ShopUser ShopUser) {
        this.shopUser = ShopUser;
        synchronized (this) {
            // Bit 8, together with the rebind request, makes the next pass re-read the User from
            // this ShopUser.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        // Maps a generic variable id to its typed setter and returns false for ids this layout
        // does not declare.
        switch (variableId) {
            case 2:
                setBoundOwner((ViewDataBinding) o);
                return true;
            case 7:
                setDepartment((DispatchDepartmentAcitivity) o);
                return true;
            case 3:
                setShopUser((ShopUser) o);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String phoneValue = null;
        String phone = null;
        String nameValue = null;
        User user = null;
        String name = null;
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a change made during this pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopUser ShopUser = this.shopUser;
        if ((dirtyFlags & 25) != 0) {
            user = (ShopUser != null) ? ShopUser.getUser() : null;
            // Moves observation slot 0 to the current User; a null ShopUser or User only drops the
            // previous registration.
            updateRegistration(0, user);

            if (user != null) {
                phone = user.getPhone();
            }

            if (user != null) {
                name = user.getName();
            }

            boolean phoneNull = phone == null;
            boolean nameNull = name == null;

            if ((dirtyFlags & 25) != 0) {
                if (phoneNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 25) != 0) {
                if (nameNull) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }
        if ((dirtyFlags & 25) != 0) {
            // A null ShopUser or User writes empty strings to both texts, so no text from an
            // earlier binding stays visible.
            phoneValue = ((phone == null) ? "" : phone);
            nameValue = ((name == null) ? "" : name);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(phoneText, phoneValue);
            TextViewBindingAdapter.setText(nameText, nameValue);
        }

    }

    public static DispatchCustomerItemBinding bind(View view, DataBindingComponent bindings) {
        // The binding is built only for a root view carrying this layout's tag; any other view
        // throws.
        if (!"layout/item_dispatch_customer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DispatchCustomerItemBinding(bindings, view);
    }
}
