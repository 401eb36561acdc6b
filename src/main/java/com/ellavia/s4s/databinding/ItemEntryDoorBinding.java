/*
 * Binds one row of an entry door list. A MyEntryDevice supplies the name, position and type texts,
 * each replaced by the have_no string when null. Its numeric deviceType decides whether an open
 * button is shown. An EntrysDeviceActivity supplies the open click handler through a reusable
 * wrapper. Setters mark 0x1 (lifecycle owner), 0x2 (activity) or 0x4 (device) and request a
 * rebind. executeBindings takes and clears these bits under the lock and refreshes only the views
 * tied to them, with 0x8 forcing all.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.s4s.activity.EntrysDeviceActivity;
import com.ellavia.s4s.entity.EntryDevice;
import com.ellavia.s4s.entity.MyEntryDevice;

import io.rong.imkit.R;

public class ItemEntryDoorBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView positionView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView typeView;
    private final android.widget.FrameLayout rootLayout;
    /**
     * The only view with a click listener, a visibility rule and the lifecycle owner as its tag.
     */
    private final android.widget.TextView openButton;
    // variables
    private android.databinding.ViewDataBinding lifecycleOwner;
    private EntrysDeviceActivity activity;
    private MyEntryDevice device;
    // listeners
    private OpenEntryClickListener openListener;

    /**
     * Holds every bit until invalidateAll sets 0x8. 0x10 and 0x20 record the name branch, 0x40 and
     * 0x80 the deviceType branch, 0x100 and 0x200 the pos branch, and 0x400 and 0x800 the type
     * branch.
     */
    private long dirtyFlags = -1;

    public ItemEntryDoorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the lifecycle owner registered in setLifecycleOwner.
        super(bindingComponent, root, 1);
        // Five bound views found by their binding tags; index 0 is the root rootLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.positionView = (android.widget.TextView) bindings[2];
        this.positionView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.typeView = (android.widget.TextView) bindings[3];
        this.typeView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openButton = (android.widget.TextView) bindings[4];
        this.openButton.setTag(null);
        setRootTag(root);

        // Forces a first pass. With no device, the texts show have_no and deviceType stays 0, so
        // the open button starts visible.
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
        // Registering before storing moves slot 0 to the new owner, whose later changes set 0x1
        // through onFieldChange and re-tag openButton.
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
    public void setActivity(EntrysDeviceActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 refreshes the three texts and the open button's visibility, but not its listener.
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
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits under the lock keeps changes made during this pass for
            // a following one.
            this.dirtyFlags = 0;
        }
        android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
        android.view.View.OnClickListener activityOnOpenEntryClickAndroidViewViewOnClickListener = null;
        MyEntryDevice device = this.device;
        EntrysDeviceActivity activity = this.activity;
        EntryDevice deviceEntryDevice = null;
        EntryDevice deviceEntryDevice2 = null;
        int deviceEntryDeviceDeviceType1 = 0;
        java.lang.String devicePos = null;
        java.lang.String entryDeviceType = null;
        java.lang.String entryDeviceName = null;
        int openButtonVisibility = 0;
        boolean entryDeviceDeviceTypeISEMPTY = false;
        boolean entryDevicejavaLangStringEmpty = false;
        boolean entryDevicejavaLangStringEmpty2 = false;
        boolean devicejavaLangStringEmpty = false;
        java.lang.String deviceTypeText = null;
        java.lang.String deviceNameText = null;
        java.lang.String devicePosText = null;

        // 0xa combines 0x2 (activity) and 0x8 (full refresh). A null activity leaves the listener
        // null, which clears the button's click handling.
        if ((dirtyFlags & 0xaL) != 0) {

                if (activity != null) {
                    // read activity::onOpenEntryClick
                    activityOnOpenEntryClickAndroidViewViewOnClickListener = (((openListener == null) ? (openListener = new OpenEntryClickListener()) : openListener).setValue(activity));
                }
        }


        // 0xc combines 0x4 (device) and 0x8 (full refresh).
        if ((dirtyFlags & 0xcL) != 0) {

                if (device != null) {
                    // read device.entryDevice
                    deviceEntryDevice = device.getEntryDevice();
                    // read device.entryDevice
                    deviceEntryDevice2 = device.getEntryDevice();
                }
                if (deviceEntryDevice != null) {
                    // read device.entryDevice.type
                    entryDeviceType = deviceEntryDevice.getType();
                    // read device.entryDevice.name
                    entryDeviceName = deviceEntryDevice.getName();
                }
                // deviceType is an int that stays 0 when the device or entryDevice is null, so a
                // missing entryDevice counts as type 0.
                if (deviceEntryDevice2 != null) {
                    // read device.entryDevice.deviceType
                    deviceEntryDeviceDeviceType1 = deviceEntryDevice2.getDeviceType();
                    // read device.entryDevice.pos
                    devicePos = deviceEntryDevice2.getPos();
                }


                // read device.entryDevice.type == null
                entryDevicejavaLangStringEmpty2 = (entryDeviceType) == (null);
                // read device.entryDevice.name == null
                entryDevicejavaLangStringEmpty = (entryDeviceName) == (null);
                // read device.entryDevice.deviceType == 0
                entryDeviceDeviceTypeISEMPTY = (deviceEntryDeviceDeviceType1) == (0);
                // read device.entryDevice.pos == null
                devicejavaLangStringEmpty = (devicePos) == (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(entryDevicejavaLangStringEmpty2) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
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
            // The open button is visible only when deviceType is 0 and otherwise GONE. For
            // example, type 0 or a null entryDevice shows it, while type 2 hides it without
            // keeping its space.
            if((dirtyFlags & 0xcL) != 0) {
                if(entryDeviceDeviceTypeISEMPTY) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(devicejavaLangStringEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read device.entryDevice.deviceType == 0 ? View.VISIBLE : View.GONE
                openButtonVisibility = ((entryDeviceDeviceTypeISEMPTY) ? (View.VISIBLE) : (View.GONE));
        }

        // A null name, pos or type shows the have_no string, resolved through the resources of the
        // view it goes into.
        if ((dirtyFlags & 0xcL) != 0) {
            // read device.entryDevice.name == null ? @string/have_no : device.entryDevice.name
            deviceNameText = ((entryDevicejavaLangStringEmpty) ? (nameView.getResources().getString(R.string.have_no)) : (entryDeviceName));
            // read device.entryDevice.pos == null ? @string/have_no : device.entryDevice.pos
            devicePosText = ((devicejavaLangStringEmpty) ? (positionView.getResources().getString(R.string.have_no)) : (devicePos));
            // read device.entryDevice.type == null ? @string/have_no : device.entryDevice.type
            deviceTypeText = ((entryDevicejavaLangStringEmpty2) ? (typeView.getResources().getString(R.string.have_no)) : (entryDeviceType));
        }

        // 0x9 combines 0x1 and 0x8; the lifecycle owner object is written as openButton's tag.
        if ((dirtyFlags & 0x9L) != 0) {
            this.openButton.setTag(lifecycleOwner);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.openButton.setOnClickListener(activityOnOpenEntryClickAndroidViewViewOnClickListener);
        }
        // Texts and visibility change together, so a row reused for a new device never keeps the
        // old button state.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionView, devicePosText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, deviceNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, deviceTypeText);
            this.openButton.setVisibility(openButtonVisibility);
        }
    }
    // --- Listener Stub Implementations
    public static class OpenEntryClickListener implements android.view.View.OnClickListener{
        /**
         * The target activity; setValue returns null for a null activity, so the binding installs
         * this wrapper only when onClick has an activity to forward to.
         */
        private EntrysDeviceActivity value;
        public OpenEntryClickListener setValue(EntrysDeviceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenEntryClick(arg0);
        }
    }

    /**
     * Only a root tagged for this layout is accepted; any other tag throws a RuntimeException that
     * reports it.
     */
    public static ItemEntryDoorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_entry_door_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ItemEntryDoorBinding(bindingComponent, view);
    }

}
