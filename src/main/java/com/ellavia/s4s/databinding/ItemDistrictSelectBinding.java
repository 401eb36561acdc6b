/*
 * Binds one row of a district picker. A DistrictSelect variable supplies the row's name text and
 * decides whether the check icon shows a choose drawable or a transparent one. setDistrict marks
 * bit 0x2 and requests a rebind. executeBindings takes and clears the pending bits under the lock
 * and rewrites both views when 0x2 or the full-refresh bit 0x4 is set.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.s4s.entity.DistrictSelect;

import io.rong.imkit.R;

public class ItemDistrictSelectBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views carry binding tags and are found that way, filling indexes 0 to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView nameView;
    private final android.widget.ImageView checkIcon;
    // variables
    private android.databinding.ViewDataBinding lifecycleOwner;
    private DistrictSelect district;

    /**
     * Holds every bit until the constructor's invalidateAll sets 0x4. Bits: 0x2 means district was
     * set, 0x4 means refresh everything, and 0x8 or 0x10 record the unselected or selected branch
     * during a pass.
     */
    private long dirtyFlags = -1;

    public ItemDistrictSelectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot; onFieldChange routes slot 0 to the lifecycle owner.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.checkIcon = (android.widget.ImageView) bindings[2];
        this.checkIcon.setTag(null);
        setRootTag(root);

        // Forces a first pass, so with no district set the name is null and the icon gets the
        // transparent drawable.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
                setDistrict((com.ellavia.s4s.entity.DistrictSelect) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
    /**
     * Bit 0x2 is inside the 0x6 mask tested by executeBindings, so the next pass rewrites the name
     * and icon.
     */
    public void setDistrict(DistrictSelect district) {
        this.district = district;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A change reported on slot 0 with fieldId 0 (the whole object) sets bit 0x1 and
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
            // Taking and clearing the bits together under the lock keeps changes made during this
            // pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String districtselectName = null;
        boolean districtisSelectR2 = false;
        android.graphics.drawable.Drawable districtisSelectnameView = null;
        boolean districtisSelect = false;
        DistrictSelect district = this.district;

        // 0x6 combines 0x2 (district set) and 0x4 (full refresh).
        if ((dirtyFlags & 0x6L) != 0) {

                // A null district leaves the name null and the selection false, so the row shows
                // no text and the transparent drawable.
                if (district != null) {
                    // read district.name
                    districtselectName = district.getName();
                    // read district.select
                    districtisSelect = district.isSelect();
                }


                // read district.select
                districtisSelectR2 = districtisSelect;
            if((dirtyFlags & 0x6L) != 0) {
                if(districtisSelectR2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // A selected district gets icon_choose and any other gets drawable_transparent. Both are
        // loaded through checkIcon's context, so the icon view is always given a drawable rather
        // than left with the previous row's one.
        if ((dirtyFlags & 0x6L) != 0) {

                // read district.select ? @drawable/icon_choose : @drawable/drawable_transparent
                districtisSelectnameView = ((districtisSelectR2) ? (getDrawableFromResource(this.checkIcon, R.drawable.icon_choose)) : (getDrawableFromResource(this.checkIcon, R.drawable.drawable_transparent)));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, districtselectName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, districtisSelectnameView);
        }
    }

    /**
     * Only a root tagged for this layout is accepted; otherwise a RuntimeException reports the tag
     * that was found.
     */
    public static ItemDistrictSelectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_district_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ItemDistrictSelectBinding(bindingComponent, view);
    }

}
