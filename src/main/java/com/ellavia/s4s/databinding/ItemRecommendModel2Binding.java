/*
 * Binds one recommended car-model cell: a CarBrandModel supplies the image URI, the name text and
 * a hot flag that chooses the icon, and a CarModelSelectedListener handles taps on the whole cell.
 * Setters for the listener and the model each set their own dirty bit under the object lock and
 * request a rebind. executeBindings snapshots and clears the bits, then rebuilds only the click
 * handler, only the model views, or both. Taps go through a nested OnClickListener that is created
 * once and then retargeted to whatever listener is current.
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

public class ItemRecommendModel2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private android.databinding.ViewDataBinding mChildBinding;
    private CarModelSelectedListener mListener;
    private CarBrandModel mModel;
    private final FrameLayout mRootLayout;
    private final ImageView mIconView;
    public final SimpleDraweeView mImageView;
    public final TextView mNameView;
    /**
     * Created lazily on the first pass that has a listener, then reused; each pass only swaps the
     * listener it forwards to.
     */
    private com.ellavia.s4s.databinding.ItemRecommendModel2Binding.Model2ClickListener mClickListener;
    /**
     * Dirty bits: 0x2 listener, 0x4 model, 0x8 everything. Bits 0x10 to 0x80 exist only on the
     * local copy, to mark which branches were taken.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendModel2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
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
            // 0x8 overlaps both the 0xa and the 0xc masks, so the first pass sets the click
            // handler and all three model views.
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
        // unknown ids return false.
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
        // Only stores the value: it registers no observer, sets no dirty bit and requests no
        // rebind, so onFieldChange gets no notices from this child.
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
        boolean modelIsHot = false;
        java.lang.String modelModelImg = null;
        com.ellavia.s4s.listener.CarModelSelectedListener listener = mListener;
        boolean modelIsHot1 = false;
        com.ellavia.s4s.entity.CarBrandModel model = mModel;
        Drawable modelMode = null;
        boolean modelModel = false;
        java.lang.String modelModel1 = null;

        com.ellavia.s4s.databinding.ItemRecommendModel2Binding.Model2ClickListener modelClickListener = null;

        // 0xa means the listener changed or everything was invalidated; a model-only change (0x4)
        // leaves the current click handler in place.
        if ((dirtyFlags & 0xaL) != 0) {


            // With a null listener modelClickListener stays null, and the root's click listener is
            // then cleared.
            if (listener != null) {

                if (mClickListener == null) {
                    mClickListener = new com.ellavia.s4s.databinding.ItemRecommendModel2Binding.Model2ClickListener();
                }
                modelClickListener = mClickListener.setListener(listener);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {


            // With a null model the image URI and name stay null and the hot flag stays false, so
            // the cell shows the empty drawable and the @string/empty text.
            if (model != null) {
                // read model.modelImg
                modelModelImg = model.getModelImg();
                // read model.isHot
                modelIsHot1 = model.isHot();
                // read model.model
                modelModel1 = model.getModel();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (modelIsHot1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // Copies the hot flag unchanged; true gives icon_hot and false gives the empty
            // drawable.
            modelIsHot = modelIsHot1 ? true : false;
            // read model.isHot ? @drawable/icon_hot : @drawable/empty
            modelMode = modelIsHot ? getDrawableFromResource(mIconView, R.drawable.icon_hot) : getDrawableFromResource(mIconView, R.drawable.empty);
            // read model.model == null
            modelModel = (modelModel1) == (null);
            if ((dirtyFlags & 0xcL) != 0) {
                if (modelModel) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read model.model == null ? @string/empty : model.model
            modelModel1 = modelModel ? mNameView.getResources().getString(io.rong.imkit.R.string.empty) : modelModel1;
        }




        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for listener or full invalidation only; passing null removes any earlier
            // handler.
            this.mRootLayout.setOnClickListener(modelClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mIconView, modelMode);
            // The image string is handed to the image view as a URI; a null string clears the
            // image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.mImageView, modelModelImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, modelModel1);
        }
    }
    public static ItemRecommendModel2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException that
        // quotes the tag it found.
        if (!"layout/item_recommend_model2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendModel2Binding(bindingComponent, view);
    }

    /**
     * Lets one OnClickListener instance survive rebinds while the target CarModelSelectedListener
     * changes.
     */
    public static class Model2ClickListener implements android.view.View.OnClickListener {
        private CarModelSelectedListener mListener;

        @Override
        public void onClick(android.view.View view) {
            // Forwards the tapped view itself; the receiver gets no model object and must find the
            // item from the view.
            this.mListener.onCarModelSelected(view);
        }

        public com.ellavia.s4s.databinding.ItemRecommendModel2Binding.Model2ClickListener setListener(CarModelSelectedListener value) {
            this.mListener = value;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener, which then clears the handler, without needing a separate check.
            return value == null ? null : this;
        }
    }
}
