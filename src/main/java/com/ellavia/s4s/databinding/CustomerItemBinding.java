/*
 * Binds one customer row: the shop user's user supplies the name and phone, and each falls back to
 * the empty string resource when null. Setting the shop user, or a whole-object change on the
 * observed user, ORs bits into dirtyFlags. executeBindings then takes and clears them under the
 * lock and writes both texts together. The avatar and staff call views are found by id and
 * exposed, but get no values here.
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
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.fragment.CustomerFragment;

public class CustomerItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id: my_head_image lands at index 3 and staff_call at index 4 of the
     * mapBindings result.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.my_head_image, 3);
        sViewsWithIds.put(R.id.staff_call, 4);
    }
    public final SimpleDraweeView avatarImage;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView staffCallText;
    private final LinearLayout rootLayout;
    /**
     * Bits are 0x1 for the user as a whole, 0x2 for the included binding, 0x8 for the shop user
     * and 0x10 for a full rebind; -1 holds until the constructor narrows it.
     */
    private long dirtyFlags = -1;

    public CustomerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Unlike the bound text views, the id-mapped avatar and staff call views keep their tags.
        this.avatarImage = (SimpleDraweeView) bindings[3];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.phoneText = (TextView) bindings[2];
        this.phoneText.setTag(null);
        this.staffCallText = (TextView) bindings[4];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in the only mask, 0x19, so it alone repaints the name and phone.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 3, 2 and 7 select the shop user, included binding and fragment; unknown ids return
        // false.
        switch (variableId) {

            case 3 :
                setShopUser((ShopUser) variable);
                break;
            case 2 :
                setIncludedBinding((ViewDataBinding) variable);
                break;
            case 7 :
                setFragment((CustomerFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedBinding(ViewDataBinding IncludedBinding) {
        this.includedBinding = IncludedBinding;
    }
    private ViewDataBinding includedBinding;
    public void setFragment(CustomerFragment Fragment) {
        // Only stores the fragment; no flag or rebind follows.
        this.fragment = Fragment;
    }
    private CustomerFragment fragment;
    public void setShopUser(ShopUser ShopUser) {
        this.shopUser = ShopUser;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    private ShopUser shopUser;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a whole-object change, is acted on, so property-level changes on the user
     * do not refresh the row.
     */
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedBinding(ViewDataBinding IncludedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userName = null;
        boolean userPhoneEmpty = false;
        boolean userNameEmpty = false;
        String userPhone = null;
        String userNameAndroidStringEmpty = null;
        User user = null;
        ShopUser shopUser = this.shopUser;
        String userPhoneAndroidStringEmpty = null;

        // 0x19 covers full rebind, shop user and user changes, and it is the single mask this
        // binding uses.
        if ((dirtyFlags & 0x19L) != 0) {

                if (shopUser != null) {
                    // read shopUser.user
                    user = shopUser.getUser();
                }
                // Watches the current shop user's user as field 0, so replacing the shop user
                // moves the observation.
                updateRegistration(0, user);

                if (user != null) {
                    // read user.phone
                    userPhone = user.getPhone();
                    // read user.name
                    userName = user.getName();
                }

                // read user.phone == null
                userPhoneEmpty = (userPhone) == (null);
                // read user.name == null
                userNameEmpty = (userName) == (null);
            if((dirtyFlags & 0x19L) != 0) {
                if(userPhoneEmpty) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(userNameEmpty) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
                // A null phone or name falls back to the empty string resource. For example, a
                // user with a name but a null phone shows the name and the resource text for the
                // phone. A missing user treats both as null.
                if(userPhoneEmpty) {
                        userPhoneAndroidStringEmpty = phoneText.getResources().getString(io.rong.imkit.R.string.empty);
                }
                else {
                        userPhoneAndroidStringEmpty = userPhone;
                }
                if(userNameEmpty) {
                        userNameAndroidStringEmpty = nameText.getResources().getString(io.rong.imkit.R.string.empty);
                }
                else {
                        userNameAndroidStringEmpty = userName;
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, userNameAndroidStringEmpty);
            TextViewBindingAdapter.setText(this.phoneText, userPhoneAndroidStringEmpty);
        }
    }
    public static CustomerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string, otherwise a RuntimeException is
        // thrown before a binding is built.
        if (!"layout/item_coupon_customer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomerItemBinding(bindingComponent, view);
    }
}
