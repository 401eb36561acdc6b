/*
 * Binds the coupon verification screen's views to a Coupon. The constructor looks up every view
 * once from the inflated tree, and setCoupon stores the coupon and schedules a rebind.
 * executeBindings then reads the coupon, its DiscountInfo and that info's CarShop to fill the shop
 * name, type badge, brief, title, car number, validity, coupon id, condition and description. One
 * long of dirty bits is shared by the setter, the change callbacks for the observed DiscountInfo
 * and CarShop, and executeBindings, which takes and clears it under the object's lock. Low bits
 * record which input changed; executeBindings adds higher bits locally to record which branch
 * applies, then writes only the views whose inputs changed.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DiscountInfo;

public class ActivityCouponVerifyBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    /**
     * Maps layout ids to slots 10–25 of the array filled by mapBindings. Slots 0–9 are not listed
     * here; they are the views the constructor untags and that executeBindings writes into.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_use_tips, 10);
        sViewsWithIds.put(R.id.code_linear, 11);
        sViewsWithIds.put(R.id.car_title, 12);
        sViewsWithIds.put(R.id.car_edit_behind, 13);
        sViewsWithIds.put(R.id.comment_edit, 14);
        sViewsWithIds.put(R.id.progress_linear, 15);
        sViewsWithIds.put(io.rong.imkit.R.id.dialog_progress_img, 16);
        sViewsWithIds.put(R.id.send_verify_code, 17);
        sViewsWithIds.put(R.id.tag_linear, 18);
        sViewsWithIds.put(R.id.discount_edit_behind, 19);
        sViewsWithIds.put(R.id.discount_edit, 20);
        sViewsWithIds.put(R.id.linear_choose_department, 21);
        sViewsWithIds.put(R.id.department_name, 22);
        sViewsWithIds.put(R.id.linear_choose_staff, 23);
        sViewsWithIds.put(R.id.staff_name, 24);
        sViewsWithIds.put(R.id.send_btn, 25);
    }
    // views
    public final android.widget.TextView carEditBehind;
    public final android.widget.TextView carTitle;
    public final android.widget.LinearLayout codeLinear;
    public final android.widget.EditText commentEdit;
    public final android.widget.TextView departmentName;
    public final android.widget.ImageView dialogProgressImg;
    public final android.widget.EditText discountEdit;
    public final android.widget.TextView discountEditBehind;
    public final android.widget.TextView discountBrief;
    public final android.widget.LinearLayout chooseDepartmentLayout;
    public final android.widget.LinearLayout chooseStaffLayout;
    public final android.widget.LinearLayout useTipsLayout;
    private final android.widget.LinearLayout typeLayout;
    private final android.widget.TextView titleText;
    private final android.widget.TextView carNoText;
    private final android.widget.TextView validTimeText;
    private final android.widget.TextView couponIdText;
    private final android.widget.TextView conditionText;
    private final android.widget.TextView descText;
    public final android.widget.LinearLayout progressLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView sendButton;
    public final android.widget.TextView sendVerifyCode;
    public final android.widget.TextView shopNameText;
    public final android.widget.TextView staffName;
    public final android.widget.LinearLayout tagLayout;
    // variables
    private Coupon mCoupon;
    private CouponDetailActivity mActivity;
    private ViewDataBinding mIncludedBinding;
    /**
     * Starting with all bits set makes hasPendingBindings report true from construction. The
     * constructor's invalidateAll then replaces this value with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ActivityCouponVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observation slots. onFieldChange dispatches them as 0 for the
        // DiscountInfo, 1 for the included binding and 2 for the CarShop.
        super(bindingComponent, root, 3);
        // 26 is the size of the view array, one entry for each slot from 0 to 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.carEditBehind = (android.widget.TextView) bindings[13];
        this.carTitle = (android.widget.TextView) bindings[12];
        this.codeLinear = (android.widget.LinearLayout) bindings[11];
        this.commentEdit = (android.widget.EditText) bindings[14];
        this.departmentName = (android.widget.TextView) bindings[22];
        this.dialogProgressImg = (android.widget.ImageView) bindings[16];
        this.discountEdit = (android.widget.EditText) bindings[20];
        this.discountEditBehind = (android.widget.TextView) bindings[19];
        this.discountBrief = (android.widget.TextView) bindings[3];
        // Each view filled by executeBindings has its tag cleared, so the tag is free once lookup
        // is done.
        this.discountBrief.setTag(null);
        this.chooseDepartmentLayout = (android.widget.LinearLayout) bindings[21];
        this.chooseStaffLayout = (android.widget.LinearLayout) bindings[23];
        this.useTipsLayout = (android.widget.LinearLayout) bindings[10];
        this.typeLayout = (android.widget.LinearLayout) bindings[1];
        this.typeLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.carNoText = (android.widget.TextView) bindings[5];
        this.carNoText.setTag(null);
        this.validTimeText = (android.widget.TextView) bindings[6];
        this.validTimeText.setTag(null);
        this.couponIdText = (android.widget.TextView) bindings[7];
        this.couponIdText.setTag(null);
        this.conditionText = (android.widget.TextView) bindings[8];
        this.conditionText.setTag(null);
        this.descText = (android.widget.TextView) bindings[9];
        this.descText.setTag(null);
        this.progressLayout = (android.widget.LinearLayout) bindings[15];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.sendButton = (android.widget.TextView) bindings[25];
        this.sendVerifyCode = (android.widget.TextView) bindings[17];
        this.shopNameText = (android.widget.TextView) bindings[2];
        this.shopNameText.setTag(null);
        this.staffName = (android.widget.TextView) bindings[24];
        this.tagLayout = (android.widget.LinearLayout) bindings[18];
        // The root tag set here is what a later lookup of this binding from the root view relies
        // on.
        setRootTag(root);
        // Forces the first pass to compute and write every bound view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that executeBindings tests (0xf5, 0xb1, 0x91, 0x95,
                // 0xd1, 0x90), so the next pass rewrites all bound views.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (3 == variableId) {
                setCoupon((Coupon) variable);
            }
            else if (2 == variableId) {
                setIncludedBinding((ViewDataBinding) variable);
            }
            else if (7 == variableId) {
                setActivity((CouponDetailActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x10 appears in every view mask, so a new coupon refreshes every derived view. The
     * coupon object itself is never registered for callbacks; only its DiscountInfo and CarShop
     * are, during executeBindings.
     */
    public void setCoupon(Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setActivity(CouponDetailActivity Activity) {
        this.mActivity = Activity;
    }
    public void setIncludedBinding(ViewDataBinding IncludedBinding) {
        this.mIncludedBinding = IncludedBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
            case 2 :
                return onChangeShop((CarShop) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedBinding(ViewDataBinding variable, int fieldId) {
        switch (fieldId) {
        case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShop(CarShop variable, int fieldId) {
        switch (fieldId) {
        case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 means the whole object changed and sets 0x1, which every mask except 0x90 includes.
     * Field 15 sets 0x40, which only the title mask 0xd1 (and the outer 0xf5) contains. Field 17
     * sets 0x20, which only the type mask 0xb1 contains. Any other field is ignored.
     */
    private boolean onChangeDiscountInfo(DiscountInfo variable, int fieldId) {
        switch (fieldId) {
        case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        case 15 :
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        case 17 :
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int type = 0;
        String conditionStr = null;
        DiscountInfo discountInfo = null;
        boolean isDiscountType = false;
        String desc = null;
        Drawable fullminusOrVoucherDrawable = null;
        boolean hasDiscountInfo = false;
        boolean descIsNull = false;
        String couponIdString = null;
        boolean titleIsNull = false;
        Drawable typeDrawable = null;
        Coupon coupon = mCoupon;
        String carNo = null;
        String validTime = null;
        String conditionString = null;
        String descString = null;
        String title = null;
        String fullminusOrVoucherBrief = null;
        String couponId = null;
        boolean conditionIsNull = false;
        String titleString = null;
        String brief = null;
        String validTimeString = null;
        boolean couponIdIsNull = false;
        String carNoString = null;

        // The low bits mark changed inputs; the higher bits select which branch values get computed below.
        if ((dirtyFlags & 0xf5L) != 0) {
            if (coupon != null) {
                discountInfo = coupon.getDiscountInfo();
            }
            // Moves observation slot 0 to the current DiscountInfo, or drops it when the info is
            // null. Later changes inside the info then reach onChangeDiscountInfo.
            updateRegistration(0, discountInfo);

            if ((dirtyFlags & 0xb1L) != 0) {
                if (discountInfo != null) {
                    // type stays 0 when there is no DiscountInfo. That value takes neither the
                    // discount path nor the full-minus path, so the voucher badge and brief are
                    // shown.
                    type = discountInfo.getType();
                }
                isDiscountType = type == 2;
                if ((dirtyFlags & 0xb1L) != 0) {
                    // These are marker bits that exist only in this local copy. 0x10000 and
                    // 0x10000000 (not a discount) cause the block below to compute the full-minus
                    // or voucher drawable and brief.
                    if (isDiscountType) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x20000000L;
                    } else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (discountInfo != null) {
                    // The condition text needs a Context, which is taken from the root view.
                    conditionStr = discountInfo.getConditionStr(getRoot().getContext());
                    desc = discountInfo.getDesc();
                }
                conditionIsNull = conditionStr == null;
                descIsNull = desc == null;
                if ((dirtyFlags & 0x91L) != 0) {
                    if (conditionIsNull) {
                            dirtyFlags |= 0x200000L;
                    } else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (descIsNull) {
                            dirtyFlags |= 0x800000L;
                    } else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            // hasDiscountInfo decides, through marker 0x80000, whether the shop is looked up at
            // all.
            if ((dirtyFlags & 0x95L) != 0) {
                hasDiscountInfo = discountInfo != null;
                if ((dirtyFlags & 0x95L) != 0) {
                    if (hasDiscountInfo) {
                            dirtyFlags |= 0x80000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                if (discountInfo != null) {
                    title = discountInfo.getTitle();
                }
                titleIsNull = title == null;
                if ((dirtyFlags & 0xd1L) != 0) {
                    if (titleIsNull) {
                            dirtyFlags |= 0x8000000L;
                    } else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (coupon != null) {
                    carNo = coupon.getUserCarNo(getRoot().getContext());
                    validTime = coupon.getValidTime(getRoot().getContext());
                    couponId = coupon.getCouponId();
                }
                // Each line is a resource prefix followed by the coupon value, and it is built
                // even when the coupon is null.
                carNoString = carNoText.getResources().getString(R.string.coupon_detail_CarNo) + carNo;
                validTimeString = validTimeText.getResources().getString(R.string.coupon_detail_validtime) + validTime;
                couponIdIsNull = couponId == null;
                if ((dirtyFlags & 0x90L) != 0) {
                    if (couponIdIsNull) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        // For example, type 1 selects the full-minus drawable and fullminus_brief. Type 3, or 0
        // with no info, selects the voucher drawable and voucher_brief.
        if ((dirtyFlags & 0x10010000L) != 0) {
            boolean isFullminusType = type == 1;
            if ((dirtyFlags & 0x10000L) != 0) {
                if (isFullminusType) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                if (isFullminusType) {
                        dirtyFlags |= 0x2000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                fullminusOrVoucherDrawable = isFullminusType ? getDrawableFromResource(typeLayout, R.drawable.coupon_detail_fullminus)
                        : getDrawableFromResource(typeLayout, R.drawable.coupon_detail_voucher);
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                fullminusOrVoucherBrief = isFullminusType ? discountBrief.getResources().getString(R.string.fullminus_brief)
                        : discountBrief.getResources().getString(R.string.voucher_brief);
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // A null coupon id is shown as the have_no string taken from the io.rong.imkit
            // resources.
            couponIdString = couponIdIsNull ? couponIdText.getResources().getString(io.rong.imkit.R.string.have_no) : couponId;
        }
        boolean hasShop;
        CarShop shop;
        // The shop is read only when a DiscountInfo exists. Slot 2 is re-pointed to it, so later
        // shop changes set 0x4.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (discountInfo != null) {
                shop = discountInfo.getShop();
            } else {
                shop = null;
            }
            updateRegistration(2, shop);
            hasShop = shop != null;
        } else {
            shop = null;
            hasShop = false;
        }
        if ((dirtyFlags & 0x91L) != 0) {
            conditionString = conditionIsNull ? conditionText.getResources().getString(io.rong.imkit.R.string.have_no) : conditionStr;
            // A null condition falls back to have_no, while a null description becomes an empty
            // string.
            descString = descIsNull ? "" : desc;
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            titleString = titleIsNull ? "" : title;
        }
        if ((dirtyFlags & 0xb1L) != 0) {
            // For example, type 2 selects the coupon_detail_discount drawable and discount_brief.
            // Any other type uses the values chosen in the block above.
            typeDrawable = isDiscountType ? getDrawableFromResource(typeLayout, R.drawable.coupon_detail_discount) : fullminusOrVoucherDrawable;
            brief = isDiscountType ? discountBrief.getResources().getString(R.string.discount_brief) : fullminusOrVoucherBrief;
        }
        // hasShop is forced to false when there is no DiscountInfo. Marker 0x2000 then lets the
        // name be read only when a shop exists.
        if ((dirtyFlags & 0x95L) != 0) {
            if (!hasDiscountInfo) {
                hasShop = false;
            }
            if ((dirtyFlags & 0x95L) != 0) {
                if (hasShop) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
        } else {
            hasShop = false;
        }
        boolean hasShopName;
        String shopName;
        if ((dirtyFlags & 0x2000L) != 0) {
            if (discountInfo != null) {
                shop = discountInfo.getShop();
            }
            // The shop is fetched again from the info and re-registered, because the earlier local
            // is only set when marker 0x80000 was present.
            updateRegistration(2, shop);
            if (shop != null) {
                shopName = shop.getName();
            } else {
                shopName = null;
            }
            hasShopName = shopName != null;
        } else {
            hasShopName = false;
            shopName = null;
        }
        if ((dirtyFlags & 0x95L) != 0) {
            if (!hasShop) {
                hasShopName = false;
            }
            if ((dirtyFlags & 0x95L) != 0) {
                if (hasShopName) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            hasShopName = false;
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if (discountInfo != null) {
                shop = discountInfo.getShop();
            }
            updateRegistration(2, shop);
            if (shop != null) {
                shopName = shop.getName();
            }
        }
        // Traced: with no info, or no shop, or a null name, hasShopName is false and the shop name
        // view shows an empty string. An info whose shop is named "A" shows "A".
        if ((dirtyFlags & 0x95L) != 0) {
            if (!hasShopName) {
                shopName = "";
            }
        } else {
            shopName = null;
        }
            // Each view is written under the same mask that gated its computation, so views whose
            // inputs did not change keep their current content.
            if ((dirtyFlags & 0xb1L) != 0) {
                TextViewBindingAdapter.setText(this.discountBrief, brief);
                ViewBindingAdapter.setBackground(this.typeLayout, typeDrawable);
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, titleString);
            }
            if ((dirtyFlags & 0x90L) != 0) {
                TextViewBindingAdapter.setText(this.carNoText, carNoString);
                TextViewBindingAdapter.setText(this.validTimeText, validTimeString);
                TextViewBindingAdapter.setText(this.couponIdText, couponIdString);
            }
            if ((dirtyFlags & 0x91L) != 0) {
                TextViewBindingAdapter.setText(this.conditionText, conditionString);
                TextViewBindingAdapter.setText(this.descText, descString);
            }
            if ((dirtyFlags & 0x95L) != 0) {
                TextViewBindingAdapter.setText(this.shopNameText, shopName);
            }
    }

    public static ActivityCouponVerifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws a
        // RuntimeException whose message includes the tag it found.
        if (!"layout/activity_coupon_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponVerifyBinding(bindingComponent, view);
    }
}
