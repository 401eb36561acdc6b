/*
 * Binds the dispatch-customer screen's views to a send type. It shows the group of rows that
 * belongs to the current type and puts that type's note in a text view. The constructor places the
 * inflated views into fields by slot index and then calls invalidateAll(), so the first pass draws
 * everything. setSendType() is the only setter that raises a bit executeBindings() acts on.
 * executeBindings() copies and clears the dirty bits under the object lock, then sets row
 * visibility and the note text. bind() checks the root view's tag before it builds an instance.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.DispatchCustomerAcitivity;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DiscountInfo;

public class ActivityDispatchCustomerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings() returns. For example, customer_tel
     * goes to slot 9, which the constructor reads back as customerTel.
     */
    private static final SparseIntArray sViewsWithIds;

    // Views that carry an id but take no part in the bindings
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_tel_behind, 8);
        sViewsWithIds.put(R.id.customer_tel, 9);
        sViewsWithIds.put(R.id.linear_name, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.car_vih_behind, 12);
        sViewsWithIds.put(R.id.car_vih, 13);
        sViewsWithIds.put(R.id.staff_name, 14);
        sViewsWithIds.put(R.id.department_name, 15);
        sViewsWithIds.put(R.id.subtract, 16);
        sViewsWithIds.put(R.id.dispatch_coupon_number, 17);
        sViewsWithIds.put(R.id.plus, 18);
        sViewsWithIds.put(io.rong.imkit.R.id.time, 19);
        sViewsWithIds.put(R.id.qrcode_note_edit_behind, 20);
        sViewsWithIds.put(R.id.qrcode_note_edit, 21);
        sViewsWithIds.put(R.id.desc_edit_behind, 22);
        sViewsWithIds.put(R.id.desc_edit, 23);
        sViewsWithIds.put(R.id.dispatch_coupon, 24);
    }

    public final EditText carVih;
    public final TextView carVihBehind;
    public final EditText customerTel;
    public final TextView customerTelBehind;
    public final TextView departmentName;
    public final EditText descEdit;
    public final TextView descEditBehind;
    public final TextView dispatchCoupon;
    public final EditText dispatchCouponNumber;
    public final LinearLayout linearName;
    public final EditText nameEdit;
    public final TextView noteText;
    public final EditText qrcodeNoteEdit;
    public final TextView qrcodeNoteEditBehind;
    public final LinearLayout rootLayout;
    public final TextView staffName;
    public final TextView timeText;
    private final LinearLayout firstRow;
    private final LinearLayout fifthRow;
    private final LinearLayout fourthRow;
    private android.databinding.ViewDataBinding parentBinding;
    private DispatchCustomerAcitivity activity;
    private DiscountInfo discountInfo;
    private CouponPkg couponPkg;
    private DispatchCustomerAcitivity.SendTypeEnum sendType;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll() replaces it with
     * 0x20. Bit 0x1 is the parent binding, 0x2 the discount info and 0x4 the send type.
     */
    private long dirtyFlags = -1;
    public final ImageView plusButton;
    private final LinearLayout secondRow;
    private final LinearLayout sixthRow;
    public final ImageView subtractButton;
    private final LinearLayout thirdRow;

    public ActivityDispatchCustomerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument, 2, is the number of observable local fields, matching localFieldId 0
        // and 1 in onFieldChange().
        super(bindingComponent, root, 2);
        // Fills 25 slots. Slots 0 to 7 are the tagged views that bindings write to, and slots 8 to
        // 24 come from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.carVih = (EditText) bindings[13];
        this.carVihBehind = (TextView) bindings[12];
        this.customerTel = (EditText) bindings[9];
        this.customerTelBehind = (TextView) bindings[8];
        this.departmentName = (TextView) bindings[15];
        this.descEdit = (EditText) bindings[23];
        this.descEditBehind = (TextView) bindings[22];
        this.dispatchCoupon = (TextView) bindings[24];
        this.dispatchCouponNumber = (EditText) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings() used to locate this view, so only the root
        // keeps a binding tag.
        this.rootLayout.setTag(null);
        this.linearName = (LinearLayout) bindings[10];
        this.firstRow = (LinearLayout) bindings[1];
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[2];
        this.secondRow.setTag(null);
        this.thirdRow = (LinearLayout) bindings[3];
        this.thirdRow.setTag(null);
        this.fourthRow = (LinearLayout) bindings[4];
        this.fourthRow.setTag(null);
        this.fifthRow = (LinearLayout) bindings[5];
        this.fifthRow.setTag(null);
        this.sixthRow = (LinearLayout) bindings[6];
        this.sixthRow.setTag(null);
        this.nameEdit = (EditText) bindings[11];
        this.plusButton = (ImageView) bindings[18];
        this.qrcodeNoteEdit = (EditText) bindings[21];
        this.qrcodeNoteEditBehind = (TextView) bindings[20];
        this.noteText = (TextView) bindings[7];
        this.noteText.setTag(null);
        this.staffName = (TextView) bindings[14];
        this.subtractButton = (ImageView) bindings[16];
        this.timeText = (TextView) bindings[19];
        // Stores this binding on the root view, so the root can later be mapped back to this
        // instance.
        setRootTag(root);
        // Must come after every field is assigned, because the pending rebind touches the row and
        // note views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the "everything" bit. executeBindings() tests it together with 0x4 (send type), so a full
            // invalidation reapplies the send-type rows and note.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x1 and 0x2, even though they change
            // nothing on screen.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each case casts the object to that variable's type, so a wrong type throws
        // ClassCastException. An unknown id leaves the binding untouched and returns false.
        switch (variableId) {
            case 2:
                setParentBinding((android.databinding.ViewDataBinding) variable);
                break;
            case 7:
                setActivity((DispatchCustomerAcitivity) variable);
                break;
            case 3:
                setDiscountInfo((DiscountInfo) variable);
                break;
            case 17:
                setSendType((DispatchCustomerAcitivity.SendTypeEnum) variable);
                break;
            case 10:
                setCouponPkg((CouponPkg) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only this setter marks the binding dirty, so only a new send type changes what executeBindings() draws.
     */
    public void setSendType(DispatchCustomerAcitivity.SendTypeEnum sendType) {
        this.sendType = sendType;
        synchronized (this) {
            // 0x4 is the send-type bit. Together with 0x20 it forms the 0x24 mask checked in executeBindings().
            dirtyFlags |= 0x4L;
        }
        // Fires change id 17, the same id setVariable() routes to this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setParentBinding(android.databinding.ViewDataBinding parentBinding) {
        this.parentBinding = parentBinding;
    }

    public void setActivity(DispatchCustomerAcitivity activity) {
        this.activity = activity;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setCouponPkg(CouponPkg couponPkg) {
        this.couponPkg = couponPkg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeParentBinding((android.databinding.ViewDataBinding) observable, fieldId);
            case 1:
                return onChangeDiscountInfo((DiscountInfo) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeParentBinding(android.databinding.ViewDataBinding parentBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Field 0 of the parent binding raises bit 0x1. executeBindings() never tests 0x1, so this
                    // change redraws nothing here.
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDiscountInfo(DiscountInfo discountInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x2 is likewise outside every mask executeBindings() tests.
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // executeBindings() works on a local copy, so bits added while it runs wait for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the same lock the setters use means no bit can be lost between the
            // read and the reset.
            this.dirtyFlags = 0;
        }
        String noteTextJavaLangString = null;
        int secondRowAndroidVisibility = 0;
        int firstRowAndroidVisibility = 0;
        int fourthRowAndroidVisibility = 0;
        int fifthRowAndroidVisibility = 0;
        int thirdRowAndroidVisibility = 0;
        DispatchCustomerAcitivity.SendTypeEnum sendTypeEnum = this.sendType;
        boolean sendTypeOnlineShop = false;
        boolean sendTypeQrcode = false;
        boolean sendTypeStaff = false;
        boolean sendTypeCustomer = false;

        // 0x24: the send type changed or everything was invalidated
        if ((dirtyFlags & 0x24L) != 0) {
            // The four comparisons use identity. A null send type makes all four false, which
            // hides rows one to six and leaves the note null.
            sendTypeOnlineShop = (sendTypeEnum) == (DispatchCustomerAcitivity.SendTypeEnum.ONLINE_SHOP);
            sendTypeQrcode = (sendTypeEnum) == (DispatchCustomerAcitivity.SendTypeEnum.QRCODE);
            sendTypeStaff = (sendTypeEnum) == (DispatchCustomerAcitivity.SendTypeEnum.STAFF);
            sendTypeCustomer = (sendTypeEnum) == (DispatchCustomerAcitivity.SendTypeEnum.CUSTOMER);
            if ((dirtyFlags & 0x24L) != 0) {
                if (sendTypeOnlineShop) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (sendTypeQrcode) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (sendTypeStaff) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (sendTypeCustomer) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if (sendTypeEnum != null) {
                // The note comes from the enum constant itself, so each send type carries its own
                // text.
                noteTextJavaLangString = sendTypeEnum.getNote();
            }
            // Example: with QRCODE, the fifth-row value is VISIBLE and every other value is GONE.
            // With CUSTOMER, both the first and second rows become VISIBLE.
            fourthRowAndroidVisibility = sendTypeOnlineShop ? View.VISIBLE : View.GONE;
            fifthRowAndroidVisibility = sendTypeQrcode ? View.VISIBLE : View.GONE;
            thirdRowAndroidVisibility = sendTypeStaff ? View.VISIBLE : View.GONE;
            firstRowAndroidVisibility = sendTypeCustomer ? View.VISIBLE : View.GONE;
            secondRowAndroidVisibility = sendTypeCustomer ? View.VISIBLE : View.GONE;
        }
        // When neither 0x4 nor 0x20 was set, the views keep whatever visibility and text the last
        // pass gave them.
        if ((dirtyFlags & 0x24L) != 0) {
            this.firstRow.setVisibility(firstRowAndroidVisibility);
            this.secondRow.setVisibility(secondRowAndroidVisibility);
            this.thirdRow.setVisibility(thirdRowAndroidVisibility);
            this.fourthRow.setVisibility(fourthRowAndroidVisibility);
            this.fifthRow.setVisibility(fifthRowAndroidVisibility);
            // The sixth row takes the same visibility value as the fifth row.
            this.sixthRow.setVisibility(fifthRowAndroidVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, noteTextJavaLangString);
        }
    }

    public static ActivityDispatchCustomerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag also fails this equality check and ends in the RuntimeException below.
        if (!"layout/activity_dispatch_customer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDispatchCustomerBinding(bindingComponent, view);
    }
}
