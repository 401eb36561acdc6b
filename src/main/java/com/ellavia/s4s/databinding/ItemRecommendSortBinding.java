/*
 * Binds a SortTypeSelect to one sort option row: its name goes into the text view, and its
 * selected flag picks both the text color and the trailing icon. setSortType sets bit 0x2 and
 * requests a rebind; executeBindings snapshots the dirty bits under the lock and rewrites all
 * three view properties when the sort type bit or the all bit 0x4 is set. A null sort type shows
 * no name, the unselected color and the transparent icon.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.SortTypeSelect;

import io.rong.imkit.R;

public class ItemRecommendSortBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by ID: both child views and the root are located by binding tag, hence the
     * count of 3 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView iconView;
    private final TextView typeNameText;

    private final LinearLayout root;

    private SortTypeSelect sortType;
    private ViewDataBinding mContainingBinding;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;


    public ItemRecommendSortBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.typeNameText = (TextView) bindings[1];
        this.typeNameText.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is this layout's all bit and falls inside the 0x6 mask, so the first pass writes
            // every view.
            mDirtyFlags = 0x4L;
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
        // Only IDs 2 and 3 are accepted; any other returns false.
        switch (variableId) {
            case 2:
                setContainingBinding((ViewDataBinding) variable);
                break;
            case 3:
                setSortType((SortTypeSelect) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.mContainingBinding = containingBinding;
    }

    public void setSortType(SortTypeSelect sortType) {
        this.sortType = sortType;
        synchronized (this) {
            // 0x2 is the sort type bit; 3 is the same variable ID setVariable maps to the sort
            // type.
            mDirtyFlags |= 0x2;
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
    private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding, int fieldId) {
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
        // Snapshot and clear together under the lock so a setter that runs mid-pass is picked up
        // by the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sortTypeAndroidColorTextBlueAndroidColorTextColorProperty = 0;
        Drawable sortTypeIsSelectedIconChooseDrawableTransparent = null;
        java.lang.String sortTypeTypeName = null;
        SortTypeSelect sortType = this.sortType;
        boolean sortTypeIsSelect = false;
        if ((dirtyFlags & 0x6L) != 0) {

            // A null sort type leaves the name null and the selected flag false.
            if (sortType != null) {
                // read sortType.typeName
                sortTypeTypeName = sortType.getTypeName();
                //read sortType.isSelect
                sortTypeIsSelect = sortType.isSelect();
            }

            // Bits 0x8 to 0x40 only record which branch of the icon and color choices is taken:
            // 0x10 and 0x40 for selected, 0x8 and 0x20 for unselected. The drawable is then
            // resolved through iconView's resources and the color through typeNameText's.
            if ((dirtyFlags & 0x6L) != 0) {
                if (sortTypeIsSelect) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // read sortType.isSelect ? @drawable/icon_choose : @drawable/drawable_transparent
            sortTypeIsSelectedIconChooseDrawableTransparent = sortTypeIsSelect ? getDrawableFromResource(this.iconView, R.drawable.icon_choose)
                    : getDrawableFromResource(this.iconView, R.drawable.drawable_transparent);
            // read sortType.isSelect ? @color/text_blue : @color/text_color_property
            sortTypeAndroidColorTextBlueAndroidColorTextColorProperty = sortTypeIsSelect ? getColorFromResource(this.typeNameText, R.color.text_blue)
                    : getColorFromResource(this.typeNameText, R.color.text_color_property);
        }
        // batch finished

        if ((dirtyFlags & 0x6L) != 0) {

            // All three writes use values from one snapshot of the sort type, so within a pass the
            // color and icon always agree on the selected state.
            this.typeNameText.setTextColor(sortTypeAndroidColorTextBlueAndroidColorTextColorProperty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameText, sortTypeTypeName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, sortTypeIsSelectedIconChooseDrawableTransparent);
        }
    }

    public static ItemRecommendSortBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not name this layout.
        if (!"layout/item_recommend_sort_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendSortBinding(bindingComponent, view);
    }
}
