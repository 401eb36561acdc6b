/*
 * Binds one customer row: a display name text, a phone text and a click handler on the root, while
 * the head image and call views are only reached by id. The user is registered as observed local
 * field 1, so both setUser and change notices from the user object set bit 1; the handler uses bit
 * 2. Setters set their bit and request a rebind, and executeBindings takes the flags under the
 * lock and refreshes only the views whose masks match.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.listener.CustomerClickListener;

public class ItemCouponTodayBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two id-only views: the head image goes to slot 3 and the call view to slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_head_image, 3);
        sViewsWithIds.put(R.id.staff_call, 4);
    }
    // views
    private final LinearLayout rootView;
    public final com.facebook.drawee.view.SimpleDraweeView headImage;
    public final TextView nameView;
    public final TextView phoneView;
    public final TextView callView;
    // variables
    private CustomerClickListener handler;
    private User user;
    private android.databinding.ViewDataBinding lifecycleOwner;
    private OnClickListenerImpl listener;

    // bit 0: lifecycleOwner, bit 1: user, bit 2: handler, bit 3: everything
    private long dirtyFlags = -1;

    public ItemCouponTodayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 passed to super is the number of observed local fields: lifecycleOwner in slot 0
        // and user in slot 1.
        super(bindingComponent, root, 2);
        // Five slots: the root at 0, name and phone from binding tags at 1 and 2, then the two
        // id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.headImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.phoneView = (TextView) bindings[2];
        this.phoneView.setTag(null);
        this.callView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone matches both masks, so the first pass writes every bound view.
            dirtyFlags = 0x8L;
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
        switch(variableId) {
            case 7 :
                setHandler((CustomerClickListener) variable);
                return true;
            case 3 :
                setUser((User) variable);
                return true;
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the value only; nothing is flagged, registered or rebound.
     */
    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setHandler(CustomerClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setUser(User user) {
        // Registers the new user as observed field 1 before storing it, so later changes inside
        // the user call onFieldChange and refresh both texts.
        updateRegistration(1, user);
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public User getUser() {
        return this.user;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observed slot: slot 0 goes to the owner handler and slot 1 to the user
        // handler. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
            case 1 :
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner, int fieldId) {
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
    /**
     * Only field id 0 on the user is handled; it sets bit 1 so that name and phone are read again.
     * Other field ids return false.
     */
    private boolean onChangeUser(User user, int fieldId) {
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
        // Snapshot and clear under the lock, so setters that run during this pass set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ellavia.s4s.account.User user = this.user;
        com.ellavia.s4s.listener.CustomerClickListener handler = this.handler;
        boolean userPhoneIsNull = false;
        java.lang.String userPhoneGetPhone = null;
        java.lang.String userPhoneGetUserDisplayName = null;
        android.view.View.OnClickListener handlerAndroidViewViewOnClickListener = null;


        // split data to process
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc is handler (bit 2) or everything (bit 3).
            if(handler != null) {
                // read handler::onCustomerClick
                if(this.listener == null) {
                    this.listener = new OnClickListenerImpl();
                }
                handlerAndroidViewViewOnClickListener = this.listener.setValue(handler);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is user (bit 1) or everything. A null user leaves both values null, so the
            // name is cleared and the phone shows the fallback.
            if(user != null) {
                // read user.phone
                userPhoneGetPhone = user.getPhone();
                // read user.userDisplayName
                userPhoneGetUserDisplayName = user.getUserDisplayName();
            }


                // Only a null phone switches to the fallback; an empty phone string is kept.
                userPhoneIsNull = userPhoneGetPhone == null;
            if ((dirtyFlags & 0xaL) != 0) {
                if(userPhoneIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // a missing phone falls back to the empty string resource
            if(userPhoneIsNull) {
                userPhoneGetPhone = phoneView.getResources().getString(io.rong.imkit.R.string.empty);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null handler yields a null listener, which removes any earlier click listener from
            // the root.
            this.rootView.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userPhoneGetUserDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, userPhoneGetPhone);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CustomerClickListener value;
        public OnClickListenerImpl setValue(CustomerClickListener value) {
            this.value = value;
            // Null in gives null out, so no listener with a null target is ever attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler given by the latest setValue.
            this.value.onCustomerClick(arg0);
        }
    }
    public static ItemCouponTodayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not tagged for this layout, including one with a null tag.
        if (!"layout/item_coupon_today_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponTodayBinding(bindingComponent, view);
    }

}
