/*
 * Binds one selectable car-model cell: a CarBrandModel supplies the image URI, the name, a hot
 * flag for the icon and a selected flag for the cell background, and a CarModelSelectedListener
 * handles taps. The listener and model setters each set a dirty bit under the object lock and
 * request a rebind. executeBindings snapshots and clears the bits and rebuilds the click handler,
 * the model views, or both. The name fallback is split in two: resources are fetched inside the
 * model block and the string is read after it.
 */
package com.ellavia.s4s.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CarBrandModel;
import com.ellavia.s4s.listener.CarModelSelectedListener;

public class ItemRecommendModelBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private android.databinding.ViewDataBinding mChildBinding;
    private CarModelSelectedListener mListener;
    private CarBrandModel mModel;
    private final FrameLayout mRootLayout;
    private final ImageView mIconView;
    public final SimpleDraweeView mImageView;
    public final TextView mNameView;
    private com.ellavia.s4s.databinding.ItemRecommendModelBinding.ModelClickListener mClickListener;
    /**
     * Dirty bits: 0x2 listener, 0x4 model, 0x8 everything. Bits 0x10 to 0x200 are set only on the
     * local copy, to record the hot, selected and null-name branches.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendModelBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIconView = (ImageView) bindings[3];
        this.mIconView.setTag(null);
        this.mImageView = (SimpleDraweeView) bindings[1];
        this.mImageView.setTag(null);
        this.mNameView = (TextView) bindings[2];
        this.mNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are 2 for the child binding, 7 for the listener and 3 for the model;
        // unknown ids return false so the caller knows the value was not taken.
        switch (variableId) {
            case 2: {
                setChildBinding((android.databinding.ViewDataBinding) variable);
                return true;
            }
            case 7: {
                setListener((com.ellavia.s4s.listener.CarModelSelectedListener) variable);
                return true;
            }
            case 3: {
                setModel((com.ellavia.s4s.entity.CarBrandModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setChildBinding(android.databinding.ViewDataBinding childBinding) {
        // Only stores the value; no observer is registered and no rebind is requested, so child
        // changes never reach onFieldChange.
        this.mChildBinding = childBinding;
    }

    public void setListener(CarModelSelectedListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setModel(CarBrandModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChildBinding((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChildBinding(android.databinding.ViewDataBinding childBinding, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsHot1 = false;
        boolean modelIsHot = false;
        java.lang.String modelModel1 = null;
        com.ellavia.s4s.listener.CarModelSelectedListener listener = mListener;
        com.ellavia.s4s.entity.CarBrandModel model = mModel;
        Drawable modelIconViewAndroidDrawableIcon_hotModelIsHotModelIconViewAndroidDrawableEmptyIsHod = null;
        boolean modelModelModelNull = false;
        java.lang.String modelModel = null;
        java.lang.String modelModelImg = null;
        boolean modelIsSelect = false;
        Drawable modelIsSelectBackground = null;
        android.content.res.Resources modelNameViewResourcesEmpty = null;

        com.ellavia.s4s.databinding.ItemRecommendModelBinding.ModelClickListener modelClickListener = null;

        // 0xa means the listener changed or everything was invalidated; a model-only change keeps
        // the current click handler.
        if ((dirtyFlags & 0xaL) != 0) {


            // The one ModelClickListener instance is created on first use and retargeted on later
            // passes, so rebinding does not allocate a new handler.
            if (listener != null) {

                if (mClickListener == null) {
                    mClickListener = new com.ellavia.s4s.databinding.ItemRecommendModelBinding.ModelClickListener();
                }
                modelClickListener = mClickListener.setListener(listener);
            }
        }
        // 0xc means the model changed or everything was invalidated; the four model reads and all
        // view writes below depend on it.
        if ((dirtyFlags & 0xcL) != 0) {


            // With a null model every read stays null or false, which gives the empty icon, the
            // plain model_cell_bg background, no image and the fallback name.
            if (model != null) {
                // read model.model
                modelModel = model.getModel();
                // read model.modelImg
                modelModelImg = model.getModelImg();
                // read model.isHot
                modelIsHot = model.isHot();
                // read model.isSelect
                modelIsSelect = model.isSelect();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (modelIsHot) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // The selected flag picks the background: model_cell_bg_selector when true,
                // model_cell_bg when false.
                if (modelIsSelect) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read model.model == null
            modelModelModelNull = (modelModel) == (null);
            modelIsHot1 = modelIsHot ? true : false;
            if ((dirtyFlags & 0xcL) != 0) {
                if (modelModelModelNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // read model.isHot ? @drawable/icon_hot : @drawable/empty
            modelIconViewAndroidDrawableIcon_hotModelIsHotModelIconViewAndroidDrawableEmptyIsHod = modelIsHot1 ? getDrawableFromResource(mIconView, R.drawable.icon_hot) : getDrawableFromResource(mIconView, R.drawable.empty);
            // read model.isSelect ? @drawable/model_cell_bg_selector : @drawable/model_cell_bg
            modelIsSelectBackground = modelIsSelect ? getDrawableFromResource(mRootLayout, R.drawable.model_cell_bg_selector) : getDrawableFromResource(mRootLayout, R.drawable.model_cell_bg);

            // read model.model == null ? @string/empty : model.model
            modelNameViewResourcesEmpty = modelModelModelNull ? mNameView.getResources() : null;
        }
        // read model.model == null ? @string/empty : model.model
        modelModel1 = modelModelModelNull ? modelNameViewResourcesEmpty.getString(io.rong.imkit.R.string.empty) : modelModel;


        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for listener or full invalidation; a null handler removes any earlier click
            // listener from the cell.
            this.mRootLayout.setOnClickListener(modelClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Background, icon, image and name are written together on every model or full pass,
            // so a recycled cell cannot keep a previous model's selection or hot icon.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootLayout, modelIsSelectBackground);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mIconView, modelIconViewAndroidDrawableIcon_hotModelIsHotModelIconViewAndroidDrawableEmptyIsHod);
            // The image string is handed to the image view as a URI; a null string clears the
            // image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.mImageView, modelModelImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, modelModel1);
        }
    }
    public static ItemRecommendModelBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException that
        // quotes the tag it found.
        if (!"layout/item_recommend_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendModelBinding(bindingComponent, view);
    }

    /**
     * Lets one OnClickListener survive rebinds while the target CarModelSelectedListener changes.
     */
    public static class ModelClickListener implements android.view.View.OnClickListener {
        private CarModelSelectedListener mListener;

        @Override
        public void onClick(android.view.View view) {
            // Passes the tapped view on rather than the model, so the receiver must find the item
            // from the view.
            this.mListener.onCarModelSelected(view);
        }

        public com.ellavia.s4s.databinding.ItemRecommendModelBinding.ModelClickListener setListener(CarModelSelectedListener value) {
            this.mListener = value;
            // A null listener yields a null handler, which the binding then installs on the cell
            // to clear any earlier one.
            return value == null ? null : this;
        }
    }
}
