/*
 * Binds a DiscountInfo to the coupon-editing screen. It finds the layout's 31 views once, watches
 * the DiscountInfo for property changes, and turns each change into dirty bits that
 * executeBindings reads later to update only the views affected. setDiscountInfo and the change
 * callbacks take the lock only long enough to OR bits into mDirtyFlags, then ask the base class
 * for a rebind. executeBindings takes and clears those bits in one locked step. It then derives
 * visibility, checked state, text and background from the entity's type, expire type, sender type,
 * title and description.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.AddCouponActivity;
import com.ellavia.s4s.entity.DiscountInfo;

public class ActivityAddCouponBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to the binding slots 18 to 30. The views found this way are only exposed as
     * fields, and executeBindings never writes to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shop_name, 18);
        sViewsWithIds.put(R.id.edit_buy_price, 19);
        sViewsWithIds.put(R.id.edit_fullminus_amount, 20);
        sViewsWithIds.put(R.id.edit_discount_amount, 21);
        sViewsWithIds.put(R.id.edit_voucher_summary, 22);
        sViewsWithIds.put(R.id.coupon_title_edit, 23);
        sViewsWithIds.put(R.id.coupon_expire_day_edit, 24);
        sViewsWithIds.put(R.id.coupon_times_bond_start, 25);
        sViewsWithIds.put(R.id.coupon_times_bond_end, 26);
        sViewsWithIds.put(R.id.plate_no_checkbox, 27);
        sViewsWithIds.put(R.id.vin_checkbox, 28);
        sViewsWithIds.put(R.id.engine_no_checkbox, 29);
        sViewsWithIds.put(R.id.add_use_condition, 30);
    }

    public final ScrollView scrollView;
    public final LinearLayout addUseConditionLayout;
    public final EditText couponExpireDayEdit;
    public final RadioButton expireByDateRadio;
    public final TextView couponTimesBondEndText;
    public final RadioButton expireByTermRadio;
    public final TextView couponTimesBondStartText;
    public final EditText couponTitleEdit;
    public final TextView validTimeText;
    public final TextView typeLabel;
    public final EditText buyPriceEdit;
    public final EditText discountAmountEdit;
    public final EditText fullminusAmountEdit;
    public final EditText voucherSummaryEdit;
    public final CheckBox engineNoCheckBox;
    private AddCouponActivity activity;
    private ViewDataBinding parentBinding;
    private DiscountInfo discountInfo;
    private final LinearLayout fullminusLayout;
    private final LinearLayout discountLayout;
    private final LinearLayout voucherLayout;
    private final LinearLayout expireDateLayout;
    private final LinearLayout expireTermLayout;
    private final TextView discountDescText;
    private final TextView titleText;
    private final TextView conditionText;
    public final RadioButton senderSelfRadio;
    public final RadioButton senderOtherRadio;
    public final CheckBox plateNoCheckBox;
    public final TextView shopNameText;
    public final RadioButton discountRadio;
    public final RadioButton fullminusRadio;
    public final RadioButton voucherRadio;
    public final CheckBox vinCheckBox;
    // dirty bits: 0x1 parent binding, 0x2 discountInfo, 0x8 type, 0x10 title,
    // 0x20 sender type, 0x40 expire type, 0x80 desc, 0x100 all
    private long mDirtyFlags = -1L;

    public ActivityAddCouponBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields: slot 0 for the parent binding and slot 1
        // for the DiscountInfo, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the 31 views into an array indexed by binding slot. Tagged views fill slots 0
        // to 17 and the ids in sViewsWithIds fill 18 to 30, so each cast below depends on the
        // layout keeping these positions.
        Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the marker tag that located this view. Each view written by executeBindings has
        // its tag cleared the same way, which leaves the tag free for other uses.
        this.scrollView.setTag(null);
        this.addUseConditionLayout = (LinearLayout) bindings[30];
        this.couponExpireDayEdit = (EditText) bindings[24];
        this.expireByDateRadio = (RadioButton) bindings[14];
        this.expireByDateRadio.setTag(null);
        this.couponTimesBondEndText = (TextView) bindings[26];
        this.expireByTermRadio = (RadioButton) bindings[13];
        this.expireByTermRadio.setTag(null);
        this.couponTimesBondStartText = (TextView) bindings[25];
        this.couponTitleEdit = (EditText) bindings[23];
        this.validTimeText = (TextView) bindings[4];
        this.validTimeText.setTag(null);
        this.typeLabel = (TextView) bindings[1];
        this.typeLabel.setTag(null);
        this.buyPriceEdit = (EditText) bindings[19];
        this.discountAmountEdit = (EditText) bindings[21];
        this.fullminusAmountEdit = (EditText) bindings[20];
        this.voucherSummaryEdit = (EditText) bindings[22];
        this.engineNoCheckBox = (CheckBox) bindings[29];
        this.fullminusLayout = (LinearLayout) bindings[10];
        this.fullminusLayout.setTag(null);
        this.discountLayout = (LinearLayout) bindings[11];
        this.discountLayout.setTag(null);
        this.voucherLayout = (LinearLayout) bindings[12];
        this.voucherLayout.setTag(null);
        this.expireDateLayout = (LinearLayout) bindings[15];
        this.expireDateLayout.setTag(null);
        this.expireTermLayout = (LinearLayout) bindings[16];
        this.expireTermLayout.setTag(null);
        this.discountDescText = (TextView) bindings[17];
        this.discountDescText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.conditionText = (TextView) bindings[3];
        this.conditionText.setTag(null);
        this.senderSelfRadio = (RadioButton) bindings[5];
        this.senderSelfRadio.setTag(null);
        this.senderOtherRadio = (RadioButton) bindings[6];
        this.senderOtherRadio.setTag(null);
        this.plateNoCheckBox = (CheckBox) bindings[27];
        this.shopNameText = (TextView) bindings[18];
        this.discountRadio = (RadioButton) bindings[8];
        this.discountRadio.setTag(null);
        this.fullminusRadio = (RadioButton) bindings[7];
        this.fullminusRadio.setTag(null);
        this.voucherRadio = (RadioButton) bindings[9];
        this.voucherRadio.setTag(null);
        this.vinCheckBox = (CheckBox) bindings[28];
        // Stores this binding on the root view so later lookups from the root return this
        // instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled before any
        // variable is set. With no DiscountInfo they show the null defaults traced in
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in each group mask (0x122, 0x112, 0x102, 0x142, 0x182 and 0x10a),
                // so this one bit refreshes every bound view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable to its setter by numeric id: 3 goes to setDiscountInfo, 2 to
        // setParentBinding and 7 to setActivity. Any other id returns false, so the caller can
        // tell the variable was not applied.
        switch(variableId) {
            case 3 :
                setDiscountInfo((DiscountInfo) variable);
                return true;
            case 2 :
                setParentBinding((ViewDataBinding) variable);
                return true;
            case 7 :
                setActivity((AddCouponActivity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setParentBinding(ViewDataBinding parentBinding) {
        this.parentBinding = parentBinding;
    }

    public void setActivity(AddCouponActivity activity) {
        this.activity = activity;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        // Registration comes before the assignment, so later property changes on this object reach
        // onFieldChange as local field 1. Passing a new object moves observation off the old one,
        // and passing null stops observing.
        updateRegistration(1, discountInfo);
        this.discountInfo = discountInfo;
        synchronized(this) {
            // 0x2 is part of every group mask, so a new object refreshes all derived views. That
            // includes the valid-time and condition texts, which only 0x2 and 0x100 can refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 goes to the parent-binding handler and 1 to the DiscountInfo handler.
        // Returning false tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeParentBinding((ViewDataBinding) object, fieldId);
            case 1 :
                return onChangeDiscountInfo((DiscountInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParentBinding(ViewDataBinding ParentBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Maps DiscountInfo property ids to dirty bits: 0 for the whole object gives 0x2, 4 gives
     * 0x80, 6 gives 0x40, 13 gives 0x20, 15 gives 0x10 and 17 gives 0x8. Any other id returns
     * false and causes no rebind.
     */
    private boolean onChangeDiscountInfo(DiscountInfo DiscountInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
            case 4:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
            case 6:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
            case 13:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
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
            case 17:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being updated then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fullminusVisibility = 0;
        boolean typeEqualsDiscount = false;
        String discountInfoTitle = null;
        int expireTermVisibility = 0;
        boolean titleIsNull = false;
        boolean descIsNull = false;
        // Reads the field once so every value in this pass comes from the same object, even if
        // setDiscountInfo runs concurrently.
        DiscountInfo discountInfo = this.discountInfo;
        boolean expireTypeEqualsTerm = false;
        String discountInfoValidTime = null;
        Drawable fullminusOrVoucherBackground = null;
        boolean expireTypeEqualsDate = false;
        String discountInfoDesc = null;
        String titleTextValue = null;
        String discountInfoConditionStr = null;
        int expireDateVisibility = 0;
        boolean typeEqualsVoucher = false;
        boolean typeEqualsFullminus = false;
        boolean senderTypeEqualsSelf = false;
        boolean senderTypeEqualsOther = false;
        int voucherVisibility = 0;
        int discountVisibility = 0;
        // 0x1fa is 0x100|0x80|0x40|0x20|0x10|0x8|0x2, the union of all group masks, so nothing is
        // read from the entity when only 0x1 is set.
        if ((dirtyFlags & 0x1faL) != 0) {
            // 0x122 covers all, object replaced, or sender type. A null entity reads as sender
            // type 0, so neither sender radio is checked; 1 checks the self radio and 2 checks the
            // other radio.
            if ((dirtyFlags & 0x122L) != 0) {
                int discountInfoSenderType = 0;
                if (discountInfo != null) {
                    discountInfoSenderType = discountInfo.getSenderType();
                }
                senderTypeEqualsSelf = discountInfoSenderType == 1;
                senderTypeEqualsOther = discountInfoSenderType == 2;
            }
            // 0x112 covers all, object replaced, or title. A null title is swapped for the empty
            // string resource further down.
            if ((dirtyFlags & 0x112L) != 0) {
                if (discountInfo != null) {
                    discountInfoTitle = discountInfo.getTitle();
                }
                titleIsNull = discountInfoTitle == null;
                // The high bits ORed into the local copy record which branch was taken. Of these,
                // only 0x2000 and 0x200000 are tested later, to decide whether the non-discount
                // label values must be resolved.
                if((dirtyFlags & 0x112L) != 0) {
                    if(titleIsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // 0x102 holds only the all and object bits, so these two texts refresh when the
            // DiscountInfo is replaced or everything is invalidated, not on the per-property bits
            // 0x8 to 0x80. Both getters take the root view's Context.
            if ((dirtyFlags & 0x102L) != 0) {
                if (discountInfo != null) {
                    discountInfoValidTime = discountInfo.getValidTime(getRoot().getContext());
                    discountInfoConditionStr = discountInfo.getConditionStr(getRoot().getContext());
                }
            }
            // Expire type 0 shows the term layout and checks its radio, and 1 does the same for
            // the date layout. A null entity reads as 0, so the term layout shows; any other value
            // hides both layouts and checks neither radio.
            if ((dirtyFlags & 0x142L) != 0) {
                int discountInfoExpireType = 0;
                if (discountInfo != null) {
                    discountInfoExpireType = discountInfo.getExpireType();
                }
                expireTypeEqualsTerm = discountInfoExpireType == 0;
                expireTypeEqualsDate = discountInfoExpireType == 1;
                if((dirtyFlags & 0x142L) != 0) {
                    if(expireTypeEqualsTerm) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x142L) != 0) {
                    if(expireTypeEqualsDate) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                expireTermVisibility = expireTypeEqualsTerm ? View.VISIBLE : View.GONE;
                expireDateVisibility = expireTypeEqualsDate ? View.VISIBLE : View.GONE;
            }
            // 0x182 covers all, object replaced, or description. A null description is replaced by
            // the empty string resource in the text step below.
            if ((dirtyFlags & 0x182L) != 0) {
                if (discountInfo != null) {
                    discountInfoDesc = discountInfo.getDesc();
                }
                descIsNull = discountInfoDesc == null;
                if((dirtyFlags & 0x182L) != 0) {
                    if(descIsNull) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            // Type 1 sets typeEqualsFullminus, 2 sets typeEqualsDiscount and 5 sets
            // typeEqualsVoucher. The single matching layout becomes VISIBLE and its radio is
            // checked. Any other value, including the 0 read from a null entity, hides all three
            // layouts.
            if ((dirtyFlags & 0x10aL) != 0) {
                int discountInfoType = 0;
                if (discountInfo != null) {
                    discountInfoType = discountInfo.getType();
                }
                typeEqualsDiscount = discountInfoType == 2;
                typeEqualsVoucher = discountInfoType == 5;
                typeEqualsFullminus = discountInfoType == 1;
                // When the type is not 2, 0x2000 and 0x200000 are set, so the fullminus-or-voucher
                // label text and background are resolved after this block.
                if((dirtyFlags & 0x10aL) != 0) {
                    if(typeEqualsDiscount) {
                            dirtyFlags |= 0x4000L|0x100000L|0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L|0x80000L|0x200000L;
                    }
                }
                if((dirtyFlags & 0x10aL) != 0) {
                    if(typeEqualsVoucher) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x10aL) != 0) {
                    if(typeEqualsFullminus) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x200000L) != 0) {
                    if(typeEqualsFullminus) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x2000L) != 0) {
                    if(typeEqualsFullminus) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                voucherVisibility = typeEqualsVoucher ? View.VISIBLE : View.GONE;
                fullminusVisibility = typeEqualsFullminus ? View.VISIBLE : View.GONE;
                discountVisibility = typeEqualsDiscount ? View.VISIBLE : View.GONE;
            }
        }
        // Background for any type other than 2: type 1 gets the fullminus drawable and every other
        // type gets the voucher drawable.
        if ((dirtyFlags & 0x200000L) != 0) {
            fullminusOrVoucherBackground = typeEqualsFullminus ? getDrawableFromResource(typeLabel, R.drawable.character_fullminus_bg) : getDrawableFromResource(typeLabel, R.drawable.character_voucher_bg);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            // Shows the empty string resource instead of passing a null title to the view.
            titleTextValue = titleIsNull ? titleText.getResources().getString(io.rong.imkit.R.string.empty) : discountInfoTitle;
        }
        // Label text for types other than 2, chosen the same way as the background: 1 gives the
        // fullminus brief and any other value gives the voucher brief. It stays null when the type
        // is 2, because 0x2000 was not set.
        String typeBrief = (dirtyFlags & 0x2000L) != 0
                ? typeEqualsFullminus ? typeLabel.getResources().getString(R.string.fullminus_brief)
                : typeLabel.getResources().getString(R.string.voucher_brief) : null;
        String descTextValue = (dirtyFlags & 0x182L) != 0 ? descIsNull ? discountDescText.getResources().getString(io.rong.imkit.R.string.empty) : discountInfoDesc : null;
        Drawable typeLabelBackground;
        // Type 2 overrides both the label text and the background. For example, type 5 yields the
        // voucher brief and voucher background; type 0 yields the same brief and background, while
        // all three layouts stay GONE.
        if ((dirtyFlags & 0x10aL) != 0) {
            if (typeEqualsDiscount) {
                typeBrief = typeLabel.getResources().getString(R.string.discount_brief);
            }
            typeLabelBackground = typeEqualsDiscount ? getDrawableFromResource(typeLabel, R.drawable.character_discount_bg) : fullminusOrVoucherBackground;
        } else {
            // Outside the type group these values are never written, because the typeLabel updates
            // below are guarded by the same mask.
            typeLabelBackground = null;
            typeBrief = null;
        }
        // Views are written only for groups whose bits are set, so a group that did not change
        // keeps its current view state.
        if ((dirtyFlags & 0x142L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.expireByDateRadio, expireTypeEqualsDate);
            CompoundButtonBindingAdapter.setChecked(this.expireByTermRadio, expireTypeEqualsTerm);
            this.expireDateLayout.setVisibility(expireDateVisibility);
            this.expireTermLayout.setVisibility(expireTermVisibility);
        }
        // Both texts come from getters that take the root view's Context, computed above under the
        // same 0x102 mask.
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.validTimeText, discountInfoValidTime);
            TextViewBindingAdapter.setText(this.conditionText, discountInfoConditionStr);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            ViewBindingAdapter.setBackground(this.typeLabel, typeLabelBackground);
            TextViewBindingAdapter.setText(this.typeLabel, typeBrief);
            this.fullminusLayout.setVisibility(fullminusVisibility);
            this.discountLayout.setVisibility(discountVisibility);
            this.voucherLayout.setVisibility(voucherVisibility);
            CompoundButtonBindingAdapter.setChecked(this.discountRadio, typeEqualsDiscount);
            CompoundButtonBindingAdapter.setChecked(this.fullminusRadio, typeEqualsFullminus);
            CompoundButtonBindingAdapter.setChecked(this.voucherRadio, typeEqualsVoucher);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.discountDescText, descTextValue);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        // Sets both sender radios from the two comparisons, so at most one of them is checked.
        if ((dirtyFlags & 0x122L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.senderSelfRadio, senderTypeEqualsSelf);
            CompoundButtonBindingAdapter.setChecked(this.senderOtherRadio, senderTypeEqualsOther);
        }
    }

    /**
     * Rejects a view whose tag is not this layout's marker by throwing a RuntimeException that
     * includes the tag found, instead of casting unrelated views.
     */
    public static ActivityAddCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_add_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddCouponBinding(bindingComponent, view);
    }
}
