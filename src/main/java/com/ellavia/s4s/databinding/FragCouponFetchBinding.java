/*
 * Binds a coupon detail screen to an observable DiscountInfo and to the shop it returns.
 * setDiscountInfo registers a listener on the info. Its property notifications then set one dirty
 * bit per field: 0x10 for type, 0x20 for title, 0x40 for desc and 0x2 for the whole object. The
 * shop is registered in turn and sets 0x4. executeBindings takes the bits, recomputes only the
 * groups whose mask matches and writes only those views, while 0x80 from invalidateAll refreshes
 * them all.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.fragment.CouponFetchFragment;

public class FragCouponFetchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The QR image, the use-tips layout and the save button are found by id into slots 8 to 10.
     * Slots 0 to 7 are the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linear_use_tips, 8);
        sViewsWithIds.put(R.id.qrcode_img, 9);
        sViewsWithIds.put(R.id.save_btn, 10);
    }
    // views
    private final TextView conditionText;
    private final TextView descText;
    private final TextView validTimeText;
    private final LinearLayout rootLayout;
    public final ImageView qrcodeImg;
    public final ScrollView scrollView;
    public final LinearLayout useTipsLayout;
    public final TextView remainText;
    public final TextView saveBtn;
    public final TextView shopNameText;
    public final TextView titleText;
    // variables
    private ViewDataBinding mBindingComponent;
    private CouponFetchFragment mFragment;
    private DiscountInfo mDiscountInfo;
    private long dirtyFlags = -1L;

    public FragCouponFetchBinding(DataBindingComponent bindingComponent, View root) {
        // There are three observed slots: 0 for the binding component, 1 for the discount info and
        // 2 for its shop.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, sViewsWithIds);
        this.conditionText = (TextView) bindings[6];
        this.conditionText.setTag(null);
        this.descText = (TextView) bindings[7];
        this.descText.setTag(null);
        this.qrcodeImg = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.useTipsLayout = (LinearLayout) bindings[8];
        this.validTimeText = (TextView) bindings[5];
        this.validTimeText.setTag(null);
        this.remainText = (TextView) bindings[4];
        this.remainText.setTag(null);
        this.saveBtn = (TextView) bindings[10];
        this.shopNameText = (TextView) bindings[2];
        this.shopNameText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x80 lies in every mask that executeBindings tests, so each view group is rebuilt.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2 :
                setBindingComponent((ViewDataBinding) variable);
                break;
            case 3 :
                setDiscountInfo((DiscountInfo) variable);
                break;
            case 7 :
                setFragment((CouponFetchFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBindingComponent(ViewDataBinding aBindingComponent) {
        mBindingComponent = aBindingComponent;
    }

    public void setFragment(CouponFetchFragment fragment) {
        this.mFragment = fragment;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        // Registering the info makes its property notifications reach onChangeDiscountInfo through
        // slot 1. Passing null removes the previous object's listener.
        updateRegistration(1, discountInfo);
        this.mDiscountInfo = discountInfo;
        synchronized(this) {
            // 0x2 is part of every group mask, so a new info rewrites all views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot forwards to its own handler, and an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingComponent((ViewDataBinding) object, fieldId);
            case 1 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
            case 2 :
                return onChangeDiscountInfoShop((CarShop) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingComponent(ViewDataBinding bindingComponent, int fieldId) {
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
    private boolean onChangeDiscountInfo(DiscountInfo discountInfo, int fieldId) {
        // Field ids other than 0, 4, 15 and 17 return false and do not cause a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            // desc
            case 4: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
            // title
            case 15: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
            // type
            case 17: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDiscountInfoShop(CarShop discountInfoShop, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A shop change reaches only the shop name group, whose mask is 0x86.
                        dirtyFlags |= 0x4L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int canSendNum = 0;
        boolean isTypeTwo = false;
        String title = null;
        Drawable background = null;
        boolean noTitle = false;
        DiscountInfo discountInfo = mDiscountInfo;
        String titleString = null;
        String validTime = null;
        String conditionStr = null;
        CarShop shop = null;
        boolean noDesc;
        String remainString;
        boolean hasShop;
        int type;
        String desc;

        // 0xf6 is the union of every group's bits: 0x2 whole info, 0x4 shop, 0x10 type, 0x20
        // title, 0x40 desc and 0x80 all.
        if ((dirtyFlags & 0xf6L) != 0) {
            // The remaining count, valid time and condition have no field bit of their own, so
            // they refresh only when the whole info changes or everything is dirty.
            if ((dirtyFlags & 0x82L) != 0) {
                if (discountInfo != null) {
                    canSendNum = discountInfo.getCanSendNum();
                    validTime = discountInfo.getValidTime(getRoot().getContext());
                    conditionStr = discountInfo.getConditionStr(getRoot().getContext());
                }
                // For example, canSendNum 3 gives the fixed prefix, then 3, then the suffix. A
                // null info gives 0.
                String remainPrefix = "剩余" + canSendNum;
                remainString = remainPrefix + "张";
            }
            else {
                conditionStr = null;
                validTime = null;
                remainString = null;
            }
            // The title group is recomputed when the title bit, the whole info or the all bit is
            // set.
            if ((dirtyFlags & 0xa2L) != 0) {
                if (discountInfo != null) {
                    title = discountInfo.getTitle();
                }
                noTitle = title == null;
                if ((dirtyFlags & 0xa2L) != 0) {
                    if (noTitle) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // The desc group follows the same pattern with bit 0x40.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (discountInfo != null) {
                    desc = discountInfo.getDesc();
                }
                else {
                    desc = null;
                }
                noDesc = desc == null;
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (noDesc) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            else {
                desc = null;
                noDesc = false;
            }
            // The shop is looked up again when the info or the shop itself changed.
            if ((dirtyFlags & 0x86L) != 0) {
                if (discountInfo != null) {
                    shop = discountInfo.getShop();
                }
                else {
                    shop = null;
                }
                // Keeps the slot-2 listener on whichever shop the current info returns, so a later
                // notification from that shop sets 0x4.
                updateRegistration(2, shop);
                hasShop = shop != null;
                if ((dirtyFlags & 0x86L) != 0) {
                    if (hasShop) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            else {
                hasShop = false;
            }
            // The type group covers the info, the type bit and the all bit, and it drives the
            // background.
            if ((dirtyFlags & 0x92L) != 0) {
                if (discountInfo != null) {
                    type = discountInfo.getType();
                }
                else {
                    type = 0;
                }
                isTypeTwo = type == 2;
                if ((dirtyFlags & 0x92L) != 0) {
                    if (isTypeTwo) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                type = 0;
            }
        }
        else {
            shop = null;
            noDesc = false;
            conditionStr = null;
            desc = null;
            remainString = null;
            type = 0;
            validTime = null;
            title = null;
            hasShop = false;
            noTitle = false;
        }
        // A null desc is shown as an empty string rather than as the text null.
        String descString = (dirtyFlags & 0xc2L) != 0 ? (noDesc ? "" : desc) : null;
        Drawable typeBackground;
        // 0x100: type is not 2, pick the background by type 1 or other
        if ((dirtyFlags & 0x100L) != 0) {
            // For example, type 1 picks coupon_detail_fullminus, while type 0 or type 5 picks
            // coupon_detail_voucher.
            boolean isTypeOne = type == 1;
            if ((dirtyFlags & 0x100L) != 0) {
                if (isTypeOne) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            typeBackground = isTypeOne ? getDrawableFromResource(rootLayout, R.drawable.coupon_detail_fullminus) : getDrawableFromResource(rootLayout, R.drawable.coupon_detail_voucher);
        }
        else {
            typeBackground = null;
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // A null title falls back to the string resource named empty in the io.rong.imkit
            // library.
            titleString = noTitle ? titleText.getResources().getString(io.rong.imkit.R.string.empty) : title;
        }
        String shopName;
        boolean hasShopName;
        // 0x8000 is set only when the shop is non-null, so the name is read only in that case.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (shop != null) {
                shopName = shop.getName();
            }
            else {
                shopName = null;
            }
            hasShopName = shopName != null;
        }
        else {
            shopName = null;
            hasShopName = false;
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // Type 2 uses coupon_detail_discount, otherwise the drawable chosen above. Whenever
            // this mask matches and the type is not 2, bit 0x100 was set, so typeBackground has
            // been filled.
            background = isTypeTwo ? getDrawableFromResource(rootLayout, R.drawable.coupon_detail_discount) : typeBackground;
        }
        if ((dirtyFlags & 0x86L) != 0) {
            // Without a shop the name flag is forced to false, so the fallback text below is used.
            if (!hasShop) {
                hasShopName = false;
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (hasShopName) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            hasShopName = false;
        }
        // With bit 0x800 set the name is read from the shop again; otherwise the fallback below
        // replaces it.
        String shopNameString = (dirtyFlags & 0x800L) != 0 && shop != null ? shop.getName() : shopName;
        // When the shop group is not dirty the string is set to null and never applied.
        if ((dirtyFlags & 0x86L) != 0) {
            if (!hasShopName) {
                shopNameString = shopNameText.getResources().getString(io.rong.imkit.R.string.empty);
            }
        }
        else {
            shopNameString = null;
        }

        // Each view group is written only under its own mask. For example, a change to the title
        // alone (0x20) touches only titleText.
        if ((dirtyFlags & 0x92L) != 0) {
            ViewBindingAdapter.setBackground(rootLayout, background);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(titleText, titleString);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(remainText, remainString);
            TextViewBindingAdapter.setText(validTimeText, validTime);
            TextViewBindingAdapter.setText(conditionText, conditionStr);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(descText, descString);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            TextViewBindingAdapter.setText(shopNameText, shopNameString);
        }
    }

    public static FragCouponFetchBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects a root from any other layout, because the slot positions read in the constructor
        // would not match.
        if (!"layout/frag_coupon_fetch_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragCouponFetchBinding(bindingComponent, root);
    }
}
