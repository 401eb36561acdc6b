/*
 * Binds one Bluetooth printer row: setters store a parent binding, the activity and a
 * MyBluetoothItem, each setting its own dirty bit (1, 2 and 4), and invalidateAll sets bit 8 for a
 * full refresh. executeBindings snapshots and clears the bits under a lock. It then refreshes only
 * the groups whose mask matches: 9 for the root tag, 10 for the click listener and 12 for the
 * name, icons and address visibility. The item's state picks which icons show, and an empty name
 * falls back to the address. Row clicks go through a reused PrinterClickListener to the activity.
 */
package com.ellavia.s4s.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.PrinterSettingActivity;
import com.ellavia.s4s.entity.MyBluetoothItem;

public class PrinterItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final TextView addressText;
    private PrinterSettingActivity activity;
    private android.databinding.ViewDataBinding parentBinding;
    private final ImageView selectIcon;
    private final ImageView statusIcon;
    private MyBluetoothItem bluetoothItem;
    private final TextView nameText;
    private long dirtyFlags = -1L;
    /**
     * Created lazily on the first pass that has an activity and then reused; only its activity
     * reference is swapped.
     */
    private PrinterItemBinding.PrinterClickListener clickListener;

    public PrinterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, which setParentBinding fills at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.addressText = (TextView) bindings[3];
        this.addressText.setTag(null);
        this.selectIcon = (ImageView) bindings[4];
        this.selectIcon.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        PrinterItemBinding.PrinterClickListener printerClickListenerSetActivity = null;
        String stringAddress = null;
        Drawable androidGraphicsDrawableDrawableSelectIconAndroidDrawableIconSelect = null;
        boolean localBoolean = false;
        boolean trueValue = false;
        boolean localBoolean1 = false;
        int localInt = 0;
        String stringName = null;
        int intValueOfAchiveSelectAndroidDatabindingViewVISIBLE = 0;
        int intValueOfAchiveSelectAndroidDatabindingViewGONE = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        android.databinding.ViewDataBinding parentBinding = this.parentBinding;
        PrinterSettingActivity activity = this.activity;
        MyBluetoothItem bt = this.bluetoothItem;
        // Mask 10 is bit 2 from setActivity or bit 8 from invalidateAll.
        if ((dirtyFlags & 10L) != 0L) {
            // Without an activity the local listener stays null, so the setOnClickListener call
            // below removes any earlier listener from the row.
            if (activity != null) {
                if (this.clickListener == null) {
                    this.clickListener = new PrinterClickListener();
                }
                printerClickListenerSetActivity = this.clickListener.setActivity(activity);
            }
        }
        if ((dirtyFlags & 12L) != 0L) {
            if (bt != null) {
                stringName = bt.getName();
                localInt = bt.getState();
            }
            // isEmpty is true for both null and "", so a null item, whose name stays null, also
            // takes the address path.
            localBoolean = TextUtils.isEmpty(stringName);
            // State 1 drives visibility and state 2 picks the select drawable; any other state,
            // including 0 for a null item, matches neither.
            trueValue = localInt == 1;
            localBoolean1 = localInt == 2;
            if ((dirtyFlags & 12L) != 0L) {
                // These bits go into the local snapshot only and are not written back to the
                // field; bit 512 is read below to fetch the address.
                if (localBoolean) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if ((dirtyFlags & 12L) != 0L) {
                if (trueValue) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 1024L;
                }
            }
            if ((dirtyFlags & 12L) != 0L) {
                if (localBoolean1) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // Example: state 1 makes the status icon and address VISIBLE and the select icon GONE.
            // State 2 hides both and shows the select icon with icon_select, and state 0 shows the
            // select icon with the empty drawable.
            intValueOfAchiveSelectAndroidDatabindingViewVISIBLE = trueValue ? View.VISIBLE : View.GONE;
            intValueOfAchiveSelectAndroidDatabindingViewGONE = trueValue ? View.GONE : View.VISIBLE;
            androidGraphicsDrawableDrawableSelectIconAndroidDrawableIconSelect = localBoolean1
                    ? getDrawableFromResource(this.selectIcon, R.drawable.icon_select)
                    : getDrawableFromResource(this.selectIcon, R.drawable.empty);
        }
        // an item without a name shows its address instead
        if ((dirtyFlags & 512L) != 0L) {
            // A null item leaves the address null, so the name view ends up cleared.
            stringAddress = bt != null ? bt.getAddress() : null;
        }
        if ((dirtyFlags & 12L) != 0L) {
            // Must run after the address lookup above: an empty name is replaced by the address,
            // so a device named "" is listed by its address.
            stringName = localBoolean ? stringAddress : stringName;
        }
        // Mask 9 is bit 1 from the parent binding or bit 8; the parent binding becomes the tag of
        // the root, the same view that receives row clicks.
        if ((dirtyFlags & 9L) != 0L) {
            this.rootLayout.setTag(parentBinding);
        }
        if ((dirtyFlags & 10L) != 0L) {
            this.rootLayout.setOnClickListener(printerClickListenerSetActivity);
        }
        if ((dirtyFlags & 12L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, stringName);
            this.statusIcon.setVisibility(intValueOfAchiveSelectAndroidDatabindingViewVISIBLE);
            this.addressText.setVisibility(intValueOfAchiveSelectAndroidDatabindingViewVISIBLE);
            this.selectIcon.setVisibility(intValueOfAchiveSelectAndroidDatabindingViewGONE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectIcon, androidGraphicsDrawableDrawableSelectIconAndroidDrawableIconSelect);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 8, which matches masks 9, 10 and 12, so every view
            // group is refreshed.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        sIncludes = null;
        // No views are looked up by id; all five come from the layout's mapped bindings.
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variable ids: 2 = parent binding, 7 = activity, 3 = bluetooth item
        switch (variableId) {
            case 2:
                this.setParentBinding((android.databinding.ViewDataBinding) variable);
                return true;
            case 7:
                this.setActivity((PrinterSettingActivity) variable);
                return true;
            case 3:
                this.setBluetoothItem((MyBluetoothItem) variable);
                return true;
            default:
                // Unknown ids return false so the caller knows the variable does not belong to
                // this layout.
                return false;
        }
    }

    public void setParentBinding(android.databinding.ViewDataBinding parentBinding) {
        // Registers the parent at observable slot 0 before storing it, so its later changes arrive
        // in onFieldChange case 0 and set bit 1 again.
        updateRegistration(0, parentBinding);
        this.parentBinding = parentBinding;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Observers hear of the new value first, then executeBindings is scheduled to apply bit 1.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(PrinterSettingActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 2 makes the next pass reuse or create the click listener with this activity.
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setBluetoothItem(MyBluetoothItem bluetoothItem) {
        this.bluetoothItem = bluetoothItem;
        synchronized (this) {
            // Bit 4 refreshes the name, the icons and their visibility.
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onParentBindingChanged((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onParentBindingChanged(android.databinding.ViewDataBinding ParentBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only a change with field id 0 re-marks the parent; returning true lets the
                    // base class treat it as handled.
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    public static PrinterItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view whose tag does not match this layout, throwing a RuntimeException that
        // names the tag found.
        if (!"layout/item_printer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrinterItemBinding(bindingComponent, view);
    }

    public MyBluetoothItem getBluetoothItem() {
        return this.bluetoothItem;
    }

    /**
     * Forwards row clicks to the activity's onBluetoothSelected along with the clicked view.
     */
    public static class PrinterClickListener implements View.OnClickListener {
        private PrinterSettingActivity activity;

        public PrinterClickListener setActivity(PrinterSettingActivity value) {
            this.activity = value;
            // Returns itself only for a non-null activity, so the result can go straight to
            // setOnClickListener and means no listener when the activity is null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Relies on a non-null activity; executeBindings attaches this listener only after
            // setActivity received one.
            this.activity.onBluetoothSelected(view);
        }
    }
}
