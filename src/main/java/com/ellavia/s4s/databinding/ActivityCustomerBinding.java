/*
 * Binds the customer screen's header views to a User. setUser registers the user for change
 * callbacks and marks it dirty, then executeBindings fills the name, phone and car number, and
 * hides the car number line when it is empty. setIncludedBinding is registered too, and the
 * binding object it gets is stored as the container layout's tag. The dirty bits are 0x1 for the
 * included binding, 0x2 for the user and 0x8 for a full invalidation. executeBindings clears them
 * under the lock and adds 0x10 or 0x20 locally to record whether the car number is empty.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CustomerActivity;

import io.rong.imkit.R;

public class ActivityCustomerBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    /**
     * The ids come from two R classes. The imported io.rong.imkit R supplies the icon, and the
     * app's R supplies the rest, so slots 5–11 hold views looked up only by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.recycler_view, 6);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.send_coupon, 7);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.send_passcard, 8);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.user_refine_txt, 9);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.fragment_tabmain_indicator, 10);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.fragment_tabmain_viewPager, 11);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView carNoText;
    public final com.shizhefei.view.indicator.FixedIndicatorView tabIndicator;
    public final android.support.v4.view.ViewPager tabViewPager;
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    private final android.widget.RelativeLayout containerLayout;
    public final android.widget.TextView userNameText;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView sendCouponButton;
    public final android.widget.TextView sendPasscardButton;
    public final android.widget.TextView phoneText;
    public final android.widget.TextView userRefineText;
    // variables
    private User mUser;
    private CustomerActivity mActivity;
    private ViewDataBinding mIncludedBinding;
    /**
     * All bits start set, so hasPendingBindings is true until the first pass. The constructor's
     * invalidateAll then narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerBinding(DataBindingComponent bindingComponent, View root) {
        // There are two observation slots: 0 for the included binding and 1 for the user.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.carNoText = (android.widget.TextView) bindings[4];
        this.carNoText.setTag(null);
        this.tabIndicator = (com.shizhefei.view.indicator.FixedIndicatorView) bindings[10];
        this.tabViewPager = (android.support.v4.view.ViewPager) bindings[11];
        this.iconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.userNameText = (android.widget.TextView) bindings[2];
        this.userNameText.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.sendCouponButton = (android.widget.TextView) bindings[7];
        this.sendPasscardButton = (android.widget.TextView) bindings[8];
        this.phoneText = (android.widget.TextView) bindings[3];
        this.phoneText.setTag(null);
        this.userRefineText = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks that executeBindings tests (0xa and 0x9), so the next pass
                // writes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids other than the three handled return false.
            if (3 == variableId) {
                setUser((User) variable);
            }
            else if (2 == variableId) {
                setIncludedBinding((ViewDataBinding) variable);
            }
            else if (7 == variableId) {
                setActivity((CustomerActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setUser(User User) {
        // Registration happens before the field is stored. It moves slot 1 from any previous user
        // to this one, or clears it on null, so changes inside the user set 0x2.
        updateRegistration(1, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit, and executeBindings never reads it.
     */
    public void setActivity(CustomerActivity Activity) {
        this.mActivity = Activity;
    }
    public void setIncludedBinding(ViewDataBinding IncludedBinding) {
        // The included binding is observed in slot 0. A change to it sets 0x1, which makes the
        // container's tag update on the next pass.
        updateRegistration(0, IncludedBinding);
        this.mIncludedBinding = IncludedBinding;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 1 :
                return onChangeUser((User) object, fieldId);
            case 0 :
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User variable, int fieldId) {
        switch (fieldId) {
        case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedBinding(ViewDataBinding variable, int fieldId) {
        switch (fieldId) {
        case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewDataBinding includedBinding = mIncludedBinding;
        String userCarNo = null;
        User user = mUser;
        String userGetPhone = null;
        String userDisplayName = null;
        String carNoForText = null;
        int carNoVisibility;
        String carNoString;

        // 0xa is set when the user changed or everything was invalidated. With a null user, the
        // name and phone are written as null.
        if ((dirtyFlags & 0xaL) != 0) {
            if (user != null) {
                userCarNo = user.getCarNo();
                userGetPhone = user.getPhone();
                userDisplayName = user.getUserDisplayName();
                carNoForText = user.getCarNo();
            }
            // TextUtils.isEmpty is true for both null and "". For example, a car number of ""
            // hides the line, while any non-empty value shows it with the customer_carno prefix.
            boolean carNoEmpty = TextUtils.isEmpty(userCarNo);
            carNoString = carNoText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.customer_carno) + carNoForText;
            if ((dirtyFlags & 0xaL) != 0) {
                if (carNoEmpty) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Hide the car number line when the user has none
            carNoVisibility = carNoEmpty ? View.GONE : View.VISIBLE;
        } else {
            carNoString = null;
            // 0 equals View.VISIBLE. It is never applied, because the write below uses the same
            // 0xa mask.
            carNoVisibility = 0;
        }
            if ((dirtyFlags & 0xaL) != 0) {
                this.carNoText.setVisibility(carNoVisibility);
                TextViewBindingAdapter.setText(this.carNoText, carNoString);
                TextViewBindingAdapter.setText(this.userNameText, userDisplayName);
                TextViewBindingAdapter.setText(this.phoneText, userGetPhone);
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // The container's tag holds the included binding object and is refreshed when that
                // binding changes or on a full invalidation (0x9).
                this.containerLayout.setTag(includedBinding);
            }
    }

    public static ActivityCustomerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view throws, and the message
        // includes the tag that was found.
        if (!"layout/activity_customer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerBinding(bindingComponent, view);
    }
}
