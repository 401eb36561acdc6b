/*
 * Binds one coupon row of an order bill: the coupon's discount info fills the title, detail text
 * and type icon, the coupon fills the id and selection mark, and the bound activity receives row
 * clicks. Setters and observer callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates just the views whose
 * masks match. The discount info is watched as observed field 0 and the included binding as field
 * 1, so their change callbacks feed the same flags.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.OrderBillActivity;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DiscountInfo;

public class BillCouponItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView detailText;
    public final TextView couponIdText;
    public final TextView titleText;
    public final ImageView iconImage;
    private final LinearLayout rootLayout;
    private final ImageView selectImage;
    // reused click handler forwarding to the activity
    private CouponClickListener activityOnCouponSelected;
    /**
     * Bits are 0x1 for a whole-object discount info change, 0x2 for the included binding, 0x4 for
     * the activity, 0x8 for the coupon, 0x10 for discount info property 15 and 0x20 for a full
     * rebind. The starting value -1 marks everything dirty until the constructor's invalidateAll
     * narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    public BillCouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields: 0 is the discount info and 1 the included
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);

        // Six views come back indexed 0 to 5, and each one's tag is cleared once mapBindings has
        // used it to find the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.detailText = (TextView) bindings[3];
        this.detailText.setTag(null);
        this.couponIdText = (TextView) bindings[4];
        this.couponIdText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectImage = (ImageView) bindings[5];
        this.selectImage.setTag(null);

        setRootTag(root);
        // Queues the first full pass, so every view is filled even while all variables are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x20 alone already satisfies every external
            // mask in executeBindings and older bits add nothing.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the initial -1, means the views are stale.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 7, 3 and 2 select the activity, coupon and included binding. Any other id is refused
        // with false, so the caller can tell the value was not applied.
        switch (variableId) {

            case 7 :
                setActivity((OrderBillActivity) variable);
                break;
            case 3 :
                setCoupon((Coupon) variable);
                break;
            case 2 :
                setIncludedBinding((ViewDataBinding) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedBinding(ViewDataBinding IncludedBinding) {
        // Registers the new binding as observed field 1, so its later changes reach
        // onChangeIncludedBinding and set 0x2 again.
        updateRegistration(1, IncludedBinding);
        this.includedBinding = IncludedBinding;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    private ViewDataBinding includedBinding;
    public void setActivity(OrderBillActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private OrderBillActivity activity;
    public void setCoupon(Coupon Coupon) {
        this.coupon = Coupon;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public Coupon getCoupon() {
        return coupon;
    }
    private Coupon coupon;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a rebind is needed; unknown local ids return
        // false and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiscountInfo(DiscountInfo DiscountInfo, int fieldId) {
        // Field id 0 means the whole object changed and refreshes the detail, icon and title. Id
        // 15 sets 0x10, which only the title mask 0x39 contains, so a change there re-reads the
        // title alone. Other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedBinding(ViewDataBinding IncludedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Copies and clears the flags in one locked step, so a change arriving mid-pass sets fresh
        // bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String couponDetail = null;
        ViewDataBinding includedBinding = this.includedBinding;
        OrderBillActivity activity = this.activity;
        Coupon coupon = this.coupon;
        String title = null;
        int detailTextVisibility = 0;
        String couponId = null;
        boolean couponClickable = false;
        boolean typeCouponIsMinus = false;
        Drawable selectDrawable = null;
        DiscountInfo discountInfo = null;
        CouponClickListener activityOnCouponSelectedListener = null;

        // 0x2c covers full rebind, activity and coupon, which are the inputs of the click handler
        // and the clickable state. With no activity the local listener stays null and the row's
        // click listener is cleared.
        if ((dirtyFlags & 0x2cL) != 0 && activity != null) {
            // read activity::onCouponSelected
            if (activityOnCouponSelected == null) {
                // Created once and reused across passes; only its target activity changes.
                activityOnCouponSelected = new CouponClickListener();
            }
            activityOnCouponSelectedListener = activityOnCouponSelected.setActivity(activity);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x39L) != 0) {
                if (coupon != null) {
                    // read coupon.discountInfo
                    discountInfo = coupon.getDiscountInfo();
                }
                // Moves observed field 0 to the current coupon's discount info, so replacing the
                // coupon also switches which discount info is watched.
                updateRegistration(0, discountInfo);

                if ((dirtyFlags & 0x29L) != 0) {
                    if (discountInfo != null) {
                        // read discountInfo.couponDetail
                        couponDetail = discountInfo.getCouponDetail(getRoot().getContext());
                        // read discountInfo.typeMinus
                        typeCouponIsMinus = discountInfo.isTypeMinus();
                    }
                    // 0x200 or 0x100 records the minus branch on the local copy only; 0x100 (not
                    // minus) later gates the discount-icon check.
                    if((dirtyFlags & 0x29L) != 0) {
                        if(typeCouponIsMinus) {
                                dirtyFlags |= 0x200L;
                        } else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read TextUtils.isEmpty(discountInfo.couponDetail)
                    boolean couponDetailIsEmpty = TextUtils.isEmpty(couponDetail);
                    if((dirtyFlags & 0x29L) != 0) {
                        if(couponDetailIsEmpty) {
                                dirtyFlags |= 0x800L;
                        } else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // TextUtils.isEmpty treats null and "" alike, so a missing discount info or
                    // detail hides the detail line.
                    detailTextVisibility = couponDetailIsEmpty ? View.GONE : View.VISIBLE;
                }
                if (discountInfo != null) {
                    // read discountInfo.title
                    title = discountInfo.getTitle();
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                boolean couponIsChoose = false;
                if (coupon != null) {
                    // read coupon.choose
                    couponIsChoose = coupon.isChoose();
                    // read coupon.couponId
                    couponId = coupon.getCouponId();
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(couponIsChoose) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // A chosen coupon shows icon_select and any other shows the empty drawable, so the
                // mark is replaced rather than hidden.
                if(couponIsChoose) {
                        selectDrawable = getDrawableFromResource(selectImage, R.drawable.icon_select);
                } else {
                        selectDrawable = getDrawableFromResource(selectImage, R.drawable.empty);
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                boolean couponInmutable = false;
                if (coupon != null) {
                    // read coupon.inmutable
                    couponInmutable = coupon.isInmutable();
                }
                if((dirtyFlags & 0x2cL) != 0) {
                    if(couponInmutable) {
                            dirtyFlags |= 0x2000L;
                    } else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // An inmutable coupon gets a non-clickable row; this flag is passed to setOnClick
                // together with the listener.
                couponClickable = !couponInmutable;
            }
        }
        Drawable iconDrawable = null;
        // Reached only when the coupon is not of minus type. For example, typeMinus false with
        // typeDiscount true gives the discount icon, while both false leave iconDrawable null and
        // clear the icon.
        if ((dirtyFlags & 0x100L) != 0) {
            boolean typeCouponIsDiscount = false;
            if (discountInfo != null) {
                // read discountInfo.typeDiscount
                typeCouponIsDiscount = discountInfo.isTypeDiscount();
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(typeCouponIsDiscount) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            if(typeCouponIsDiscount) {
                    iconDrawable = getDrawableFromResource(iconImage, R.drawable.icon_coupon_discount);
            }
        }
        // Minus type wins: typeMinus true sets 0x200 instead of 0x100, so the discount check above
        // is skipped and the minus icon is used.
        if ((dirtyFlags & 0x29L) != 0) {
            if(typeCouponIsMinus) {
                    iconDrawable = getDrawableFromResource(iconImage, R.drawable.icon_coupon_minus);
            }
        } else {
            iconDrawable = null;
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.couponIdText, couponId);
            ImageViewBindingAdapter.setImageDrawable(this.selectImage, selectDrawable);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.detailText.setVisibility(detailTextVisibility);
            TextViewBindingAdapter.setText(this.detailText, couponDetail);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Stores the included binding as the root layout's tag whenever it changes or a full
            // rebind runs.
            this.rootLayout.setTag(includedBinding);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            ViewBindingAdapter.setOnClick(this.rootLayout, activityOnCouponSelectedListener, couponClickable);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Because of mask 0x39, the title also follows property 15 of the discount info,
            // unlike the detail and the icon.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    public static BillCouponItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. Any other view, including one with
        // no tag, fails with a RuntimeException before a binding is built.
        if (!"layout/item_coupon_for_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillCouponItemBinding(bindingComponent, view);
    }
    /**
     * Adapts View.OnClickListener to the activity's onCouponSelected, passing along the clicked
     * view; one instance is kept and retargeted.
     */
    public static class CouponClickListener implements View.OnClickListener{
        private OrderBillActivity value;
        public CouponClickListener setActivity(OrderBillActivity value) {
            this.value = value;
            // Returns null for a null activity, so a caller installs no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view0){
            this.value.onCouponSelected(view0);
        }
    }
}
