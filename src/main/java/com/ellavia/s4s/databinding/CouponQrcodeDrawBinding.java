/*
 * Binds a DiscountInfo and a CouponQrcode to the coupon template QR code layout and keeps its
 * texts, type badge and child-layout tag current. Setters store a value, OR in a dirty bit and
 * request a rebind. setDiscountInfo and setChildBinding also register their object, so changes it
 * reports come back through onFieldChange() and set bits 0x1, 0x2, 0x4, 0x20 or 0x40.
 * executeBindings() copies the flags and computes values in groups whose masks all contain 0x80.
 * As it resolves each null or type test it ORs higher branch bits into its local copy, which
 * decide the later steps. At the end it writes only the views whose group mask is hit. The
 * discount's shop is registered during the pass itself as observed local 0, so a change on the
 * shop feeds back through onChangeShop().
 */
package com.ellavia.s4s.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.fragment.CashDoneFragment;

import io.rong.imkit.R;

public class CouponQrcodeDrawBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views with ids but no binding expression get the fixed slots 13 to 17; slots 0 to 12
     * come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 13);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.creator, 14);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.linear_use_tips, 15);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.qrcode_img, 16);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.save_btn, 17);
    }

    // views
    public final TextView createTimeText;
    public final TextView creatorText;
    public final TextView typeText;
    private final RelativeLayout childLayout;
    private final TextView validTimeText;
    private final TextView conditionText;
    private final TextView descText;
    private final LinearLayout typeLayout;
    private final TextView titleText;
    private final TextView countText;
    public final TextView signText;
    public final ScrollView scrollView;
    private android.databinding.ViewDataBinding childBinding;
    private CashDoneFragment fragment;
    private DiscountInfo discountInfo;
    private CouponQrcode couponQrcode;
    public final SimpleDraweeView iconView;

    public final LinearLayout useTipsLayout;
    public final ImageView qrcodeImg;
    public final TextView saveBtn;
    public final TextView shopNameText;
    /**
     * Every bit starts set, so the first executeBindings() binds all views.
     */
    private long mDirtyFlags = -1L;
    public final TextView remainText;


    public CouponQrcodeDrawBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observed locals: 0 is the shop, 1 is discountInfo and 2 is the child binding,
        // matching the cases in onFieldChange(int, Object, int).
        super(bindingComponent, root, 3);
        // Slot map: 0 scroll view, 1 childLayout, 2 sign, 3 remain, 4 create time, 5 typeLayout, 6
        // shop name, 7 type, 8 title, 9 count, 10 valid time, 11 condition, 12 desc; 13 to 17 are
        // the id-only views.
        Object[] mapBindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.createTimeText = (TextView) mapBindings[4];
        this.createTimeText.setTag(null);
        // The id-only views (creator, icon, tips, QR image, save button) are assigned without
        // clearing a tag; only the tagged, bound views are reset.
        this.creatorText = (TextView) mapBindings[14];
        this.typeText = (TextView) mapBindings[7];
        this.typeText.setTag(null);
        this.scrollView = (ScrollView) mapBindings[0];
        this.scrollView.setTag(null);
        this.iconView = (SimpleDraweeView) mapBindings[13];
        this.useTipsLayout = (LinearLayout) mapBindings[15];
        this.childLayout = (RelativeLayout) mapBindings[1];
        this.childLayout.setTag(null);
        this.validTimeText = (TextView) mapBindings[10];
        this.validTimeText.setTag(null);
        this.conditionText = (TextView) mapBindings[11];
        this.conditionText.setTag(null);
        this.descText = (TextView) mapBindings[12];
        this.descText.setTag(null);
        this.typeLayout = (LinearLayout) mapBindings[5];
        this.typeLayout.setTag(null);
        this.titleText = (TextView) mapBindings[8];
        this.titleText.setTag(null);
        this.countText = (TextView) mapBindings[9];
        this.countText.setTag(null);
        this.signText = (TextView) mapBindings[2];
        this.signText.setTag(null);
        this.qrcodeImg = (ImageView) mapBindings[16];
        this.saveBtn = (TextView) mapBindings[17];
        this.shopNameText = (TextView) mapBindings[6];
        this.shopNameText.setTag(null);
        this.remainText = (TextView) mapBindings[3];
        this.remainText.setTag(null);
        setRootTag(root);
        // Runs last, because the rebind it schedules writes to the view fields assigned above.
        invalidateAll();
    }

    // marks every binding as dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 is the full rebind bit; every group mask in executeBindings() includes it, so this one
            // bit refreshes every view.
            mDirtyFlags = 0x80L;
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
        // Ids 7, 16, 2 and 3 select fragment, discountInfo, childBinding and couponQrcode; any
        // other id returns false.
        switch (variableId) {
            case 7:
                setFragment((CashDoneFragment) variable);
                break;
            case 16:
                setDiscountInfo((DiscountInfo) variable);
                break;
            case 2:
                setChildBinding((android.databinding.ViewDataBinding) variable);
                break;
            case 3:
                setCouponQrcode((CouponQrcode) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        // Swaps what observed local 1 watches to the new object, so that its change reports reach
        // onChangeDiscountInfo().
        updateRegistration(1, discountInfo);
        this.discountInfo = discountInfo;
        synchronized (this) {
            // Bit 0x2 marks a new discountInfo; every discount-derived group in executeBindings() includes it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setChildBinding(android.databinding.ViewDataBinding childBinding) {
        updateRegistration(2, childBinding);
        this.childBinding = childBinding;
        synchronized (this) {
            // Bit 0x4 drives only the childLayout tag update in executeBindings().
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(CashDoneFragment fragment) {
        // Stored only; no dirty bit is set and executeBindings() never reads it.
        this.fragment = fragment;
    }

    public void setCouponQrcode(CouponQrcode couponQrcode) {
        this.couponQrcode = couponQrcode;
        synchronized (this) {
            // Bit 0x10 together with 0x80 forms mask 0x90, which gates only the create-time, sign
            // and remain texts.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShop((CarShop) object, fieldId);
            case 1 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
            case 2 :
                return onChangeChildBinding((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShop(CarShop shop, int fieldId) {
        switch (fieldId) {
            // Field id 0 on the shop sets 0x1, which lies inside mask 0x83, so only the shop-name
            // chain is recomputed.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDiscountInfo(DiscountInfo discountInfo, int fieldId) {
        switch (fieldId) {
            // Field 0 sets 0x2, which is in every discount mask and redoes all discount-derived
            // views. Field 17 sets 0x20, inside 0xa2, which refreshes only the type text and
            // background. Field 15 sets 0x40, inside 0xc2, which refreshes only the title.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 15: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChildBinding(android.databinding.ViewDataBinding childBinding, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets changes that arrive during this pass set fresh bits
            // for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String discountInfoDesc = null;
        boolean discountInfoNotNull = false;
        com.ellavia.s4s.entity.DiscountInfo discountInfo = this.discountInfo;
        android.databinding.ViewDataBinding childBinding = this.childBinding;
        com.ellavia.s4s.entity.CouponQrcode couponQrcode = this.couponQrcode;
        java.lang.String remainString = null;
        boolean discountInfoTypeDiscount = false;
        java.lang.String countLeftString = null;
        java.lang.String createTimeString = null;
        java.lang.String validTime = null;
        java.lang.String conditionStr = null;
        boolean descNull = false;
        int discountInfoType = 0;
        java.lang.String discountInfoTitle = null;
        boolean titleNull = false;

        // 0xe3 is the union of the discount masks 0x82, 0x83, 0xc2 and 0xa2, so a pass that hits
        // none of them skips all discount reads.
        if ((dirtyFlags & 0xe3L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                int canSendNum = 0;
                if (discountInfo != null) {
                    // read discountInfo.desc
                    discountInfoDesc = discountInfo.getDesc();
                    // read discountInfo.canSendNum
                    canSendNum = discountInfo.getCanSendNum();
                    // read discountInfo.getConditionStr(getRoot().getContext())
                    conditionStr = discountInfo.getConditionStr(getRoot().getContext());
                    // read discountInfo.getValidTime(getRoot().getContext())
                    validTime = discountInfo.getValidTime(getRoot().getContext());
                }


                // read discountInfo.desc == null
                descNull = discountInfoDesc == null;
                // Count text is a resource prefix, then canSendNum, then a resource suffix added
                // below; canSendNum 3 puts "3" between them, and a null discountInfo puts 0.
                java.lang.String countLeftPrefix = this.countText.getResources()
                        .getString(com.ellavia.S4SFinancialClient.R.string.coupon_template_detail_left)
                        + canSendNum;
                if((dirtyFlags & 0x82L) != 0) {
                    if(descNull) {
                            // 0x800000 and 0x400000 only record whether desc was null; the desc
                            // text below tests descNull directly.
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read left text + discountInfo.canSendNum + piece text
                countLeftString = countLeftPrefix + this.countText.getResources()
                        .getString(com.ellavia.S4SFinancialClient.R.string.coupon_template_detail_piece);
            }
            if ((dirtyFlags & 0x83L) != 0) {
                // read discountInfo != null
                discountInfoNotNull = discountInfo != null;
                if((dirtyFlags & 0x83L) != 0) {
                    if(discountInfoNotNull) {
                            // A non-null discountInfo sets 0x200, which makes the pass load and
                            // register the shop; otherwise 0x100 is set and the shop is skipped.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (discountInfo != null) {
                    // read discountInfo.title
                    discountInfoTitle = discountInfo.getTitle();
                }


                // read discountInfo.title == null
                titleNull = discountInfoTitle == null;
                if((dirtyFlags & 0xc2L) != 0) {
                    if(titleNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (discountInfo != null) {
                    // read discountInfo.type
                    discountInfoType = discountInfo.getType();
                }


                // read discountInfo.type == 2
                discountInfoTypeDiscount = discountInfoType == 2;
                if((dirtyFlags & 0xa2L) != 0) {
                    // Type 2 sets 0x8000 and 0x200000. Any other type sets 0x4000 and 0x100000,
                    // which enable the type-1 test below for the drawable and the brief text.
                    if(discountInfoTypeDiscount) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        java.lang.String qrcodeSign = null;

        if ((dirtyFlags & 0x90L) != 0) {
            int total = 0;
            int sendNum = 0;
            java.lang.String createTime = null;
            if (couponQrcode != null) {
                total = couponQrcode.getTotal();
                qrcodeSign = couponQrcode.getQrcodeSign();
                sendNum = couponQrcode.getSendNum();
                createTime = couponQrcode.getCreateTime();
            }
            // Remaining count is total minus sendNum; total 10 and sendNum 4 give 6. A null
            // couponQrcode gives 0, a null sign and a create-time text that ends in "null", from
            // Java string concatenation.
            int remain = total - sendNum;


            // read "创建时间: " + couponQrcode.createTime
            createTimeString = "创建时间: " + createTime;
            // read ("剩余数量: " + (couponQrcode.total - couponQrcode.sendNum)) + "张"
            remainString = ("剩余数量: " + remain) + "张";
        }
        boolean shopNotNull = false;
        com.ellavia.s4s.entity.CarShop shop = null;

        if ((dirtyFlags & 0x200L) != 0) {
            if (discountInfo != null) {
                // read discountInfo.shop
                shop = discountInfo.getShop();
            }
            // Registers the current shop as observed local 0, so its field changes reach
            // onChangeShop(); a null shop leaves that slot watching nothing.
            updateRegistration(0, shop);
            shopNotNull = shop != null;
        }
        java.lang.String typeBrief = null;
        Drawable typeDrawable = null;

        // 0x104000 is set only on the non-type-2 branch. So type 1 picks the full-minus text and
        // drawable, any other non-2 type (including 0 from a null discountInfo) picks the voucher
        // pair, and type 2 is handled further down.
        if ((dirtyFlags & 0x104000L) != 0) {
            // read discountInfo.type == 1
            boolean discountInfoTypeFullMinus = discountInfoType == 1;
            if((dirtyFlags & 0x100000L) != 0) {
                if(discountInfoTypeFullMinus) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x4000L) != 0) {
                if(discountInfoTypeFullMinus) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                typeBrief = discountInfoTypeFullMinus
                        ? this.typeText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.fullminus_brief)
                        : this.typeText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.voucher_brief);
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                typeDrawable = discountInfoTypeFullMinus
                        ? getDrawableFromResource(this.typeLayout, com.ellavia.S4SFinancialClient.R.drawable.coupon_detail_fullminus)
                        : getDrawableFromResource(this.typeLayout, com.ellavia.S4SFinancialClient.R.drawable.coupon_detail_voucher);
            }
        }
        // A null title falls back to the empty string resource of io.rong.imkit; when the title
        // group is not dirty the value stays null and the title view is not written.
        java.lang.String titleString = (dirtyFlags & 0xc2L) != 0
                ? titleNull ? this.titleText.getResources().getString(R.string.empty) : discountInfoTitle
                : null;
        // A null desc is shown as an empty string rather than passed through.
        java.lang.String descString = (dirtyFlags & 0x82L) != 0 ? descNull ? "" : discountInfoDesc : null;

        if ((dirtyFlags & 0x83L) != 0) {
            // Without a discountInfo there is no shop, so shopNotNull is forced false. The result
            // sets 0x800 (read the shop name) or 0x400.
            if (!discountInfoNotNull) {
                shopNotNull = false;
            }
            if((dirtyFlags & 0x83L) != 0) {
                if(shopNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        } else {
            // Outside mask 0x83 the shop-name chain is not rebuilt, so its flags keep their
            // defaults.
            shopNotNull = false;
        }
        java.lang.String typeString = null;
        Drawable typeBackground = null;

        if ((dirtyFlags & 0xa2L) != 0) {
            typeBackground = discountInfoTypeDiscount
                    ? getDrawableFromResource(this.typeLayout, com.ellavia.S4SFinancialClient.R.drawable.coupon_detail_discount)
                    : typeDrawable;
            typeString = discountInfoTypeDiscount
                    ? this.typeText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.discount_brief)
                    : typeBrief;
        }
        boolean shopNameNotNull = false;
        java.lang.String shopName = null;

        // Reads the shop again from discountInfo and registers it once more, so the name comes
        // from the shop now observed in slot 0.
        if ((dirtyFlags & 0x800L) != 0) {
            if (discountInfo != null) {
                shop = discountInfo.getShop();
            }
            updateRegistration(0, shop);
            if (shop != null) {
                // read discountInfo.shop.name
                shopName = shop.getName();
            }
            shopNameNotNull = shopName != null;
        }
        if ((dirtyFlags & 0x83L) != 0) {
            if (!shopNotNull) {
                shopNameNotNull = false;
            }
            if((dirtyFlags & 0x83L) != 0) {
                // 0x2000000 means every link (discountInfo, shop and name) is present, and
                // triggers the final name read below; 0x1000000 leads to the empty-name fallback.
                if(shopNameNotNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        } else {
            shopNameNotNull = false;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (discountInfo != null) {
                shop = discountInfo.getShop();
            }
            updateRegistration(0, shop);
            if (shop != null) {
                shopName = shop.getName();
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // Any missing link in discountInfo, shop or name turns the shop name into "", so the
            // view is given an empty string rather than null.
            if (!shopNameNotNull) {
                shopName = "";
            }
        } else {
            shopName = null;
        }

        // Each write block below uses the same mask as the group that computed its values, so a
        // view is written only when its inputs or the full-rebind bit changed.
        if ((dirtyFlags & 0x90L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, createTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signText, qrcodeSign);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainText, remainString);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, typeString);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.typeLayout, typeBackground);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The child binding itself is stored as childLayout's tag whenever 0x4 or 0x80 is set.
            this.childLayout.setTag(childBinding);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.validTimeText, validTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.conditionText, conditionStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, descString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countLeftString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shopNameText, shopName);
        }
    }

    public static CouponQrcodeDrawBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout marker is accepted; anything else throws a
        // RuntimeException that quotes the tag it found.
        if (!"layout/frag_coupon_tpl_qrcode_draw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponQrcodeDrawBinding(bindingComponent, view);
    }
}
