/*
 * Binds one row of an entry device list. A MyEntryDevice supplies the name, position and type
 * texts, and each null field is replaced by the have_no string. An EntrysDeviceActivity supplies
 * three click handlers. Each setter sets its own dirty bit (0x1 lifecycle owner, 0x2 activity, 0x4
 * device) and requests a rebind. executeBindings takes and clears the bits and updates only the
 * view groups tied to the set bits, while 0x8 forces all of them. The click listeners are wrapper
 * objects kept per binding and pointed at the current activity on each pass.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.s4s.activity.EntrysDeviceActivity;
import com.ellavia.s4s.entity.EntryDevice;
import com.ellavia.s4s.entity.MyEntryDevice;

import io.rong.imkit.R;

public class ItemEntryDeviceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView detailButton;
    public final android.widget.TextView positionView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView typeView;
    private final android.widget.FrameLayout entryLayout;
    private final android.widget.TextView labelView;
    private final android.widget.TextView editView;
    // variables
    private android.databinding.ViewDataBinding lifecycleOwner;
    private EntrysDeviceActivity activity;
    private MyEntryDevice device;
    // listeners
    private EditDeviceClickListener editListener;
    /**
     * Each listener wrapper is created on the first pass that has a non-null activity, then reused
     * and re-pointed through setValue.
     */
    private EntryDeviceClickListener entryListener;
    private DeviceDetailClickListener detailListener;

    /**
     * Holds every bit until invalidateAll sets 0x8. Bits 0x10 to 0x200 only record which
     * null-check branch a pass took for name, pos and type.
     */
    private long dirtyFlags = -1;

    public ItemEntryDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot; slot 0 holds the lifecycle owner registered in setLifecycleOwner.
        super(bindingComponent, root, 1);
        // sViewsWithIds is null because all seven views carry binding tags; index 0 is the root
        // entryLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.detailButton = (android.widget.TextView) bindings[6];
        this.detailButton.setTag(null);
        this.positionView = (android.widget.TextView) bindings[2];
        this.positionView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.typeView = (android.widget.TextView) bindings[3];
        this.typeView.setTag(null);
        this.entryLayout = (android.widget.FrameLayout) bindings[0];
        this.entryLayout.setTag(null);
        this.labelView = (android.widget.TextView) bindings[4];
        this.labelView.setTag(null);
        this.editView = (android.widget.TextView) bindings[5];
        this.editView.setTag(null);
        setRootTag(root);

        // Forces a first pass. With no device set, all three text views show have_no, and with no
        // activity the click listeners are set to null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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

    /**
     * Ids 2, 3 and 7 select the lifecycle owner, device and activity; an unknown id returns false
     * so the caller knows this layout lacks that variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                break;
            case 3 :
                setDevice((com.ellavia.s4s.entity.MyEntryDevice) variable);
                break;
            case 7 :
                setActivity((com.ellavia.s4s.activity.EntrysDeviceActivity) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        // Registering before storing moves slot 0 from the old owner to the new one. Later changes
        // reported by the new owner arrive through onFieldChange and set 0x1, which re-tags four
        // views.
        updateRegistration(0, lifecycleOwner);
        this.lifecycleOwner = lifecycleOwner;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.ellavia.s4s.entity.MyEntryDevice getDevice() {
        return this.device;
    }
    /**
     * Bit 0x2 drives only the listener step, so changing the activity doesn't re-read the device.
     */
    public void setActivity(EntrysDeviceActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives only the three text views; it leaves the listeners and tags as they are.
     */
    public void setDevice(MyEntryDevice device) {
        this.device = device;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A slot 0 change with fieldId 0, which covers the whole object, sets 0x1 and
                // returns true to request a rebind.
                return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(android.databinding.ViewDataBinding LifecycleOwner, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means anything set during this
            // pass schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
        java.lang.String devicePos = null;
        android.view.View.OnClickListener activityOnDeviceDetailClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOnEntryDeviceClickAndroidViewViewOnClickListener = null;
        MyEntryDevice device = this.device;
        EntrysDeviceActivity activity = this.activity;
        EntryDevice deviceEntryDevice = null;
        android.view.View.OnClickListener activityOnEditDeviceClickAndroidViewViewOnClickListener = null;
        java.lang.String entryDeviceType = null;
        boolean entryDevicejavaLangStringEmpty = false;
        java.lang.String deviceTypeText = null;
        java.lang.String deviceNameText = null;
        java.lang.String entryDeviceName = null;
        boolean entryDevicejavaLangStringEmpty2 = false;
        java.lang.String devicePosText = null;
        EntryDevice deviceEntryDevice2 = null;
        boolean devicejavaLangStringEmpty = false;

        // 0xa combines 0x2 (activity set) and 0x8 (full refresh). A null activity leaves all three
        // locals null, so the views are given null listeners and lose their click handling.
        if ((dirtyFlags & 0xaL) != 0) {

                // setValue returns the wrapper only for a non-null activity, so a wrapper is never
                // installed with a null target.
                if (activity != null) {
                    // read activity::onDeviceDetailClick
                    activityOnDeviceDetailClickAndroidViewViewOnClickListener = (((detailListener == null) ? (detailListener = new DeviceDetailClickListener()) : detailListener).setValue(activity));
                    // read activity::onEntryDeviceClick
                    activityOnEntryDeviceClickAndroidViewViewOnClickListener = (((entryListener == null) ? (entryListener = new EntryDeviceClickListener()) : entryListener).setValue(activity));
                    // read activity::onEditDeviceClick
                    activityOnEditDeviceClickAndroidViewViewOnClickListener = (((editListener == null) ? (editListener = new EditDeviceClickListener()) : editListener).setValue(activity));
                }
        }


        // 0xc combines 0x4 (device set) and 0x8 (full refresh).
        if ((dirtyFlags & 0xcL) != 0) {

                // getEntryDevice is read twice into two locals that feed separate field reads;
                // both checks below guard against a null result.
                if (device != null) {
                    // read device.entryDevice
                    deviceEntryDevice = device.getEntryDevice();
                    // read device.entryDevice
                    deviceEntryDevice2 = device.getEntryDevice();
                }


                // If the device or its entryDevice is null, type, name and pos all stay null and
                // later show have_no.
                if (deviceEntryDevice != null) {
                    // read device.entryDevice.type
                    entryDeviceType = deviceEntryDevice.getType();
                    // read device.entryDevice.name
                    entryDeviceName = deviceEntryDevice.getName();
                }
                if (deviceEntryDevice2 != null) {
                    // read device.entryDevice.pos
                    devicePos = deviceEntryDevice2.getPos();
                }


                // read device.entryDevice.type == null
                entryDevicejavaLangStringEmpty2 = (entryDeviceType) == (null);
                // read device.entryDevice.name == null
                entryDevicejavaLangStringEmpty = (entryDeviceName) == (null);
                // read device.entryDevice.pos == null
                devicejavaLangStringEmpty = (devicePos) == (null);
            // These bits only record branches; the text step below tests the booleans directly.
            if((dirtyFlags & 0xcL) != 0) {
                if(entryDevicejavaLangStringEmpty2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(entryDevicejavaLangStringEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(devicejavaLangStringEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Each null field shows the have_no string, read through its own view's resources. For
        // example, name "Gate A", a null pos and type "card" give "Gate A", have_no and "card".
        if ((dirtyFlags & 0xcL) != 0) {
            // read device.entryDevice.name == null ? @string/have_no : device.entryDevice.name
            deviceNameText = ((entryDevicejavaLangStringEmpty) ? (nameView.getResources().getString(R.string.have_no)) : (entryDeviceName));
            // read device.entryDevice.pos == null ? @string/have_no : device.entryDevice.pos
            devicePosText = ((devicejavaLangStringEmpty) ? (positionView.getResources().getString(R.string.have_no)) : (devicePos));
            // read device.entryDevice.type == null ? @string/have_no : device.entryDevice.type
            deviceTypeText = ((entryDevicejavaLangStringEmpty2) ? (typeView.getResources().getString(R.string.have_no)) : (entryDeviceType));
        }

        // 0x9 combines 0x1 (lifecycle owner set or changed) and 0x8. The owner object is stored as
        // the tag of detailButton, entryLayout, labelView and editView; labelView gets no other
        // binding.
        if ((dirtyFlags & 0x9L) != 0) {
            this.detailButton.setTag(lifecycleOwner);
            this.entryLayout.setTag(lifecycleOwner);
            this.labelView.setTag(lifecycleOwner);
            this.editView.setTag(lifecycleOwner);
        }
        // Detail, entry and edit clicks go to the activity's onDeviceDetailClick,
        // onEntryDeviceClick and onEditDeviceClick through the wrappers built above.
        if ((dirtyFlags & 0xaL) != 0) {
            this.detailButton.setOnClickListener(activityOnDeviceDetailClickAndroidViewViewOnClickListener);
            this.entryLayout.setOnClickListener(activityOnEntryDeviceClickAndroidViewViewOnClickListener);
            this.editView.setOnClickListener(activityOnEditDeviceClickAndroidViewViewOnClickListener);
        }
        // positionView, nameView and typeView are refreshed together whenever the device or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionView, devicePosText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, deviceNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, deviceTypeText);
        }
    }
    // --- Listener Stub Implementations
    public static class EditDeviceClickListener implements android.view.View.OnClickListener{
        /**
         * The target activity, replaced on every pass that rebinds listeners; onClick forwards the
         * clicked view to it.
         */
        private EntrysDeviceActivity value;
        public EditDeviceClickListener setValue(EntrysDeviceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditDeviceClick(arg0);
        }
    }
    public static class EntryDeviceClickListener implements android.view.View.OnClickListener{
        private EntrysDeviceActivity value;
        public EntryDeviceClickListener setValue(EntrysDeviceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEntryDeviceClick(arg0);
        }
    }
    public static class DeviceDetailClickListener implements android.view.View.OnClickListener{
        private EntrysDeviceActivity value;
        public DeviceDetailClickListener setValue(EntrysDeviceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeviceDetailClick(arg0);
        }
    }

    /**
     * Only a root tagged for this layout is accepted; otherwise a RuntimeException names the tag
     * that was found.
     */
    public static ItemEntryDeviceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_entry_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ItemEntryDeviceBinding(bindingComponent, view);
    }

}
