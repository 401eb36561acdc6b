/*
 * Binds a CarBrandModel and a CarModelSelectedListener to a search result row: the model image and
 * name go into the two child views and the listener is wired to taps on the whole row. Each setter
 * sets its own dirty bit, 0x2 for the listener and 0x4 for the model, and requests a rebind.
 * executeBindings tests 0xa and 0xc, so each view is only rewritten when its own input or the all
 * bit 0x8 changed. The nested CarModelClickListener adapts the selected listener to a view click
 * listener; it is created once and reused across rebinds.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.entity.CarBrandModel;
import com.ellavia.s4s.listener.CarModelSelectedListener;

import io.rong.imkit.R;

public class ItemSearchModelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView	modelImage;
    public final TextView			modelName;
    private final LinearLayout		root;

    private ViewDataBinding			mContainingBinding;
    private long					mDirtyFlags = -1;
    private CarModelSelectedListener	mCarModelListener;
    /**
     * Kept between passes so a new listener reuses the same click adapter instead of allocating
     * another.
     */
    private CarModelClickListener		mClickListener;
    private CarBrandModel				mCarBrandModel;
    public ItemSearchModelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.modelImage = (SimpleDraweeView) bindings[1];
        this.modelImage.setTag(null);
        this.modelName = (TextView) bindings[2];
        this.modelName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the all bit and appears in both the 0xa and 0xc masks, so a full invalidation
            // rewrites the click listener, image and name.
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
        boolean variableSet = true;
        // IDs 2, 7 and 3 are accepted; any other returns false.
        switch (variableId) {
            case 2:
                setContainingBinding((ViewDataBinding) variable);
                break;
            case 7:
                setCarModelListener((CarModelSelectedListener) variable);
                break;
            case 3:
                setCarBrandModel((CarBrandModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.mContainingBinding = containingBinding;

    }
    public void setCarModelListener(CarModelSelectedListener carModelListener) {
        this.mCarModelListener = carModelListener;
        synchronized (this) {
            // 0x2 is the listener bit; it triggers only the click listener part of
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setCarBrandModel(CarBrandModel carBrandModel) {
        this.mCarBrandModel = carBrandModel;
        synchronized (this) {
            // 0x4 is the model bit; it triggers only the image and name part of executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContainingBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding,
            int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so changes made during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarModelSelectedListener carModelListener = mCarModelListener;
        java.lang.String stringCarBrandModelModelNameComCarBrandModelModelName = null;
        CarModelClickListener carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand = null;
        java.lang.String carBrandModelModelImg = null;
        CarBrandModel carBrandModel = mCarBrandModel;
        boolean carBrandModelModelNameJavaLangStringNull = false;

        if ((dirtyFlags & 0xaL) != 0) {

            // A null listener leaves the local value null, so the row ends up with no click
            // listener and taps do nothing.
            if (carModelListener == null) {
                carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand = null;
            } else {
                // The adapter is created on the first non-null listener and reused afterwards;
                // withListener returns the adapter itself here because the listener is non-null.
                if (mClickListener == null) {
                    carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand =
                            mClickListener = new CarModelClickListener();}else {
                    carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand =
                            mClickListener;}
                carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand
                = carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand
                        .withListener(carModelListener);
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // A null model leaves the name and image null; the null name is then replaced by the
            // @string/empty resource.
            if (carBrandModel != null) {
                // read carBrandModel.model
                stringCarBrandModelModelNameComCarBrandModelModelName = carBrandModel.getModel();
                // read carBrandModel.modelImg
                carBrandModelModelImg = carBrandModel.getModelImg();
            }

            // read carBrandModel.model == null
            carBrandModelModelNameJavaLangStringNull = stringCarBrandModelModelNameComCarBrandModelModelName == null;
            // 0x20 records a null name and 0x10 a present one; they only mark which branch was
            // taken.
            if ((dirtyFlags & 0xcL) != 0) {
                if (carBrandModelModelNameJavaLangStringNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read carBrandModel.model == null ? @string/empty : carBrandModel.model
            stringCarBrandModelModelNameComCarBrandModelModelName = carBrandModelModelNameJavaLangStringNull ?
                    modelName.getResources().getString(R.string.empty) :
                        stringCarBrandModelModelNameComCarBrandModelModelName;
        }
        // batch finished

        if ((dirtyFlags & 0xaL) != 0) {

            // Set on the root, so the whole row is the tap target; passing null removes a listener
            // installed by an earlier pass.
            this.root.setOnClickListener(carModelListenerAndroidCallOnClickOnCarModelSelectedViewJavaLangObjectUseBrand);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The image comes from the model's image string, null when no model is set.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.modelImage, carBrandModelModelImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modelName, stringCarBrandModelModelNameComCarBrandModelModelName);
        }
    }

    public static ItemSearchModelBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_search_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchModelBinding(bindingComponent, view);
    }
    /**
     * Click adapter whose target listener can be swapped with withListener; it forwards to one
     * listener at a time.
     */
    public static class CarModelClickListener implements android.view.View.OnClickListener{
        private CarModelSelectedListener listener;
        public CarModelClickListener withListener(CarModelSelectedListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller hand the result straight to
            // setOnClickListener to clear the click handling.
            return listener == null ? null : this;
            }
        @Override
            public void onClick(android.view.View arg0) {
            // Passes the tapped view through; the binding only installs this adapter after a
            // non-null withListener, so the listener is set when it is invoked from the row.
            this.listener.onCarModelSelected(arg0);
            }
        }
}
