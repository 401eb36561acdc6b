/*
 * Keeps one car row in step with three bound values: the row holder, the activity and the car.
 * Each value has a dirty bit, and the next binding pass applies only the parts whose bits are set.
 * Setters and change callbacks set bits under the object's lock and request a rebind;
 * executeBindings takes and clears the bits, then writes tags, click listeners, or texts and
 * visibility. Clicks go through five CarClickListener instances that are created once and reused,
 * and each one calls a single handler on the activity.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.s4s.activity.EntrysActivity;
import com.ellavia.s4s.entity.OnlineCar;

/**
 * Binds one row of the cars in the shop (item_entry): number, user type, arrival time and service
 * group, plus the row's actions forwarded to the activity. Each clickable view carries the holder
 * as its tag, so the activity finds the row's car through getCar().
 */
public class CarViewHolder extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rowLayout;
    private final android.widget.TextView carNoView;
    private final android.widget.TextView userTypeView;
    private final android.widget.TextView comeTimeView;
    private final android.widget.TextView groupView;
    private final android.widget.ImageView moreView;
    private final android.widget.TextView sendView;
    private final android.widget.TextView cancelView;
    private final android.widget.TextView confirmView;
    // variables
    private android.databinding.ViewDataBinding holder;
    private EntrysActivity activity;
    private OnlineCar car;
    // listeners
    private CarClickListener rowListener, moreListener, sendListener, cancelListener, confirmListener;

    /**
     * Bits: 0x1 holder, 0x2 activity, 0x4 car, 0x8 full refresh.
     */
    private long dirtyFlags = -1;

    public CarViewHolder(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed fields; only the holder, in slot 0, is registered.
        super(bindingComponent, root, 1);
        // Collects the nine views of the root in index order 0 to 8, and the casts below rely on
        // the layout keeping that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rowLayout = (android.widget.LinearLayout) bindings[0];
        // The layout's own tags are cleared here; the clickable views get the holder as their tag
        // later, in executeBindings.
        this.rowLayout.setTag(null);
        this.carNoView = (android.widget.TextView) bindings[1];
        this.carNoView.setTag(null);
        this.userTypeView = (android.widget.TextView) bindings[2];
        this.userTypeView.setTag(null);
        this.comeTimeView = (android.widget.TextView) bindings[3];
        this.comeTimeView.setTag(null);
        this.groupView = (android.widget.TextView) bindings[4];
        this.groupView.setTag(null);
        this.moreView = (android.widget.ImageView) bindings[5];
        this.moreView.setTag(null);
        this.sendView = (android.widget.TextView) bindings[6];
        this.sendView.setTag(null);
        this.cancelView = (android.widget.TextView) bindings[7];
        this.cancelView.setTag(null);
        this.confirmView = (android.widget.TextView) bindings[8];
        this.confirmView.setTag(null);
        // Stores this binding on the root view so the row can lead back to it.
        setRootTag(root);

        // Schedules a first full pass, so every part is filled even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the -1 start value with just the full-refresh bit; 0x8 is part of every
                // group mask in executeBindings, so all three groups run.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a binding pass has cleared the bits.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2, 3 and 7 are the same ids each setter passes to notifyPropertyChanged. Any other
        // id returns false so the caller knows the variable does not belong here, and a value of
        // the wrong type fails at the cast.
        switch (variableId) {
            case 2 :
                setHolder((android.databinding.ViewDataBinding) variable);
                return true;
            case 3 :
                setCar((OnlineCar) variable);
                return true;
            case 7 :
                setActivity((EntrysActivity) variable);
                return true;
        }
        return false;
    }

    public void setHolder(android.databinding.ViewDataBinding holder) {
        // Slot 0 now watches the new holder, and its change reports arrive in onFieldChange.
        updateRegistration(0, holder);
        this.holder = holder;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(EntrysActivity activity) {
        // Unlike the holder, the activity is not observed, so only this call marks it dirty.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setCar(OnlineCar car) {
        this.car = car;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public OnlineCar getCar() {
        return this.car;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a report with field id 0 from the holder counts; any other field id returns false
        // and marks nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a setter that runs during the
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass uses one consistent set of values.
        android.databinding.ViewDataBinding holder = this.holder;
        EntrysActivity activity = this.activity;
        OnlineCar car = this.car;

        // 0x9 = holder | full refresh: every clickable view carries the holder.
        if ((dirtyFlags & 0x9L) != 0) {
            this.rowLayout.setTag(holder);
            this.moreView.setTag(holder);
            this.sendView.setTag(holder);
            this.cancelView.setTag(holder);
            this.confirmView.setTag(holder);
        }
        // 0xa = activity | full refresh. A null activity leaves the row without click handlers.
        if ((dirtyFlags & 0xaL) != 0) {
            // Each listener is created on first use and afterwards only retargeted through
            // setValue; e.g. a second setActivity reuses the same five objects.
            this.rowLayout.setOnClickListener((rowListener == null ? (rowListener = new CarClickListener(0)) : rowListener).setValue(activity));
            this.moreView.setOnClickListener((moreListener == null ? (moreListener = new CarClickListener(1)) : moreListener).setValue(activity));
            this.sendView.setOnClickListener((sendListener == null ? (sendListener = new CarClickListener(2)) : sendListener).setValue(activity));
            this.cancelView.setOnClickListener((cancelListener == null ? (cancelListener = new CarClickListener(3)) : cancelListener).setValue(activity));
            this.confirmView.setOnClickListener((confirmListener == null ? (confirmListener = new CarClickListener(4)) : confirmListener).setValue(activity));
        }
        // 0xc = car | full refresh. A car without a pass card can get one; one with a pass card can
        // have it cancelled.
        if ((dirtyFlags & 0xcL) != 0) {
            // A null car counts as having no pass card, so send is shown and cancel is hidden.
            boolean hasPassCard = car != null && car.getPassCard() != null;
            // With a null car all four texts are cleared.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carNoView, car == null ? null : car.getCarNo());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTypeView, car == null ? null : car.getUserTypeText(getRoot().getContext()));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.comeTimeView, car == null ? null : car.getComeTime());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupView, car == null ? null : car.getGroup());
            this.sendView.setVisibility(hasPassCard ? View.GONE : View.VISIBLE);
            this.cancelView.setVisibility(hasPassCard ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards a click to the activity's handler for that view: 0 row, 1 more, 2 send, 3 cancel,
     * 4 confirm.
     */
    public static class CarClickListener implements View.OnClickListener {
        private final int handler;
        private EntrysActivity value;
        CarClickListener(int handler) {
            this.handler = handler;
        }
        /**
         * Returns itself, ready for use as the click listener, or null when value is null, so
         * setOnClickListener removes the handler instead.
         */
        public CarClickListener setValue(EntrysActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Any handler other than 0 to 3 falls through to the default case and calls
            // onConfirmLevel.
            switch (handler) {
                case 0: value.onLineCarClick(view); break;
                case 1: value.onMoreClick(view); break;
                case 2: value.onSendLevel(view); break;
                case 3: value.onCancelLevel(view); break;
                default: value.onConfirmLevel(view); break;
            }
        }
    }

    public static CarViewHolder bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout is refused with a RuntimeException that names the
        // tag it found.
        if (!"layout/item_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarViewHolder(bindingComponent, view);
    }

}
