/*
 * Binds one discount row, made of a linear layout root with a valid-time text and a description
 * text, to a DiscountInfo that the binding also observes. setDiscountInfo registers the object in
 * slot 1, sets bit 2 and requests a rebind. Later property changes on it set bit 2 for id 0 or bit
 * 4 for id 4, and invalidateAll sets bit 8. executeBindings refreshes the valid time on bits 2 or
 * 8 and the description on bits 2, 4 or 8. A null description is replaced by a string resource.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.DiscountInfo;

import io.rong.imkit.R;

public class DiscountInfoItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView descText;
    private final TextView validTimeText;
    private ViewDataBinding boundOwner;
    private DiscountInfo discountInfo;
    private final LinearLayout rootLayout;
    // One bit per observed field or variable; all bits set until the first binding pass.
    private long mDirtyFlags = -1L;

    public DiscountInfoItemBinding(DataBindingComponent component, View view) {
        // There are two observable slots: 0 for the bound owner and 1 for the DiscountInfo.
        super(component, view, 2);
        // No views are mapped by id, so all three slots come from binding tags: 0 is the root, 1
        // the valid time, 2 the description.
        Object[] os = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        validTimeText = (TextView) os[1];
        validTimeText.setTag(null);
        descText = (TextView) os[2];
        descText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both mask 10 and mask 14, so a full invalidation rewrites both texts.
            mDirtyFlags = 8;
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
    protected boolean onFieldChange(int localFieldId, Object object, int mode) {
        switch (localFieldId) {
            case 0:
                return onChangeBoundOwner((ViewDataBinding) object, mode);
            case 1:
                return onChangeDiscountInfo((DiscountInfo) object, mode);
        }
        return false;
    }

    private boolean onChangeBoundOwner(ViewDataBinding boundOwner, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDiscountInfo(DiscountInfo DiscountInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            case 4:
                synchronized (this) {
                    // Bit 4 is in mask 14 but not mask 10, so only the description is re-read and
                    // rewritten; the valid time is left as it is.
                    mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    public void setBoundOwner(ViewDataBinding boundOwner) {
        this.boundOwner = boundOwner;
    }

    public void setDiscountInfo(DiscountInfo DiscountInfo) {
        // Registering before storing moves the change listener from the previous DiscountInfo to
        // this one; passing null only removes the old listener.
        updateRegistration(1, DiscountInfo);
        this.discountInfo = DiscountInfo;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        switch (variableId) {
            case 2:
                setBoundOwner((ViewDataBinding) o);
                return true;
            case 3:
                setDiscountInfo((DiscountInfo) o);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int descEmpty = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscountInfo DiscountInfo = this.discountInfo;
        String validTime;
        String desc;
        if ((dirtyFlags & 14) != 0) {
            // getValidTime needs a Context, which comes from the root view; it runs only for bits
            // 2 or 8, so a description-only change skips it.
            validTime = (dirtyFlags & 10) != 0 && DiscountInfo != null ? DiscountInfo.getValidTime(getRoot().getContext()) : null;
            desc = DiscountInfo != null ? DiscountInfo.getDesc() : null;

            if (desc == null) {
                descEmpty = 1;
            }
            if ((dirtyFlags & 14) != 0) {
                if (descEmpty != 0) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            desc = null;
            validTime = null;
        }
        // Example: with dirtyFlags 4 and a null description, descEmpty is 1, the description shows
        // the fallback string, and the valid time is not touched.
        if ((dirtyFlags & 14) != 0) {
            if (descEmpty != 0) {
                desc = descText.getResources().getString(R.string.empty);
            }
        } else {
            desc = null;
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(validTimeText, validTime);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(descText, desc);
        }

    }

    public static DiscountInfoItemBinding bind(View view, DataBindingComponent bindings) {
        // The binding is built only for a root view tagged for this layout; any other tag throws.
        if (!"layout/item_discount_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscountInfoItemBinding(bindings, view);
    }
}
