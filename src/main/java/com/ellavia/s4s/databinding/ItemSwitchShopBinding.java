/*
 * Binds one row of a shop picker: it shows the shop photo and name, plus a mark when the shop
 * matches the signed-in account's shop. Taps on the row are sent to switchShopClick on
 * SwitchShopAcitivity. Each setter sets bits in mDirtyFlags and requests a rebind; executeBindings
 * takes those bits and updates the views tied to each one. The bits are 0x1 user, 0x2 sub binding,
 * 0x4 shop, 0x8 activity and 0x10 full refresh. The mark is compared against AccountManager's
 * current user at bind time, so it reflects that account only as of the last pass that rebound the
 * shop.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.SwitchShopAcitivity;
import com.ellavia.s4s.entity.CarShop;

public class ItemSwitchShopBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;

    private final ImageView mCurrentMark;

    private android.databinding.ViewDataBinding mSubBinding;
    private final SimpleDraweeView mImageView;
    private final TextView mNameView;
    private CarShop mShop;

    private OnClickListenerImpl mOnClickListener;
    private SwitchShopAcitivity mActivity;
    // bit set of the bindings that still have to be refreshed
    private long mDirtyFlags = -1L;

    public ItemSwitchShopBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observed local fields: 0 is the user, 1 the sub binding and 2 the shop, matching
        // how onFieldChange dispatches.
        super(bindingComponent, root, 3);
        // Four views are mapped by layout index: the container, the photo, the name and the mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mImageView = (SimpleDraweeView) bindings[1];
        this.mImageView.setTag(null);
        this.mNameView = (TextView) bindings[2];
        this.mNameView.setTag(null);
        this.mCurrentMark = (ImageView) bindings[3];
        this.mCurrentMark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x10 is in all three masks (0x12, 0x14 and 0x18), so everything is rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
                setActivity((SwitchShopAcitivity) variable);
                return true;
            }
            default:
                return false;
        }
    }

    public void setSubBinding(android.databinding.ViewDataBinding subBinding) {
        // Registered as local field 1, the id onFieldChange expects for it.
        updateRegistration(1, subBinding);
        this.mSubBinding = subBinding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Not observed; bit 0x8 only rebuilds the row listener.
     */
    public void setActivity(SwitchShopAcitivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setShop(CarShop shop) {
        // Registered as local field 2; bit 0x4 refreshes the photo, the name and the mark.
        updateRegistration(2, shop);
        this.mShop = shop;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Returns the shop this row shows.
     */
    public CarShop getShop() {
        return mShop;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
            case 1:
                return onChangeSubBinding((android.databinding.ViewDataBinding) object, fieldId);
            case 2:
                return onChangeShop((CarShop) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User user, int fieldId) {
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

    private boolean onChangeSubBinding(android.databinding.ViewDataBinding subBinding, int fieldId) {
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

    private boolean onChangeShop(CarShop shop, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so setters called during this pass
        // schedule the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ViewDataBinding subBinding = mSubBinding;
        SwitchShopAcitivity activity = mActivity;
        CarShop shop = mShop;
        android.view.View.OnClickListener activitySwitchShopClick;

        // Mask 0x18 is activity (0x8) or full refresh (0x10); a null activity leaves a null
        // listener, which clears the click handler.
        if ((dirtyFlags & 0x18L) != 0 && activity != null) {
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }
            activitySwitchShopClick = mOnClickListener.setActivity(activity);
        } else {
            activitySwitchShopClick = null;
        }
        java.lang.String shopName;
        java.lang.String shopImage;
        int currentMarkVisibility;
        // Mask 0x14 is shop (0x4) or full refresh (0x10). A null shop uses id 0, a null name and a
        // null photo.
        if ((dirtyFlags & 0x14L) != 0) {
            int shopId;
            if (shop != null) {
                shopId = shop.getId();
                shopName = shop.getName();
                shopImage = shop.getFirstPhoto();
            } else {
                shopImage = null;
                shopName = null;
                shopId = 0;
            }
            // the mark is shown only on the shop the signed-in account belongs to
            boolean shopIdEqualsUserShopId = AccountManager.getInstance().getUser().getShopId() == shopId;

            if ((dirtyFlags & 0x14L) != 0) {
                if (shopIdEqualsUserShopId) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: with account shop id 5, a shop with id 5 gives VISIBLE, while shop id 6
            // gives GONE, which also frees the mark's space in the layout.
            currentMarkVisibility = shopIdEqualsUserShopId ? View.VISIBLE : View.GONE;
        } else {
            shopImage = null;
            shopName = null;
            currentMarkVisibility = 0;
        }

        // Mask 0x12 is sub binding (0x2) or full refresh; the container's tag holds the sub
        // binding.
        if ((dirtyFlags & 0x12L) != 0) {
            mContainer.setTag(subBinding);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            mContainer.setOnClickListener(activitySwitchShopClick);
        }
        // The photo uri, name and mark visibility are written together under the shop mask; a null
        // photo string goes to setImageUri as null.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(mImageView, shopImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(mNameView, shopName);
            mCurrentMark.setVisibility(currentMarkVisibility);
        }
    }

    public static ItemSwitchShopBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's tag is rejected with an exception.
        if (!"layout/item_switch_shop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSwitchShopBinding(bindingComponent, view);
    }

    /**
     * A reused listener whose activity is swapped on each pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private SwitchShopAcitivity activity;

        public OnClickListenerImpl setActivity(SwitchShopAcitivity activity) {
            this.activity = activity;
            // A null activity gives null, so the row's click handler is removed.
            return this.activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped row view to the activity.
            activity.switchShopClick(arg0);
        }

    }
}
