/*
 * Binds one row of a dispatch list. It maps the row's child views to fields, holds a ShopUser
 * variable and writes that shop user's nested user name and phone into two text views. Setters and
 * observed changes record what changed as bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and redraws only when a relevant bit is set.
 * The nested User is registered as observed slot 0, so a change it reports comes back through
 * onFieldChange, sets bit 0x1 and causes another pass. bind checks the root's layout tag before
 * building the object.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.DispatchDepartmentAcitivity;
import com.ellavia.s4s.entity.ShopUser;

public class ItemDispatchDepartmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that have an id but no binding expression to their index in the
     * bindings array. These are indexes 3 to 7, after the root at 0 and the two bound text views
     * at 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_header, 3);
        sViewsWithIds.put(R.id.my_head_image, 4);
        sViewsWithIds.put(R.id.plus, 5);
        sViewsWithIds.put(R.id.dispatch_coupon_number, 6);
        sViewsWithIds.put(R.id.subtract, 7);
    }
    // views
    public final android.widget.EditText couponNumber;
    public final android.widget.LinearLayout itemHeader;
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    public final android.widget.TextView nameView;
    public final android.widget.TextView phoneView;
    public final android.widget.ImageView plusButton;
    public final android.widget.ImageView subtractButton;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private DispatchDepartmentAcitivity dispatchActivity;
    private android.databinding.ViewDataBinding lifecycleOwner;
    private ShopUser shopUser;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10. Bits:
     * 0x1 means the observed User changed, 0x8 means shopUser was set and 0x10 means refresh
     * everything. 0x20 to 0x100 only record which side of each null check a pass took.
     */
    private long dirtyFlags = -1;

    public ItemDispatchDepartmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding can register; onFieldChange routes
        // slot 0 to the User and slot 1 to the lifecycle owner.
        super(bindingComponent, root, 2);
        // Walks the root's view tree and fills 8 slots: index 0 is the root, 1 and 2 are the
        // tagged text views, and 3 to 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.couponNumber = (android.widget.EditText) bindings[6];
        this.itemHeader = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Views reached through binding tags have the tag cleared, so other code reading getTag on
        // them sees null.
        this.rootLayout.setTag(null);
        this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.phoneView = (android.widget.TextView) bindings[2];
        this.phoneView.setTag(null);
        this.plusButton = (android.widget.ImageView) bindings[5];
        this.subtractButton = (android.widget.ImageView) bindings[7];
        setRootTag(root);

        // Marks everything dirty so the first pass fills the name and phone views even if shopUser
        // is never set; with no shopUser both show empty text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 already covers every partial bit that
                // might be pending.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // variableId is the numeric id the layout uses for each variable; shopUser's id 3 is also
        // the id that setShopUser passes to notifyPropertyChanged. An unknown id returns false,
        // telling the caller that this layout has no such variable.
        switch (variableId) {
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                break;
            case 7 :
                setDispatchActivity((com.ellavia.s4s.activity.DispatchDepartmentAcitivity) variable);
                break;
            case 3 :
                setShopUser((com.ellavia.s4s.entity.ShopUser) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
    public void setDispatchActivity(DispatchDepartmentAcitivity dispatchActivity) {
        this.dispatchActivity = dispatchActivity;
    }
    /**
     * Bit 0x8 is inside the 0x19 mask, so the next pass re-reads the user, name and phone and
     * re-registers the observed User.
     */
    public void setShopUser(ShopUser shopUser) {
        this.shopUser = shopUser;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and only slot 0 is registered in
        // this class. Returning true tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
            case 1 :
                return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the catch-all id for a change to the whole observed object. It sets bit
            // 0x1, which the 0x19 mask in executeBindings picks up.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(android.databinding.ViewDataBinding LifecycleOwner, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean shopUserjavaLangStringEmpty1 = false;
        java.lang.String shopUserjavaLangStringEmptyShopUserjavaLangStringEmpty1 = null;
        User shopUserUser = null;
        java.lang.String shopUserUserName = null;
        java.lang.String shopUserjavaLangStringEmpty = null;
        boolean shopUserjavaLangStringEmpty2 = false;
        java.lang.String shopUserUserPhone = null;
        ShopUser shopUser = this.shopUser;

        // 0x19 is 0x1 (user changed), 0x8 (shopUser set) and 0x10 (full refresh) combined; any one
        // of them forces re-reading the whole chain.
        if ((dirtyFlags & 0x19L) != 0) {

                if (shopUser != null) {
                    // read shopUser.user
                    shopUserUser = shopUser.getUser();
                }
                // Called even when the user is null. It moves slot 0 off any previously observed
                // User and onto the current one, so only the current user's changes trigger
                // rebinds.
                updateRegistration(0, shopUserUser);

                if (shopUserUser != null) {
                    // read shopUser.user.phone
                    shopUserUserPhone = shopUserUser.getPhone();
                    // read shopUser.user.name
                    shopUserUserName = shopUserUser.getName();
                }


                // read shopUser.user.phone == null
                shopUserjavaLangStringEmpty2 = (shopUserUserPhone) == (null);
                // read shopUser.user.name == null
                shopUserjavaLangStringEmpty1 = (shopUserUserName) == (null);
            // These bits only record which branch was taken; the text steps below test the
            // booleans directly.
            if((dirtyFlags & 0x19L) != 0) {
                if(shopUserjavaLangStringEmpty2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(shopUserjavaLangStringEmpty1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // A null name or phone becomes "". For example, a user named "Ann" with a null phone shows
        // "Ann" and an empty phone view; a null shopUser or user empties both views.
        if ((dirtyFlags & 0x19L) != 0) {
            // read shopUser.user.phone == null ? "" : shopUser.user.phone
            shopUserjavaLangStringEmptyShopUserjavaLangStringEmpty1 = ((shopUserjavaLangStringEmpty2) ? ("") : (shopUserUserPhone));
            // read shopUser.user.name == null ? "" : shopUser.user.name
            shopUserjavaLangStringEmpty = ((shopUserjavaLangStringEmpty1) ? ("") : (shopUserUserName));
        }

        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, shopUserjavaLangStringEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, shopUserjavaLangStringEmptyShopUserjavaLangStringEmpty1);
        }
    }

    /**
     * Accepts only a root tagged for this layout; any other tag throws a RuntimeException that
     * includes the tag it found.
     */
    public static ItemDispatchDepartmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_dispatch_department_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ItemDispatchDepartmentBinding(bindingComponent, view);
    }

}
