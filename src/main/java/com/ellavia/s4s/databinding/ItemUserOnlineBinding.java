/*
 * Binds one online-user row. The user's display name, phone and car number fill three text views,
 * and the phone and car number views are hidden when their values are empty. The fragment's
 * onUserClick handler is attached to the row, and the included-layout binding becomes the row's
 * tag. Setters set bits in mDirtyFlags (0x1 included layout, 0x2 user, 0x4 fragment, 0x8 full
 * refresh) and request a rebind; executeBindings clears them and writes only the views tied to the
 * bits that were set. The user and the included layout are observed, so their own change
 * notifications set the same bits.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.fragment.HomeFragment;

import io.rong.imkit.R;

public class ItemUserOnlineBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
    }

    public final TextView carNoView;
    public final RelativeLayout rootLayout;
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView phoneView;
    private ViewDataBinding includedLayout;
    private HomeFragment fragment;
    private User user;
    private UserClickListener listener;
    private long mDirtyFlags = -1L;

    public ItemUserOnlineBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the included layout and 1 for the user.
        super(bindingComponent, root, 2);
        // Maps five views by index: 0 root layout, 1 name, 2 phone, 3 car number, 4 avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.carNoView = (TextView) bindings[3];
        this.carNoView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The avatar is not tagged by the binding, so its tag is left alone.
        this.avatarView = (SimpleDraweeView) bindings[4];
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.phoneView = (TextView) bindings[2];
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings includes 0x8, so this forces a full write.
            mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setIncludedLayout((ViewDataBinding) variable);
                break;
            case 7:
                setFragment((HomeFragment) variable);
                break;
            case 3:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedLayout(ViewDataBinding includedLayout) {
        updateRegistration(0, includedLayout);
        this.includedLayout = includedLayout;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setUser(User user) {
        // Registering the user in slot 1 routes its change notifications to onChangeUser.
        updateRegistration(1, user);
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public User getUser() {
        return user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls: 0 is the included layout and 1 is the
        // user.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((ViewDataBinding) object, fieldId);
            case 1:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(ViewDataBinding includedLayout, int fieldId) {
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

    private boolean onChangeUser(User user, int fieldId) {
        // Only field id 0 marks the user dirty; other field ids return false and request nothing.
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
        // The copy and the clear happen under one lock, so setters called during binding are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userCarNo = null;
        String userPhone = null;
        String userUserDisplayName = null;
        ViewDataBinding includedLayout = this.includedLayout;
        HomeFragment fragment = this.fragment;
        UserClickListener fragmentOnUserClickAndroidViewViewOnClickListener = null;
        User user = this.user;

        int userCarNoAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int userPhoneAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean userCarNoIsEmpty = false;
        boolean userPhoneIsEmpty = false;

        // Mask 0xc means fragment or full refresh; with a null fragment the local listener stays
        // null, and the row's click handler is removed.
        if ((dirtyFlags & 0xcL) != 0) {
            if (fragment != null) {
                // read fragment.onUserClick(android.view.View)
                if (listener == null) {
                    listener = new UserClickListener();
                }
                fragmentOnUserClickAndroidViewViewOnClickListener = listener.setFragment(fragment);
            }
        }
        // Mask 0xa means user or full refresh. TextUtils.isEmpty is true for both null and "", so
        // a null user hides the phone and car number views and clears all three texts.
        if ((dirtyFlags & 0xaL) != 0) {
            // read user.carNo
            if (user != null) {
                userCarNo = user.getCarNo();
                // read user.phone
                userPhone = user.getPhone();
                // read user.userDisplayName
                userUserDisplayName = user.getUserDisplayName();
            }


            // read TextUtils.isEmpty(user.carNo)
            userCarNoIsEmpty = TextUtils.isEmpty(userCarNo);
            // read TextUtils.isEmpty(user.phone)
            userPhoneIsEmpty = TextUtils.isEmpty(userPhone);
            // Bits 0x10/0x20 and 0x40/0x80 record the branches taken for the car number and the
            // phone; they live only in the local copy.
            if ((dirtyFlags & 0xaL) != 0) {
                if (userCarNoIsEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (userPhoneIsEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // read TextUtils.isEmpty(user.carNo) ? View.GONE : View.VISIBLE
            userCarNoAndroidViewViewGONEAndroidViewViewVISIBLE = userCarNoIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            // read TextUtils.isEmpty(user.phone) ? View.GONE : View.VISIBLE
            userPhoneAndroidViewViewGONEAndroidViewViewVISIBLE = userPhoneIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: a user with car number "" and a non-empty phone gives GONE for the car number
        // view and VISIBLE for the phone view; both texts are still set.
        if ((dirtyFlags & 0xaL) != 0) {
            // read TextUtils.isEmpty(user.carNo) ? View.GONE : View.VISIBLE
            this.carNoView.setVisibility(userCarNoAndroidViewViewGONEAndroidViewViewVISIBLE);
            // read user.carNo
            TextViewBindingAdapter.setText(this.carNoView, userCarNo);
            // read user.userDisplayName
            TextViewBindingAdapter.setText(this.nameView, userUserDisplayName);
            // read TextUtils.isEmpty(user.phone) ? View.GONE : View.VISIBLE
            this.phoneView.setVisibility(userPhoneAndroidViewViewGONEAndroidViewViewVISIBLE);
            // read user.phone
            TextViewBindingAdapter.setText(this.phoneView, userPhone);
        }

        // Mask 0x9 means included layout or full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            // read includedLayout
            this.rootLayout.setTag(includedLayout);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // read fragment.onUserClick(android.view.View)
            this.rootLayout.setOnClickListener(fragmentOnUserClickAndroidViewViewOnClickListener);
        }
    }

    public static ItemUserOnlineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's marker tag is refused with a RuntimeException naming the
        // tag it found.
        if (!"layout/item_user_online_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserOnlineBinding(bindingComponent, view);
    }

    public static class UserClickListener implements View.OnClickListener {
        private HomeFragment fragment;

        public UserClickListener setFragment(HomeFragment value) {
            this.fragment = value;
            // Returns null for a null fragment so that the click handler is cleared; otherwise
            // returns the one reused instance.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Hands the clicked view to the fragment that was set last.
            this.fragment.onUserClick(view);
        }
    }
}
