/*
 * Binds one staff car row: the user name, car type, car number, VIN and description come from a
 * StaffCar, and taps on a delete view call deleteStaffCar on StaffCarManageAcitivity. Each setter
 * records a bit in mDirtyFlags and requests a rebind; executeBindings takes those bits and updates
 * only the views tied to them. The staff car and the sub binding are observed, so their change
 * events set the same bits through onFieldChange. A missing car number, VIN or description is
 * shown as an empty string, while a null user name or car type is passed straight to its text
 * view.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.activity.StaffCarManageAcitivity;
import com.ellavia.s4s.entity.StaffCar;

public class ItemStaffCarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;
    /**
     * The current car, which getStaffCar reads back.
     */
    private StaffCar mStaffCar;

    /**
     * Public so that code holding the binding can reach these views directly.
     */
    public final TextView mCarNoView;
    public final TextView mDeleteView;

    private android.databinding.ViewDataBinding mSubBinding;
    private final TextView mCarTypeView;
    private StaffCarManageAcitivity mActivity;
    private final TextView mUserNameView;
    /**
     * Created on the first pass that has an activity and reused after that, with only its activity
     * swapped.
     */
    private OnClickListenerImpl mOnClickListener;
    private final TextView mVinView;
    private final TextView mDescView;
    // bit set of the bindings that still have to be refreshed
    private long mDirtyFlags = -1L;

    public ItemStaffCarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: id 0 is the sub binding and id 1 is the staff car.
        super(bindingComponent, root, 2);
        // Seven views are mapped and then picked by index below; the index order follows the
        // layout, not the order of the fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mCarNoView = (TextView) bindings[3];
        // Each tag is cleared once its view is mapped; the delete view's tag is later set to the
        // sub binding.
        this.mCarNoView.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mUserNameView = (TextView) bindings[1];
        this.mUserNameView.setTag(null);
        this.mCarTypeView = (TextView) bindings[2];
        this.mCarTypeView.setTag(null);
        this.mVinView = (TextView) bindings[4];
        this.mVinView.setTag(null);
        this.mDescView = (TextView) bindings[5];
        this.mDescView.setTag(null);
        this.mDeleteView = (TextView) bindings[6];
        this.mDeleteView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x8 is in every mask used by executeBindings (0x9, 0xa and 0xc), so all views are
     * rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            case 3: {
                setStaffCar((StaffCar) variable);
                return true;
            }
            case 7: {
                setActivity((StaffCarManageAcitivity) variable);
                return true;
            }
            default:
                return false;
        }
    }

    public void setSubBinding(android.databinding.ViewDataBinding subBinding) {
        // Registered as local field 0 before it is stored, so its change events reach
        // onChangeSubBinding; bit 0x1 updates the delete view's tag.
        updateRegistration(0, subBinding);
        this.mSubBinding = subBinding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Not observed; bit 0x4 rebuilds the delete listener on the next pass.
     */
    public void setActivity(StaffCarManageAcitivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Registered as local field 1; bit 0x2 refreshes all five texts.
     */
    public void setStaffCar(StaffCar staffCar) {
        updateRegistration(1, staffCar);
        this.mStaffCar = staffCar;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public StaffCar getStaffCar() {
        return mStaffCar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSubBinding((android.databinding.ViewDataBinding) object, fieldId);
            case 1:
                return onChangeStaffCar((StaffCar) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSubBinding(android.databinding.ViewDataBinding subBinding, int fieldId) {
        // Only field id 0, the whole-object change, is handled; returning true asks the base class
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

    private boolean onChangeStaffCar(StaffCar staffCar, int fieldId) {
        // Same rule for the staff car: field id 0 sets bit 0x2 and returns true.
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
        // Snapshot and clear under the lock, so a setter called during the pass sets new bits and
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ViewDataBinding subBinding = mSubBinding;
        StaffCarManageAcitivity activity = mActivity;
        StaffCar staffCar = mStaffCar;
        android.view.View.OnClickListener activityDeleteStaffCar;

        // Mask 0xc is activity (0x4) or full refresh (0x8). A null activity yields a null
        // listener, which clears the delete handler.
        if ((dirtyFlags & 0xcL) != 0 && activity != null) {
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }
            activityDeleteStaffCar = mOnClickListener.setActivity(activity);
        } else {
            activityDeleteStaffCar = null;
        }
        java.lang.String staffCarUserName;
        java.lang.String staffCarDesc;
        java.lang.String staffCarVin;
        boolean staffCarCarNoNull;
        boolean staffCarDescNull;
        boolean staffCarVinNull;
        java.lang.String staffCarCarNo;
        java.lang.String staffCarCarType;
        // Mask 0xa is staff car (0x2) or full refresh (0x8). A null car leaves every string null,
        // so three texts become empty and the other two are cleared.
        if ((dirtyFlags & 0xaL) != 0) {
            if (staffCar != null) {
                staffCarUserName = staffCar.getUserName();
                staffCarCarNo = staffCar.getCarNo();
                staffCarDesc = staffCar.getDesc();
                staffCarCarType = staffCar.getCarType();
                staffCarVin = staffCar.getVin();
            } else {
                staffCarVin = null;
                staffCarUserName = null;
                staffCarCarType = null;
                staffCarDesc = null;
                staffCarCarNo = null;
            }
            staffCarCarNoNull = staffCarCarNo == null;
            staffCarDescNull = staffCarDesc == null;
            staffCarVinNull = staffCarVin == null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (staffCarCarNoNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (staffCarDescNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (staffCarVinNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            // When the car is not dirty nothing is written here, because every setText call is
            // under the same 0xa mask.
            staffCarVin = null;
            staffCarCarNo = null;
            staffCarDescNull = false;
            staffCarCarNoNull = false;
            staffCarUserName = null;
            staffCarVinNull = false;
            staffCarCarType = null;
            staffCarDesc = null;
        }
        java.lang.String staffCarDescDefaultValue;
        java.lang.String staffCarCarNoDefaultValue;
        if ((dirtyFlags & 0xaL) != 0) {
            // missing values are shown as empty text
            staffCarDescDefaultValue = staffCarDescNull ? "" : staffCarDesc;
            staffCarCarNoDefaultValue = staffCarCarNoNull ? "" : staffCarCarNo;
            // Example: a car with a null VIN, the description "ok" and the car number "A1" shows
            // an empty VIN, ok and A1; the VIN reuses its own variable instead of a separate
            // default.
            if (staffCarVinNull) {
                staffCarVin = "";
            }
        } else {
            staffCarVin = null;
            staffCarCarNoDefaultValue = null;
            staffCarDescDefaultValue = null;
        }

        // The user name and car type go in without a default, so a null in either clears its text.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(mCarNoView, staffCarCarNoDefaultValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(mUserNameView, staffCarUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(mCarTypeView, staffCarCarType);
            android.databinding.adapters.TextViewBindingAdapter.setText(mVinView, staffCarVin);
            android.databinding.adapters.TextViewBindingAdapter.setText(mDescView, staffCarDescDefaultValue);
        }
        // Mask 0x9 is sub binding (0x1) or full refresh; only the delete view carries the sub
        // binding as a tag.
        if ((dirtyFlags & 0x9L) != 0) {
            mDeleteView.setTag(subBinding);
        }
        // The listener is applied under the same 0xc mask it was built under, so it is replaced
        // whenever the activity changes.
        if ((dirtyFlags & 0xcL) != 0) {
            mDeleteView.setOnClickListener(activityDeleteStaffCar);
        }
    }

    public static ItemStaffCarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from another layout; any other tag throws.
        if (!"layout/item_staff_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStaffCarBinding(bindingComponent, view);
    }

    /**
     * One reusable listener whose target activity is replaced on each pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private StaffCarManageAcitivity activity;

        public OnClickListenerImpl setActivity(StaffCarManageAcitivity activity) {
            this.activity = activity;
            // Returns null for a null activity, so setOnClickListener removes the handler.
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped delete view to the activity.
            activity.deleteStaffCar(arg0);
        }

    }
}
