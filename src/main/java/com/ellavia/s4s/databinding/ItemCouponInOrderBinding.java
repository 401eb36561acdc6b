/*
 * Binds a Coupon to a four-view row: an icon chosen from the coupon's DiscountInfo type, the
 * DiscountInfo title, the coupon id, and a root layout that carries the parent binding as its tag
 * and forwards clicks to an OrderDetailFragment. setCoupon, setFragment and setParentBinding each
 * store a value, set one dirty bit and request a rebind. The parent binding and the coupon's
 * DiscountInfo are observed, so their changes add bits too. executeBindings takes and clears the
 * bits under the lock and writes only the views whose inputs changed.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.fragment.OrderDetailFragment;

public class ItemCouponInOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id-only views: all four views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView couponIdText;
    public final TextView titleText;
    public final ImageView iconImage;
    private Coupon coupon;
    private OrderDetailFragment fragment;
    private ViewDataBinding parentBinding;
    private final LinearLayout rootLayout;
    /**
     * Created on first need and reused on later passes, so rebinding does not allocate a new
     * listener each time.
     */
    private CouponClickListener couponClickListener;
    // dirty bits: 0x1 discountInfo, 0x2 parent binding, 0x4 fragment, 0x8 coupon,
    // 0x10 title, 0x20 all
    private long mDirtyFlags = -1L;

    public ItemCouponInOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: slot 0 is the coupon's DiscountInfo, registered in
        // executeBindings, and slot 1 is the parent binding, registered in setParentBinding.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.couponIdText = (TextView) bindings[3];
        this.couponIdText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 3 :
                setCoupon((Coupon) variable);
                return true;
            case 2 :
                setParentBinding((ViewDataBinding) variable);
                return true;
            case 7 :
                setFragment((OrderDetailFragment) variable);
                return true;
            default:
                return false;
        }
    }

    public void setParentBinding(ViewDataBinding parentBinding) {
        // Observing the parent binding means a whole-object change on it (field 0) sets 0x2, which
        // re-tags the root layout.
        updateRegistration(1, parentBinding);
        this.parentBinding = parentBinding;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(OrderDetailFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setCoupon(Coupon coupon) {
        // The coupon itself is not observed. Its DiscountInfo is registered again on the next pass
        // that this bit triggers.
        this.coupon = coupon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCouponDiscountInfo((DiscountInfo) object, fieldId);
            case 1 :
                return onChangeParentBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0, the whole object, sets 0x1, and property 15 sets 0x10 for the title. Any other id
     * returns false and causes no rebind.
     */
    private boolean onChangeCouponDiscountInfo(DiscountInfo CouponDiscountInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case 15:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeParentBinding(ViewDataBinding ParentBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewDataBinding parentBinding = this.parentBinding;
        OrderDetailFragment fragment = this.fragment;
        Coupon coupon = this.coupon;
        String couponDiscountInfoTitle = null;
        CouponClickListener fragmentClickListener;
        // 0x24 covers all or a fragment change. A null fragment leaves the listener null, and the
        // setOnClickListener call below then removes any earlier click handler.
        if ((dirtyFlags & 0x24L) != 0 && fragment != null) {
            CouponClickListener listener;
            if (couponClickListener == null) {
                listener = new CouponClickListener();
                couponClickListener = listener;
            } else {
                listener = couponClickListener;
            }
            fragmentClickListener = listener.setFragment(fragment);
        } else {
            fragmentClickListener = null;
        }
        boolean couponDiscountInfoIsTypeMinus;
        DiscountInfo couponDiscountInfo;
        String couponCouponIdStr;
        // 0x39 covers all, a coupon change, a title change or a DiscountInfo change. Inside it the
        // DiscountInfo is registered again, so observation follows whatever object the coupon now
        // returns; a null coupon or DiscountInfo ends observation.
        if ((dirtyFlags & 0x39L) != 0) {
            if (coupon != null) {
                couponDiscountInfo = coupon.getDiscountInfo();
            } else {
                couponDiscountInfo = null;
            }

            updateRegistration(0, couponDiscountInfo);

            if (couponDiscountInfo != null) {
                couponDiscountInfoTitle = couponDiscountInfo.getTitle();
            }
            // 0x29 leaves out the title bit, so a title change alone keeps the current icon.
            // isTypeMinus being true sets 0x200; otherwise 0x100 passes the choice on to
            // isTypeDiscount.
            if ((dirtyFlags & 0x29L) != 0) {
                if (couponDiscountInfo != null) {
                    couponDiscountInfoIsTypeMinus = couponDiscountInfo.isTypeMinus();
                } else {
                    couponDiscountInfoIsTypeMinus = false;
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(couponDiscountInfoIsTypeMinus) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            } else {
                couponDiscountInfoIsTypeMinus = false;
            }
            // The coupon id follows only coupon replacement or invalidation (0x28). A null coupon
            // writes null.
            if ((dirtyFlags & 0x28L) != 0 && coupon != null) {
                couponCouponIdStr = coupon.getCouponId();
            } else {
                couponCouponIdStr = null;
            }
        } else {
            couponDiscountInfo = null;
            couponDiscountInfoTitle = null;
            couponCouponIdStr = null;
            couponDiscountInfoIsTypeMinus = false;
        }
        Drawable iconDrawable;
        // Runs only when the type is not minus: a discount type gets its icon, and anything else,
        // including a null DiscountInfo, gets the empty drawable.
        if ((dirtyFlags & 0x100L) != 0) {
            boolean couponDiscountInfoIsTypeDiscount;
            if (couponDiscountInfo != null) {
                couponDiscountInfoIsTypeDiscount = couponDiscountInfo.isTypeDiscount();
            } else {
                couponDiscountInfoIsTypeDiscount = false;
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(couponDiscountInfoIsTypeDiscount) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            iconDrawable = couponDiscountInfoIsTypeDiscount ? getDrawableFromResource(iconImage, R.drawable.icon_coupon_discount) : getDrawableFromResource(iconImage, R.drawable.empty);
        } else {
            iconDrawable = null;
        }
        // The minus icon wins. For example, if isTypeMinus is true, then 0x200 is set and 0x100 is
        // not, so iconDrawable starts null and becomes the minus icon. If both checks are false,
        // the empty drawable from the block above stays.
        if ((dirtyFlags & 0x29L) != 0) {
            if (couponDiscountInfoIsTypeMinus) {
                iconDrawable = getDrawableFromResource(iconImage, R.drawable.icon_coupon_minus);
            }
        } else {
            iconDrawable = null;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.couponIdText, couponCouponIdStr);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, couponDiscountInfoTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
        // 0x22 covers all or a parent-binding change. Storing the parent binding as the root's tag
        // lets code that receives this view, such as onCouponSelected, read it back with getTag.
        if ((dirtyFlags & 0x22L) != 0) {
            this.rootLayout.setTag(parentBinding);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.rootLayout.setOnClickListener(fragmentClickListener);
        }
    }

    /**
     * Forwards a click on the row's root view to the fragment's onCouponSelected, passing the
     * clicked view. setFragment returns this for a non-null fragment and null otherwise, so
     * executeBindings attaches no listener when there is no fragment.
     */
    public static class CouponClickListener implements View.OnClickListener {
        private OrderDetailFragment fragment;
        @Override
        public void onClick(View view) {
            fragment.onCouponSelected(view);
        }

        public CouponClickListener setFragment(OrderDetailFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }
    /**
     * Rejects a view whose tag is not this layout's marker by throwing a RuntimeException that
     * includes the tag found.
     */
    public static ItemCouponInOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_coupon_in_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponInOrderBinding(bindingComponent, view);
    }
}
