/*
 * Binds one fee list row: it holds a fee record, a fee fragment and a presenter, and writes the
 * record's description, car number, fee, time range, status and order-container visibility into
 * the row's views. Each setter stores its value, ORs a bit into dirtyFlags and asks for a rebind.
 * executeBindings() then takes and clears the flags under the object lock and rewrites only the
 * view groups whose mask matches. The presenter is also observed, so its changes come back through
 * onFieldChange and mark it dirty. Clicks on the pay view go through the nested FeeClickListener
 * to the fragment's onFeeClick.
 */
package com.ellavia.s4s.databinding;

import android.view.View;

import com.ellavia.s4s.entity.FeeRecord;
import com.ellavia.sloth.util.CommonUtils;

/**
 * 交费列表item对应的binding
 */

public class FeeItemBinding
        extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView descView;
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView statusView;
    private final android.widget.TextView carNoView;
    private final android.widget.TextView feeView;
    public final android.widget.TextView inTimeView;
    private final android.widget.LinearLayout orderContainer;
    public final android.widget.TextView payView;
    /**
     * Kept as the pay view's tag; it is observed at local field 0, so changes to it mark bit 0x1.
     */
    private android.databinding.ViewDataBinding presenter;
    private com.ellavia.s4s.fragment.FeeFragment fragment;
    /**
     * Created on the first pass that has a fragment and reused afterwards, so a rebind only swaps
     * the target fragment instead of allocating a new listener.
     */
    private com.ellavia.s4s.databinding.FeeItemBinding.FeeClickListener clickListener;
    private FeeRecord record;
    /**
     * Bit flags: 0x1 presenter, 0x2 fragment, 0x4 fee record, 0x8 full rebind. Starting at -1 sets
     * every bit, so the first executeBindings() writes all views.
     */
    private long dirtyFlags = -1;

    public FeeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, local field 0, which setPresenter() fills.
        super(bindingComponent, root, 1);
        // Walks the inflated tree for 8 bound views; each view's index in the array fixes which
        // field it lands in, so the casts below must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.payView = ((android.widget.TextView) bindings[7]);
        // Each tag is cleared after the lookup; payView's tag is later set to the presenter in
        // executeBindings().
        this.payView.setTag(null);
        this.inTimeView = ((android.widget.TextView) bindings[2]);
        this.inTimeView.setTag(null);
        this.rootView = ((android.widget.FrameLayout) bindings[0]);
        this.rootView.setTag(null);
        this.carNoView = ((android.widget.TextView) bindings[1]);
        this.carNoView.setTag(null);
        this.feeView = ((android.widget.TextView) bindings[3]);
        this.feeView.setTag(null);
        this.orderContainer = ((android.widget.LinearLayout) bindings[6]);
        this.orderContainer.setTag(null);
        this.descView = ((android.widget.TextView) bindings[5]);
        this.descView.setTag(null);
        this.statusView = ((android.widget.TextView) bindings[4]);
        this.statusView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so all views are written even
        // before any setter runs.
        invalidateAll();
    }

    /**
     * Forces a full rebind: 0x8 is included in every mask tested in executeBindings(), so every view group is
     * rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any change has not yet been written to the views by executeBindings().
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 2, 3 and 7 return false, telling the caller this binding has no such
        // variable.
        switch (variableId) {
            case 2:
                setPresenter((android.databinding.ViewDataBinding) variable);
                return true;
            case 3:
                setFee((FeeRecord) variable);
                return true;
            case 7:
                setFragment((com.ellavia.s4s.fragment.FeeFragment) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(android.databinding.ViewDataBinding Presenter) {
        // Moves the change listener to the new presenter before storing it, so changes on it reach
        // onFieldChange with local field 0.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(com.ellavia.s4s.fragment.FeeFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setFee(FeeRecord Fee) {
        // Bit 0x4 lies in mask 0xc only, so a new record rewrites the six record views but leaves
        // the click listener and the pay view's tag as they are.
        this.record = Fee;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public FeeRecord getFee() {
        return record;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the presenter, is observed; any other slot is ignored.
                return onChangePresenter((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenter(android.databinding.ViewDataBinding Presenter, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the presenter dirty; returning true lets the base class
            // schedule a rebind, while other ids return false and cause none.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Fields are read into locals once, so one pass works from a single consistent set of
        // values.
        android.databinding.ViewDataBinding presenter = this.presenter;
        com.ellavia.s4s.fragment.FeeFragment fragment = this.fragment;
        FeeRecord fee = this.record;

        String feeRecordDesc = null;
        FeeItemBinding.FeeClickListener androidViewViewOnClickListener = null;
        java.lang.String feeRecordCarNo = null;
        int feeRecordParkingFee = 0;
        int feeRecordOrderId = 0;
        java.lang.String feeRecordOutTime = null;
        int orderContainerVISIBLEViewGONE = 0;
        java.lang.String feeRecordInTime = null;
        String stringFormatFenToYuanFeeRecordParkingFee = null;
        java.lang.String feeRecordTimeRange = null;
        java.lang.String feeStatusText = null;

        // Mask 0xa is the fragment bit plus the full-rebind bit.
        if ((dirtyFlags & 0xaL) != 0) {
            // With no fragment the listener local stays null, and payView below is given a null
            // click listener.
            if (fragment != null) {
                // read fragment::onFeeClick
                if (this.clickListener == null) {
                    this.clickListener = new FeeItemBinding.FeeClickListener();
                }
                androidViewViewOnClickListener = this.clickListener.setFragment(fragment);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null record the strings stay null and fee and order id stay 0, so the fee
            // view still shows the formatted zero with its suffix, the order container is hidden
            // and the status shows the unpaid text.
            if (fee != null) {
                // read fee.desc
                feeRecordDesc = fee.getDesc();
                // read fee.carNo
                feeRecordCarNo = fee.getCarNo();
                // read fee.parkingFee
                feeRecordParkingFee = fee.getParkingFee();
                // read fee.outTime
                feeRecordOutTime = fee.getOutTime();
                // read fee.orderId
                feeRecordOrderId = fee.getOrderId();
                // read fee.inTime
                feeRecordInTime = fee.getInTime();
            }


            // read CommonUtils.formatFenToYuan(fee.parkingFee)
            stringFormatFenToYuanFeeRecordParkingFee = CommonUtils.formatFenToYuan((long) (feeRecordParkingFee));
            // read fee.orderId > 0
            boolean feeOrderIdGreater0 = (feeRecordOrderId) > (0);
            if ((dirtyFlags & 0xcL) != 0) {
                if (feeOrderIdGreater0) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


            // read CommonUtils.formatFenToYuan(fee.parkingFee) + 元
            stringFormatFenToYuanFeeRecordParkingFee = stringFormatFenToYuanFeeRecordParkingFee + "元";
            // read fee.inTime + 至 + fee.outTime
            feeRecordTimeRange = feeRecordInTime + "至" + feeRecordOutTime;
            // read fee.orderId > 0 ? VISIBLE : GONE
            orderContainerVISIBLEViewGONE = feeOrderIdGreater0 ? View.VISIBLE : View.GONE;
            // read fee.orderId > 0 ? paid : unpaid
            feeStatusText = feeOrderIdGreater0 ? "已缴费" : "未缴费";
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // All six record views are written together, so any change to the record rewrites
            // every one of them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, feeRecordDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carNoView, feeRecordCarNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feeView, stringFormatFenToYuanFeeRecordParkingFee);
            this.orderContainer.setVisibility(orderContainerVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inTimeView, feeRecordTimeRange);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, feeStatusText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs when the fragment changes or on a full rebind; a null listener here removes any
            // earlier one.
            this.payView.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Stores the presenter itself as the tag, so code handling the pay view can read it
            // back from the view.
            this.payView.setTag(presenter);
        }
    }

    public static FeeItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker, so a binding is never built over
        // the wrong layout.
        if (!"layout/item_fee_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeeItemBinding(bindingComponent, view);
    }

    /**
     * Forwards pay-view clicks to the fragment it was last given.
     */
    public static class FeeClickListener implements android.view.View.OnClickListener {
        private com.ellavia.s4s.fragment.FeeFragment fragment;

        public FeeClickListener setFragment(com.ellavia.s4s.fragment.FeeFragment fragment) {
            this.fragment = fragment;
            // Returning null for a null fragment lets the caller hand null to setOnClickListener
            // and leave the view without a listener.
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Reads the field at click time, so a later setFragment call retargets clicks already
            // wired to this instance.
            this.fragment.onFeeClick(view);
        }
    }
}
