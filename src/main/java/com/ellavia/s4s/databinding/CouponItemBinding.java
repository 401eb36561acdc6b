/*
 * Binds one coupon card: the coupon's discount info supplies the price, title and a type badge
 * (text plus background), the coupon supplies the validity text, and a click listener receives
 * taps on the container. Setters and observer callbacks OR bits into dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and updates only views whose
 * masks match. The badge is chosen in two steps: type 2 is settled first, and only other types
 * reach the full-minus versus voucher test.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.listener.CarCouponClickListener;

import io.rong.imkit.R;

public class CouponItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView validTimeText;
    public final TextView symbolText;
    private final FrameLayout container;
    private final TextView titleText;
    private final TextView priceText;
    // reused click handler forwarding to the listener
    private OnClickListenerImpl listenerOnClick;
    /**
     * Bits are 0x1 for a whole discount info, 0x2 for the included binding, 0x4 for the listener,
     * 0x8 for the coupon, 0x10 for discount info property 15, 0x20 for property 17 and 0x40 for a
     * full rebind. Bits 0x80 and up are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public CouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are two observed local fields: 0 is the discount info and 1 the included binding.
        super(bindingComponent, root, 2);

        // Five views come back indexed 0 to 4, and each one's tag is cleared once it is found.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.validTimeText = (TextView) bindings[2];
        this.validTimeText.setTag(null);
        this.symbolText = (TextView) bindings[3];
        this.symbolText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every external mask in executeBindings, so it alone repaints all
            // views.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 3, 2 and 7 select the coupon, included binding and listener; unknown ids return
        // false.
        switch (variableId) {

            case 3 :
                setCoupon((Coupon) variable);
                break;
            case 2 :
                setIncludedBinding((ViewDataBinding) variable);
                break;
            case 7 :
                setListener((CarCouponClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedBinding(ViewDataBinding IncludedBinding) {
        // Only stores the reference: no dirty bit, registration or rebind follows.
        this.includedBinding = IncludedBinding;
    }
    private ViewDataBinding includedBinding;
    public void setListener(CarCouponClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private CarCouponClickListener listener;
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
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiscountInfo(DiscountInfo DiscountInfo, int fieldId) {
        // Id 0 refreshes everything drawn from the discount info. Id 15 reaches only the title
        // mask 0x59 and id 17 only the badge mask 0x69, so a property 17 change re-evaluates the
        // badge without touching the title or price.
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
            case 17: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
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

        // Snapshot and clear under the lock; changes made during the pass set new bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int typeCoupon = 0;
        String titleStringEmpty = null;
        boolean typeCouponIsFullMinus = false;
        DiscountInfo discountInfo = null;
        SpannableStringBuilder couponPrice = null;
        boolean titleEmpty = false;
        String couponValidTime = null;
        String couponTitle = null;
        boolean typeCouponIsDiscount = false;
        OnClickListenerImpl listenerAndroidComEllaviaS4sListenerCarCouponClickListenerOnClick = null;
        String symbolBriefText = null;
        Drawable symbolDrawable = null;
        CarCouponClickListener Listener = this.listener;
        Coupon Coupon = coupon;

        // Only the listener or a full rebind touches the click handler. A null listener leaves the
        // local value null, so the container's listener is removed.
        if ((dirtyFlags & 0x44L) != 0) {

                if (Listener != null) {
                    // read Listener::onCarCouponClick
                    if (listenerOnClick == null) {
                        listenerOnClick = new OnClickListenerImpl();
                    }
                    listenerAndroidComEllaviaS4sListenerCarCouponClickListenerOnClick = listenerOnClick.setListener(Listener);
                }
        }
        if ((dirtyFlags & 0x79L) != 0) {

                if (Coupon != null) {
                    // read Coupon.discountInfo
                    discountInfo = Coupon.getDiscountInfo();
                }
                // Observes the current coupon's discount info as field 0, replacing whatever was
                // watched before.
                updateRegistration(0, discountInfo);

            if ((dirtyFlags & 0x69L) != 0) {
                if (discountInfo != null) {
                    // read DiscountInfo.type
                    typeCoupon = discountInfo.getType();
                }

                // read DiscountInfo.type == 2
                typeCouponIsDiscount = (typeCoupon) == (2);
                // Type 2 sets 0x4000 and 0x10000. Any other type, including 0 from a null discount
                // info, sets 0x2000 and 0x8000, which send it through the full-minus versus
                // voucher test below.
                if((dirtyFlags & 0x69L) != 0) {
                    if(typeCouponIsDiscount) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
            }

            if ((dirtyFlags & 0x49L) != 0) {
                if (discountInfo != null) {
                    // read DiscountInfo.priceStr
                    couponPrice = discountInfo.getPriceStr(getRoot().getContext());
                }
            }

            if ((dirtyFlags & 0x59L) != 0) {
                if (discountInfo != null) {
                    // read DiscountInfo.title
                    couponTitle = discountInfo.getTitle();
                }

                // read DiscountInfo.title == null
                titleEmpty = (couponTitle) == (null);
                if((dirtyFlags & 0x59L) != 0) {
                    if(titleEmpty) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // The validity text depends only on the coupon, so discount info changes never rewrite
            // it.
            if ((dirtyFlags & 0x48L) != 0) {
                if (Coupon != null) {
                    // read Coupon.validTime
                    couponValidTime = Coupon.getValidTime(getRoot().getContext());
                }
            }
                // A null title, or a null discount info, falls back to the have_no string
                // resource; an empty string is not null and is shown as is.
                if((dirtyFlags & 0x59L) != 0) {
                    if(titleEmpty) {
                            titleStringEmpty = titleText.getResources().getString(R.string.have_no);
                    }
                    else {
                            titleStringEmpty = couponTitle;
                    }
                }
        }
        // Reached only for types other than 2. Type 1 picks the full-minus badge and brief, and
        // every other value picks the voucher ones. For example, type 3 sets 0x200 and 0x800 and
        // yields voucher_brief.
        if ((dirtyFlags & 0xa000L) != 0) {

            // read DiscountInfo.type == 1
            typeCouponIsFullMinus = (typeCoupon) == (1);
            if((dirtyFlags & 0x8000L) != 0) {
                if(typeCouponIsFullMinus) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                if(typeCouponIsFullMinus) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }

            if((dirtyFlags & 0x8000L) != 0) {
                if(typeCouponIsFullMinus) {
                        symbolDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_fullminus_symbol_bg);
                } else {
                        symbolDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_voucher_symbol_bg);
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                if(typeCouponIsFullMinus) {
                        symbolBriefText = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.fullminus_brief);
                } else {
                        symbolBriefText = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.voucher_brief);
                }
            }
        }
        // Type 2 overrides the badge with the discount brief and background here. When the badge
        // mask is clear both values are nulled, and they are not applied below either.
        if((dirtyFlags & 0x69L) != 0) {
            if(typeCouponIsDiscount) {
                    symbolBriefText = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.discount_brief);
            }
            if(typeCouponIsDiscount) {
                    symbolDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_discount_symbol_bg);
            }
        } else {
            symbolDrawable = null;
            symbolBriefText = null;
        }
        if ((dirtyFlags & 0x48L) != 0) {

            TextViewBindingAdapter.setText(this.validTimeText, couponValidTime);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Background and text are set under the same mask, so the badge's drawable and label
            // change together.
            ViewBindingAdapter.setBackground(this.symbolText, symbolDrawable);
            TextViewBindingAdapter.setText(this.symbolText, symbolBriefText);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.container.setOnClickListener(listenerAndroidComEllaviaS4sListenerCarCouponClickListenerOnClick);
        }
        if ((dirtyFlags & 0x59L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleStringEmpty);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The price is the SpannableStringBuilder from getPriceStr, passed as a CharSequence.
            TextViewBindingAdapter.setText(this.priceText, couponPrice);
        }
    }
    public static CouponItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's tag string; otherwise a RuntimeException is
        // thrown before anything is bound.
        if (!"layout/item_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponItemBinding(bindingComponent, view);
    }
    /**
     * Adapts View.OnClickListener to onCarCouponClick on the given listener; one instance is kept
     * and retargeted.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private CarCouponClickListener value;
        public OnClickListenerImpl setListener(CarCouponClickListener value) {
            this.value = value;
            // Returns null for a null listener, so no listener without a target gets installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view0){
            this.value.onCarCouponClick(view0);
        }
    }
}
