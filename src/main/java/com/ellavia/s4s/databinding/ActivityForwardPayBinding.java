/*
 * Binds the forward-pay screen to a shop. It loads the shop's first photo into an image view and
 * shows the shop's name, or a string resource when there is no name. setCarShop() registers the
 * shop as observable local field 1, so a field-0 change on the shop sets the same 0x2 bit as
 * passing in a new shop. executeBindings() reads the carShop field directly and touches the views
 * only when 0x2 or 0x8 is pending. Calling bind() on a view whose root tag does not match throws
 * before any binding is made.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.entity.CarShop;

import io.rong.imkit.R;

public class ActivityForwardPayBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Views that carry an id but take no part in the bindings
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_actionbar_back, 3);
        sViewsWithIds.put(R.id.custom_actionbar_left_txt, 4);
        sViewsWithIds.put(R.id.custom_actionbar_title, 5);
        sViewsWithIds.put(R.id.custom_actionbar_right, 6);
        sViewsWithIds.put(R.id.custom_actionbar_right_txt, 7);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.coupon_title, 8);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.verify_code_img, 9);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.print_btn, 10);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.back_home_btn, 11);
    }

    public final TextView actionbarLeftTxt;
    public final ImageView actionbarRight;
    public final TextView actionbarRightTxt;
    public final TextView actionbarTitle;
    public final TextView backHomeBtn;
    public final TextView couponTitle;
    public final TextView couponName;
    public final TextView printBtn;
    public final SimpleDraweeView photoImage;
    public final LinearLayout rootLayout;
    public final ImageView verifyCodeImg;
    public final ImageView actionbarBack;
    private android.databinding.ViewDataBinding parentBinding;
    private CouponDetailActivity activity;
    private CarShop carShop;
    /**
     * Bit 0x1 is the parent binding and 0x2 the shop. The bits 0x10 to 0x80 are only ever set on
     * the local copy inside executeBindings().
     */
    private long dirtyFlags = -1;

    public ActivityForwardPayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Fills 12 slots. Slots 0 to 2 are the views bindings write to, and slots 3 to 11 come
        // from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actionbarBack = (ImageView) bindings[3];
        this.actionbarLeftTxt = (TextView) bindings[4];
        this.actionbarRight = (ImageView) bindings[6];
        this.actionbarRightTxt = (TextView) bindings[7];
        this.actionbarTitle = (TextView) bindings[5];
        this.backHomeBtn = (TextView) bindings[11];
        this.couponTitle = (TextView) bindings[8];
        this.couponName = (TextView) bindings[1];
        this.couponName.setTag(null);
        this.photoImage = (SimpleDraweeView) bindings[2];
        this.photoImage.setTag(null);
        this.printBtn = (TextView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verifyCodeImg = (ImageView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the "everything" bit. executeBindings() pairs it with 0x2 (shop) as mask 0xa.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setActivity((CouponDetailActivity) variable);
                break;
            case 2:
                setParentBinding((android.databinding.ViewDataBinding) variable);
                break;
            case 3:
                setCarShop((CarShop) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setParentBinding(android.databinding.ViewDataBinding parentBinding) {
        this.parentBinding = parentBinding;
    }

    public void setActivity(CouponDetailActivity activity) {
        this.activity = activity;
    }

    public void setCarShop(CarShop carShop) {
        // Registering the new shop as local field 1 moves the change listener off any previous
        // shop. A null shop leaves nothing registered.
        this.updateRegistration(1, carShop);
        this.carShop = carShop;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        // Dirtying before requestRebind() makes the scheduled pass see bit 0x2.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeParentBinding((android.databinding.ViewDataBinding) observable, fieldId);
            case 1:
                return onChangeCarShop((CarShop) observable, fieldId);
        }
        return false;
    }

    /**
     * Parent field 0 raises 0x1, which no mask in executeBindings() includes, so it causes no redraw.
     */
    private boolean onChangeParentBinding(android.databinding.ViewDataBinding parentBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Marks the parent change in bit 0x1 and returns true.
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCarShop(CarShop shop, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String carShopFirstPhoto = null;
        boolean carShopNameJavaLangStringIsEmpty = false;
        boolean carShopNameNull = false;
        // Read straight from the field, so a shop set during this pass may be seen here even
        // though its bit is handled next time.
        final boolean carShopNotNull = carShop != null;
        String carShopName = null;

        // 0xa: the shop changed or everything was invalidated
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (carShopNotNull) {
                    // 0x20 records that a shop is present and the name may be read. 0x10 records
                    // that there is no shop.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            carShopFirstPhoto = carShopNotNull ? carShop.getFirstPhoto() : null;
        }

        if ((dirtyFlags & 0x20L) != 0) {
            carShopName = carShop == null ? null : carShop.getName();
            // Despite its name, this flag is true when getName() returned a non-null value.
            carShopNameJavaLangStringIsEmpty = carShopName != null;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // Trace: a null shop gives false and the resource text. A shop named "Lux" gives true,
            // sets 0x80, and the name is read again below, so "Lux" is shown.
            carShopNameNull = carShopNotNull ? carShopNameJavaLangStringIsEmpty : false;
            if ((dirtyFlags & 0xaL) != 0) {
                if (carShopNameNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            carShopName = carShop == null ? null : carShop.getName();
        }
        // Without a shop name the text falls back to the empty string resource
        if ((dirtyFlags & 0xaL) != 0) {
            // The resource is resolved through couponName's own Resources.
            carShopName = carShopNameNull ? carShopName : couponName.getResources().getString(R.string.empty);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // When there is no shop, carShopFirstPhoto stays null and null is passed as the URI.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.photoImage, carShopFirstPhoto);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.couponName, carShopName);
        }
    }

    public static ActivityForwardPayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_forward_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForwardPayBinding(bindingComponent, view);
    }
}
