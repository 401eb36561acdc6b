/*
 * Binds one customer car row: series name, plate number and a model image URI, all taken from a
 * Car. setCar sets bit 2 and requests a rebind; executeBindings takes and clears the flags under
 * the lock and, when bit 2 or bit 3 is set, writes all three views together. The fragment and
 * lifecycle owner are only stored, and no view is reached by id alone.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.fragment.CustomerCarFrag;

public class ItemCustomerCarBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views, so every slot comes from a binding tag.
        sViewsWithIds = null;
    }
    // views
    public final TextView seriesNameView;
    private final LinearLayout rootView;
    private final com.facebook.drawee.view.SimpleDraweeView modelImageView;
    private final TextView plateNoView;
    // variables
    private Car car;
    private android.databinding.ViewDataBinding lifecycleOwner;
    private CustomerCarFrag fragment;

    // bit 0: lifecycleOwner, bit 2: car, bit 3: everything
    private long dirtyFlags = -1;

    public ItemCustomerCarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: root at 0, image at 1, series name at 2, plate at 3. Each tag is cleared
        // after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.seriesNameView = (TextView) bindings[2];
        this.seriesNameView.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.modelImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.modelImageView.setTag(null);
        this.plateNoView = (TextView) bindings[3];
        this.plateNoView.setTag(null);
        setRootTag(root);
        // Bit 3 makes the first pass write all three views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
                setFragment((CustomerCarFrag) variable);
                return true;
            case 3 :
                setCar((Car) variable);
                return true;
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                return true;
        }
        return false;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Stores the value only; no bit is set and no rebind is requested.
     */
    public void setFragment(CustomerCarFrag fragment) {
        this.fragment = fragment;
    }
    public void setCar(Car car) {
        // Each call, even with the same car, sets bit 2 and schedules a rebind.
        this.car = car;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setCar made during this pass is kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ellavia.s4s.entity.Car car = this.car;
        java.lang.String carModelImage = null;
        java.lang.String carPlateNo = null;
        java.lang.String carSeriesName = null;


        // split data to process
        if ((dirtyFlags & 0xcL) != 0) {
            // This runs under mask 0xc (car or everything). A null car leaves all three values
            // null, which clears both texts and passes a null URI string to the image adapter.
            if(car != null) {
                // read car.seriesName
                carSeriesName = car.getSeriesName();
                // read car.modelImage
                carModelImage = car.getModelImage();
                // read car.plateNo
                carPlateNo = car.getPlateNo();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.seriesNameView, carSeriesName);
            // The model image is bound as a URI string through the image adapter, not set as a
            // drawable.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.modelImageView, carModelImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.plateNoView, carPlateNo);
        }
    }
    public static ItemCustomerCarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not tagged for this layout, including one with a null tag.
        if (!"layout/item_customer_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCustomerCarBinding(bindingComponent, view);
    }

}
