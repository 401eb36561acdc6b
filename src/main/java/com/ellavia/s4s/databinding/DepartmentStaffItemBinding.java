/*
 * Binds one staff row, made of a linear layout root with a head image, a name text and a phone
 * text, to a ShopUser and to the User that ShopUser holds. setShopUser sets bit 8 and requests a
 * rebind, and a catch-all change on the observed User sets bit 1. executeBindings takes and clears
 * the bits under the lock, then rewrites both texts whenever bit 1, 8 or 16 is set. When the name
 * or phone is null, a string resource is shown in its place.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.DepartmentStaffAcitivity;
import com.ellavia.s4s.entity.ShopUser;

public class DepartmentStaffItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the head image's resource id to slot 3 of the array that mapBindings fills, so the
     * constructor can pick it out by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView headImage;
    public final TextView nameText;
    public final TextView phoneText;
    private ViewDataBinding boundOwner;
    private DepartmentStaffAcitivity department;
    private final LinearLayout rootLayout;
    private ShopUser shopUser;
    // One bit per observed field or variable; all bits set until the first binding pass.
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.my_head_image, 3);
    }

    public DepartmentStaffItemBinding(DataBindingComponent component, View view) {

        // The 2 is the number of observable slots this binding can register, matching local field
        // ids 0 and 1 in onFieldChange.
        super(component, view, 2);
        // Slot 0 is the root, slots 1 and 2 are the tagged name and phone views, and slot 3 is the
        // id-mapped head image.
        Object[] os = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        headImage = (SimpleDraweeView) os[3];
        nameText = (TextView) os[1];
        nameText.setTag(null);
        phoneText = (TextView) os[2];
        phoneText.setTag(null);
        // Stores this binding on the root view so later lookups of the root return it.
        setRootTag(view);
        // Schedules a first pass, so the texts are written even if setShopUser is never called; a
        // null ShopUser then shows the fallback string in both.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because bit 16 alone is enough: every refresh check in
            // executeBindings uses mask 25, which contains 16.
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
            // Only property id 0, the catch-all, marks bit 1; any other id returns false and asks
            // for no rebind.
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
                    // Bit 2 is outside mask 25, so this change on its own writes no text.
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    public void setBoundOwner(ViewDataBinding boundOwner) {
        this.boundOwner = boundOwner;
    }

    public void setDepartment(DepartmentStaffAcitivity Department) {
        this.department = Department;
    }

    public void setShopUser(ShopUser ShopUser) {
        this.shopUser = ShopUser;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        switch (variableId) {
            case 2:
                setBoundOwner((ViewDataBinding) o);
                return true;
            case 7:
                setDepartment((DepartmentStaffAcitivity) o);
                return true;
            case 3:
                setShopUser((ShopUser) o);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String phone = null;
        int phoneEmpty = 0;
        int nameEmpty = 0;
        String nameValue = null;
        User user = null;
        String phoneValue = null;
        String name = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets new bits and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopUser ShopUser = this.shopUser;
        // 25 is 16 | 8 | 1, meaning a full invalidation, a new ShopUser, or a change on the
        // observed User.
        if ((dirtyFlags & 25) != 0) {
            user = (ShopUser != null) ? ShopUser.getUser() : null;
            // Moves observation slot 0 to the current User, so replacing the ShopUser also
            // replaces which User is watched; a null User just drops the old registration.
            updateRegistration(0, user);

            if (user != null) {
                phone = user.getPhone();
            }

            if (user != null) {
                name = user.getName();
            }

            if (phone == null) {
                phoneEmpty = 1;
            } else {
                phoneEmpty = 0;
            }
            if (name == null) {
                nameEmpty = 1;
            } else {
                nameEmpty = 0;
            }
            if ((dirtyFlags & 25) != 0) {
                if (phoneEmpty != 0) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 25) != 0) {
                if (nameEmpty != 0) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        if ((dirtyFlags & 25) != 0) {
            if (phoneEmpty != 0) {
                // Example: if the User has a name but a null phone, the name is shown and the
                // phone text gets the fallback string.
                phoneValue = phoneText.getResources().getString(io.rong.imkit.R.string.empty);
            } else {
                phoneValue = phone;
            }

            if (nameEmpty != 0) {
                nameValue = nameText.getResources().getString(io.rong.imkit.R.string.empty);
            } else {
                nameValue = name;
            }


        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(nameText, nameValue);
            TextViewBindingAdapter.setText(phoneText, phoneValue);
        }

    }

    public static DepartmentStaffItemBinding bind(View view, DataBindingComponent bindings) {
        // Only a root view carrying this layout's binding tag is accepted; any other view throws
        // before a binding is built.
        if (!"layout/item_department_staff_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DepartmentStaffItemBinding(bindings, view);
    }
}
