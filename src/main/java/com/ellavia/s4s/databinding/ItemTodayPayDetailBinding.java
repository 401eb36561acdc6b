/*
 * Binds one payment-detail row. The PayInfo's user info, price and time, and its order's type name
 * and pay type, go into text views; a pay icon is chosen from the pay type; the fragment's
 * onPayDetailClick handler is attached to the row layout; and the included-layout binding becomes
 * that layout's tag. Setters set bits in mDirtyFlags (0x1 included layout, 0x2 fragment, 0x4 pay
 * info, 0x8 full refresh) and request a rebind. executeBindings consumes these bits and adds
 * higher bits of its own to record which branch of the icon choice it took. Only the included
 * layout is observed, so pay info and the fragment take effect only through their setters.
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
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PayInfo;
import com.ellavia.s4s.fragment.FinanceFragment;

public class ItemTodayPayDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    public final TextView typeView;
    private final LinearLayout payItemLayout;
    private final ImageView payIcon;
    private final TextView userInfoView;
    private final TextView priceView;
    public final TextView displayTimeView;
    public final TextView payTypeView;
    private ViewDataBinding includedLayout;
    private FinanceFragment fragment;
    private PayInfo payInfo;
    private PayDetailClickListener listener;
    /**
     * All bits start set; invalidateAll in the constructor narrows this to 0x8 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ItemTodayPayDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used only by setIncludedLayout.
        super(bindingComponent, root, 1);
        // Maps eight views by index: 0 container, 1 row layout, 2 pay icon, 3 type, 4 user info, 5
        // pay type, 6 time, 7 price.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.payItemLayout = (LinearLayout) bindings[1];
        this.payItemLayout.setTag(null);
        this.payIcon = (ImageView) bindings[2];
        this.payIcon.setTag(null);
        this.userInfoView = (TextView) bindings[4];
        this.userInfoView.setTag(null);
        this.priceView = (TextView) bindings[7];
        this.priceView.setTag(null);
        this.typeView = (TextView) bindings[3];
        this.typeView.setTag(null);
        this.displayTimeView = (TextView) bindings[6];
        this.displayTimeView.setTag(null);
        this.payTypeView = (TextView) bindings[5];
        this.payTypeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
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
        // Ids other than 2, 3 and 7 return false; a value of the wrong type for a known id throws
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setIncludedLayout((ViewDataBinding) variable);
                break;
            case 7:
                setFragment((FinanceFragment) variable);
                break;
            case 3:
                setPayInfo((PayInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedLayout(ViewDataBinding includedLayout) {
        updateRegistration(0, includedLayout);
        this.includedLayout = includedLayout;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(FinanceFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setPayInfo(PayInfo payInfo) {
        // Pay info is stored without updateRegistration, so changes inside the object show up only
        // when setPayInfo or invalidateAll runs again.
        this.payInfo = payInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the included layout, is ever registered here, so any other slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(ViewDataBinding includedLayout, int fieldId) {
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
        // The bits are copied and cleared together under the lock. Bits added later to the local
        // copy never reach mDirtyFlags, so they steer only this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String payInfoTime = null;
        String payPayDisplay = null;
        String payInfoUserInfo = null;
        String payInfoOrderTypeName = null;
        ViewDataBinding includedLayout = this.includedLayout;
        FinanceFragment fragment = this.fragment;
        PayDetailClickListener fragmentOnPayDetailClickAndroidViewViewOnClickListener = null;
        MyOrder payInfoOrder = null;
        PayInfo payInfo = this.payInfo;
        boolean viewPayIconResourcesGetStringPayOfflineViewPayInfoOrderGetOrderPayTypeViewGetContext = false;
        Drawable componentPayIconIconPayZhifubaoComponentPayIconIconPayQrcode = null;
        boolean viewPayIconResourcesGetStringPayVipcardViewPayInfoOrderGetOrderPayTypeViewGetContext = false;
        String viewPayInfoOrderGetOrderPayTypeViewGetContext = null;
        boolean payTypeIsCredit = false;
        boolean payInfoTimeIsEmpty = false;

        // Mask 0xa means fragment or full refresh; a null fragment leaves the local listener null,
        // so the row's click handler is removed.
        if ((dirtyFlags & 0xaL) != 0) {
            if (fragment != null) {
                // read fragment.onPayDetailClick(android.view.View)
                if (listener == null) {
                    listener = new PayDetailClickListener();
                }
                fragmentOnPayDetailClickAndroidViewViewOnClickListener = listener.setFragment(fragment);
            }
        }
        // Mask 0xc means pay info or full refresh. With a null payInfo every read stays null: the
        // time falls back to the placeholder string, and the pay type matches none of the three
        // strings, which gives the QR code icon.
        if ((dirtyFlags & 0xcL) != 0) {
            // read payInfo.time
            if (payInfo != null) {
                payInfoTime = payInfo.getTime();
                // read payInfo.userInfo
                payInfoUserInfo = payInfo.getUserInfo();
                // read payInfo.order
                payInfoOrder = payInfo.getOrder();
                // read payInfo.priceDisplay
                payPayDisplay = payInfo.getPriceDisplay();
            }


            // read payInfo.time == null
            payInfoTimeIsEmpty = payInfoTime == null;
            // Bit 0x20 records that the time is missing and bit 0x10 that it is present; only the
            // local copy changes.
            if ((dirtyFlags & 0xcL) != 0) {
                if (payInfoTimeIsEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // A null order leaves the type name and pay type null; both reads need a Context,
            // which is taken from the root view.
            if (payInfoOrder != null) {
                // read payInfo.order.getTypeName(context)
                payInfoOrderTypeName = payInfoOrder.getTypeName(getRoot().getContext());
                // read payInfo.order.getOrderPayType(context)
                viewPayInfoOrderGetOrderPayTypeViewGetContext = payInfoOrder.getOrderPayType(getRoot().getContext());
            }

            // the pay type strings are compared by value
            viewPayIconResourcesGetStringPayOfflineViewPayInfoOrderGetOrderPayTypeViewGetContext = payIcon.getResources().getString(R.string.pay_offline).equals(viewPayInfoOrderGetOrderPayTypeViewGetContext);
            // Bit 0x800 means paid offline, which settles the icon; bit 0x400 means the vip card
            // test below must run.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewPayIconResourcesGetStringPayOfflineViewPayInfoOrderGetOrderPayTypeViewGetContext) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        // read payInfo.time == null ? @string/empty : payInfo.time
        String payInfoTimeDisplayTime = (dirtyFlags & 0xcL) != 0
                ? (payInfoTimeIsEmpty ? displayTimeView.getResources().getString(io.rong.imkit.R.string.empty) : payInfoTime)
                : null;

        // 0x400: not paid offline, check for the vip card
        if ((dirtyFlags & 0x400L) != 0) {

            // Inside the 0x400 branch, the order and its pay type are read again from payInfo
            // before the vip card comparison.
            if (payInfo != null) {
                // read payInfo.order
                payInfoOrder = payInfo.getOrder();
            }

            if (payInfoOrder != null) {
                // read payInfo.order.getOrderPayType(context)
                viewPayInfoOrderGetOrderPayTypeViewGetContext = payInfoOrder.getOrderPayType(getRoot().getContext());
            }

            // Compares the resource string with the pay type through equals, so a null pay type
            // simply gives false.
            viewPayIconResourcesGetStringPayVipcardViewPayInfoOrderGetOrderPayTypeViewGetContext = payIcon.getResources().getString(R.string.pay_vipcard).equals(viewPayInfoOrderGetOrderPayTypeViewGetContext);
            // Bit 0x80 marks a vip card payment; bit 0x40 means the credit test below must run.
            if ((dirtyFlags & 0x400L) != 0) {
                if (viewPayIconResourcesGetStringPayVipcardViewPayInfoOrderGetOrderPayTypeViewGetContext) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // 0x40: neither offline nor vip card, check for credit
        if ((dirtyFlags & 0x40L) != 0) {
            // This is the third test in the chain: offline first, then vip card, then credit.
            payTypeIsCredit = payIcon.getResources().getString(R.string.pay_credit).equals(viewPayInfoOrderGetOrderPayTypeViewGetContext);
            if ((dirtyFlags & 0x40L) != 0) {
                if (payTypeIsCredit) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // Credit payments get the zhifubao icon and any other type gets the QR code icon.
            // Example: a credit order fails the offline test (0x400), fails the vip card test
            // (0x40) and passes this one (0x200), so this value holds the zhifubao drawable and
            // flows through componentPayIconIconPayCard into payIconDrawable.
            componentPayIconIconPayZhifubaoComponentPayIconIconPayQrcode = payTypeIsCredit ? getDrawableFromResource(payIcon, R.drawable.icon_pay_zhifubao) : getDrawableFromResource(payIcon, R.drawable.icon_pay_qrcode);
        }
        // Holds the card icon for a vip card payment and otherwise the credit-or-QR icon from
        // above; it stays null when bit 0x400 was not set, which happens when the offline test
        // passed.
        Drawable componentPayIconIconPayCard = (dirtyFlags & 0x400L) != 0
                ? (viewPayIconResourcesGetStringPayVipcardViewPayInfoOrderGetOrderPayTypeViewGetContext ? getDrawableFromResource(payIcon, R.drawable.icon_pay_card) : componentPayIconIconPayZhifubaoComponentPayIconIconPayQrcode)
                : null;

        Drawable payIconDrawable = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // Offline payments take the money icon and ignore the value chosen above, so the order
            // of precedence is offline, vip card, credit, then QR code.
            payIconDrawable = viewPayIconResourcesGetStringPayOfflineViewPayInfoOrderGetOrderPayTypeViewGetContext ? getDrawableFromResource(payIcon, R.drawable.icon_pay_money) : componentPayIconIconPayCard;
        }

        // Mask 0x9 means included layout or full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            // read includedLayout
            this.payItemLayout.setTag(includedLayout);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // read fragment.onPayDetailClick(android.view.View)
            this.payItemLayout.setOnClickListener(fragmentOnPayDetailClickAndroidViewViewOnClickListener);
        }

        // All six payment views are written together whenever pay info or a full refresh is
        // pending, even if only one value changed.
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.payIcon, payIconDrawable);
            // read payInfo.userInfo
            TextViewBindingAdapter.setText(this.userInfoView, payInfoUserInfo);
            // read payInfo.priceDisplay
            TextViewBindingAdapter.setText(this.priceView, payPayDisplay);
            // read payInfo.order.getTypeName(context)
            TextViewBindingAdapter.setText(this.typeView, payInfoOrderTypeName);
            TextViewBindingAdapter.setText(this.displayTimeView, payInfoTimeDisplayTime);
            // read payInfo.order.getOrderPayType(context)
            TextViewBindingAdapter.setText(this.payTypeView, viewPayInfoOrderGetOrderPayTypeViewGetContext);
        }
    }

    public static ItemTodayPayDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker and throws RuntimeException naming
        // the tag it found.
        if (!"layout/item_today_pay_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTodayPayDetailBinding(bindingComponent, view);
    }

    public static class PayDetailClickListener implements View.OnClickListener {
        private FinanceFragment fragment;

        public PayDetailClickListener setFragment(FinanceFragment value) {
            this.fragment = value;
            // A null fragment returns null, which clears the row's click handler; otherwise the
            // same listener instance is returned and reused.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view to the fragment that was set last.
            this.fragment.onPayDetailClick(view);
        }
    }
}
