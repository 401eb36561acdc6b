/*
 * Binds one shop row: a container, a name text, an address text and a selection icon are filled
 * from a CarShop, and taps on the container go to a ViewTapListener. Each setter stores its value,
 * sets its bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits, then touches only the views whose inputs changed. The shop and the sub binding are
 * observed through updateRegistration, so their change events set the same bits through
 * onFieldChange. The constructor maps the views first and then calls invalidateAll, so the first
 * pass fills every view.
 */
package com.ellavia.s4s.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.listener.ViewTapListener;

import io.rong.imkit.R;

public class ItemShopSimpleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;
    private final ImageView mSelectIcon;
    private ViewTapListener mPresenter;

    public final TextView mNameView;

    private CarShop mShop;
    private android.databinding.ViewDataBinding mSubBinding;
    private final TextView mAddressView;

    /**
     * Created on the first pass that has a presenter and reused after that; each later pass swaps
     * only its presenter reference.
     */
    private OnClickListenerImpl mOnClickListener;
    // bit set of the bindings that still have to be refreshed
    private long mDirtyFlags = -1L;

    public ItemShopSimpleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields, matching the ids 0 (sub binding) and 1
        // (shop) passed to updateRegistration.
        super(bindingComponent, root, 2);
        // Collects the 4 views of the layout into an array indexed by their layout position, and
        // each one is read by its index just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mContainer = (LinearLayout) bindings[0];
        // Clears the tag that was used to find the view during mapping; executeBindings later
        // reuses this tag to hold the sub binding.
        this.mContainer.setTag(null);
        this.mAddressView = (TextView) bindings[2];
        this.mAddressView.setTag(null);
        this.mSelectIcon = (ImageView) bindings[3];
        this.mSelectIcon.setTag(null);
        this.mNameView = (TextView) bindings[1];
        this.mNameView.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Forces a full first pass, because none of the views have been written yet.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x8, which every mask in executeBindings includes (0x9, 0xa and 0xc),
     * so the next pass refreshes the tags, the listener and the texts together.
     */
    public void invalidateAll() {
        synchronized (this) {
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
        switch (variableId) {
            case 2: {
                setSubBinding((android.databinding.ViewDataBinding) variable);
                return true;
            }
            case 3: {
                setShop((CarShop) variable);
                return true;
            }
            case 7: {
                setPresenter((ViewTapListener) variable);
                return true;
            }
            default:
                return false;
        }
    }

    public void setSubBinding(android.databinding.ViewDataBinding subBinding) {
        // Registration id 0 is the localFieldId that onFieldChange later receives for this object;
        // registering moves the listener from the old object to the new one.
        updateRegistration(0, subBinding);
        this.mSubBinding = subBinding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The presenter is stored but not observed; bit 0x4 makes the next pass rebuild the click
     * listener.
     */
    public void setPresenter(ViewTapListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setShop(CarShop shop) {
        // Observed as local field 1; bit 0x2 selects the text and icon updates.
        updateRegistration(1, shop);
        this.mShop = shop;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSubBinding((android.databinding.ViewDataBinding) object, fieldId);
            case 1:
                return onChangeShop((CarShop) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSubBinding(android.databinding.ViewDataBinding subBinding, int fieldId) {
        // Only field id 0, the whole-object change, marks the sub binding dirty. A true result
        // makes the base class schedule a rebind, and any other field id is ignored.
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

    private boolean onChangeShop(CarShop shop, int fieldId) {
        // Same rule for the shop: field id 0 sets bit 0x2 and returns true.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ViewDataBinding subBinding = mSubBinding;
        ViewTapListener presenter = mPresenter;
        CarShop shop = mShop;
        boolean addressIsNull = false;
        Drawable selectIcon = null;
        String address = null;
        android.view.View.OnClickListener presenterOnClick;

        // Mask 0xc is presenter (0x4) or full refresh (0x8). With no presenter the listener is
        // null, which removes any earlier click handler.
        if ((dirtyFlags & 0xcL) != 0 && presenter != null) {
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }
            presenterOnClick = mOnClickListener.setPresenter(presenter);
        } else {
            presenterOnClick = null;
        }
        boolean nameIsNull;
        String shopName;
        // Mask 0xa is shop (0x2) or full refresh (0x8). A null shop leaves both name and address
        // null, and the fallback below turns each of them into the empty string resource.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean shopIsSelect;
            if (shop != null) {
                shopName = shop.getName();
                shopIsSelect = shop.isSelect();
                address = shop.getAddress();
            } else {
                shopIsSelect = false;
                shopName = null;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (shopIsSelect) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            nameIsNull = shopName == null;
            // Selected shops show the choose icon; others get the empty drawable rather than no
            // change, so the icon always follows the current shop.
            if (shopIsSelect) {
                selectIcon = getDrawableFromResource(mSelectIcon, R.drawable.icon_choose);
            } else {
                selectIcon = getDrawableFromResource(mSelectIcon, com.ellavia.S4SFinancialClient.R.drawable.empty);
            }
            addressIsNull = address == null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (nameIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (addressIsNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            shopName = null;
            nameIsNull = false;
        }
        String addressText;
        if ((dirtyFlags & 0xaL) != 0) {
            // missing values fall back to the empty string resource
            addressText = addressIsNull ? mAddressView.getResources().getString(R.string.empty) : address;
            // Example: a shop with a null name and the address "X" shows the empty string resource
            // as its name and X as its address.
            if (nameIsNull) {
                shopName = mNameView.getResources().getString(R.string.empty);
            }
        } else {
            // Nothing is written in this case, because the setText calls below run under the same
            // 0xa mask.
            shopName = null;
            addressText = null;
        }

        // Mask 0x9 is sub binding (0x1) or full refresh; both the container and the icon carry the
        // sub binding as their tag.
        if ((dirtyFlags & 0x9L) != 0) {
            mContainer.setTag(subBinding);
            mSelectIcon.setTag(subBinding);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            mContainer.setOnClickListener(presenterOnClick);
        }
        // All three shop views are written together, even when only the selection changed.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(mAddressView, addressText);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(mSelectIcon, selectIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(mNameView, shopName);
        }
    }

    public static ItemShopSimpleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // before a binding is built.
        if (!"layout/item_shop_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopSimpleBinding(bindingComponent, view);
    }

    /**
     * Holds the current presenter so that one listener object can serve every pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ViewTapListener presenter;

        public OnClickListenerImpl setPresenter(ViewTapListener presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, and executeBindings passes that null to
            // setOnClickListener to clear the handler.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter.
            presenter.onViewTap(arg0);
        }

    }
}
