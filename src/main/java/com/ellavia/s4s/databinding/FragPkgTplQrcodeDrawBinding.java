/*
 * Binds a coupon-package QR-code screen. A CouponPkg fills the title and coupon-count texts, a
 * CouponQrcode fills the creation-time, sign and remaining-count texts, and an observed
 * ViewDataBinding is stored as the container layout's tag. Setters record which input changed as a
 * bit in dirtyFlags and then request a rebind. executeBindings later takes and clears those bits
 * under the lock and rewrites only the views whose masks match. Views are looked up once in the
 * constructor, and bind() accepts only a root whose tag names this layout.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.fragment.CashDoneFragment;

import io.rong.imkit.R;

public class FragPkgTplQrcodeDrawBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps views that have no binding expression to their slot in the bindings array. Slots 7 to 10
   * follow the seven tagged views in slots 0 to 6, which is why mapBindings is asked for 11 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.icon, 7);
    sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.creator, 8);
    sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.qrcode_img, 9);
    sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.save_btn, 10);
  }
  // views
  public final TextView createTimeText;
  public final TextView creatorText;
  public final ScrollView scrollView;
  public final SimpleDraweeView iconView;
  private final RelativeLayout containerLayout;
  private final TextView titleText;
  private final TextView couponCountText;
  public final TextView qrcodeSignText;
  public final ImageView qrcodeImage;
  public final TextView saveButton;
  public final TextView remainingCountText;
  // variables
  private CouponPkg pkg;
  private android.databinding.ViewDataBinding includedBinding;
  private CashDoneFragment fragment;
  private CouponQrcode qrcode;
  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1;
  public FragPkgTplQrcodeDrawBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 is the number of observed fields; slot 0 is the one setIncludedBinding registers and
    // onFieldChange handles.
    super(bindingComponent, root, 1);
    // The casts below depend on these array positions, which come from each view's layout tag
    // number or from sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.createTimeText = (TextView) bindings[4];
    this.createTimeText.setTag(null);
    this.creatorText = (TextView) bindings[8];
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.iconView = (SimpleDraweeView) bindings[7];
    this.containerLayout = (RelativeLayout) bindings[1];
    // This tag must start out cleared because executeBindings later stores the included binding in
    // it.
    this.containerLayout.setTag(null);
    this.titleText = (TextView) bindings[5];
    this.titleText.setTag(null);
    this.couponCountText = (TextView) bindings[6];
    this.couponCountText.setTag(null);
    this.qrcodeSignText = (TextView) bindings[2];
    this.qrcodeSignText.setTag(null);
    this.qrcodeImage = (ImageView) bindings[9];
    this.saveButton = (TextView) bindings[10];
    this.remainingCountText = (TextView) bindings[3];
    this.remainingCountText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so every view is filled even if no setter is ever called.
    invalidateAll();
  }
  /**
   * Replaces every pending bit with the full-rebind bit 0x10, which is part of every mask in executeBindings().
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit counts as pending, including the -1 start value.
      return dirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Ids 7, 2, 16 and 3 go to the fragment, included-binding, package and qrcode setters. Any
    // other id returns false, so the caller can tell that the variable is not part of this layout.
    boolean variableSet = true;
      if (7 == variableId) {
      setFragment((CashDoneFragment) variable);
    }
      else if (2 == variableId) {
      setIncludedBinding((android.databinding.ViewDataBinding) variable);
    }
      else if (16 == variableId) {
      setPkg((CouponPkg) variable);
    }
      else if (3 == variableId) {
      setQrcode((CouponQrcode) variable);
    }
      else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Sets only bit 0x2, so executeBindings() recomputes just the title and coupon-count texts.
   */
  public void setPkg(CouponPkg pkg) {
    this.pkg = pkg;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // Uses the same id 16 that setVariable maps to the package, so property listeners on this
    // binding see the change.
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  public void setIncludedBinding(android.databinding.ViewDataBinding _all) {
    // Registers the binding in slot 0, so its later changes come back through onFieldChange and
    // set bit 0x1 again.
    updateRegistration(0, _all);
    this.includedBinding = _all;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public void setFragment(CashDoneFragment fragment) {
    // Only stores the fragment: no dirty bit is set and no rebind is requested.
    this.fragment = fragment;
  }
  public void setQrcode(CouponQrcode qrcode) {
    this.qrcode = qrcode;
    synchronized(this) {
        // Bit 0x8 falls in the 0x18 mask, which recomputes only the three qrcode texts.
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field. Other slots return false, meaning that no rebind is
    // needed.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedBinding((android.databinding.ViewDataBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludedBinding(android.databinding.ViewDataBinding Include, int fieldId) {
      switch (fieldId) {
        // A change with field id 0 marks bit 0x1. Returning true tells the base class to schedule
        // a rebind.
        case 0:
              {
              synchronized(this) {
                      dirtyFlags |= 0x1L;
                  }
                 return true;
              }
      }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so a setter that runs while views are being
    // written sets fresh bits for the next pass instead of having them wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // variables
    CouponPkg pkg = this.pkg;
    android.databinding.ViewDataBinding Include = this.includedBinding;
    CouponQrcode qrcode = this.qrcode;
    // values
    java.lang.String PkgGetTitleNull = null;
    int PkgCouponsCount = 0;
    boolean PkgGetTitleIsEmpty = false;
    java.lang.String QrcodeGetQrcodeSign = null;
    int QrcodeGetSendNum = 0;
    java.lang.String QrcodeGetCreateTime = null;
    int QrcodeGetTotal = 0;
    java.lang.String CouponCountTextAndroidStri = null;
    java.lang.String PkgGetTitleUse = null;

    java.lang.String PkgCouponsContst = null;

    java.lang.String QrcodeGetCreateTimeUser = null;
    java.lang.String QrcodeGetTotalQrcodeGetS = null;
    if ((dirtyFlags & 0x12L) != 0) {
        // With a null package the title stays null and the count stays 0, so the count text ends
        // in 0 and the title becomes empty.
        if(pkg != null) {
            PkgGetTitleNull = pkg.getTitle();
            PkgCouponsCount = pkg.couponsCount();
        }


        // The test checks only for null: an empty but non-null title is passed through unchanged.
        PkgGetTitleIsEmpty = (PkgGetTitleNull) == (null);
        // For example, a package with 3 coupons gives the prefix literal, then 3, and after the
        // next steps the suffix literal.
        PkgCouponsContst = "内含" + PkgCouponsCount;
        if((dirtyFlags & 0x12L) != 0) {
            if(PkgGetTitleIsEmpty) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        CouponCountTextAndroidStri = PkgCouponsContst + "张优惠券";

        // a missing title is shown as an empty text
        PkgGetTitleUse = ((PkgGetTitleIsEmpty) ? (""):(PkgGetTitleNull));

    }
    if ((dirtyFlags & 0x18L) != 0) {


        // With a null qrcode the numbers stay 0 and the time stays null. String concatenation then
        // ends the time text with "null", and the remaining count reads 0.
        if(qrcode != null) {
            QrcodeGetTotal = qrcode.getTotal();
            QrcodeGetQrcodeSign = qrcode.getQrcodeSign();
            QrcodeGetSendNum = qrcode.getSendNum();
            QrcodeGetCreateTime = qrcode.getCreateTime();
        }

        QrcodeGetCreateTimeUser = "创建时间：" + (QrcodeGetCreateTime);
        // The remaining count is total minus sent. For example, total 10 and sendNum 3 put 7
        // between the prefix and the unit literal; if sendNum exceeds total, the negative result
        // is shown as is.
        QrcodeGetTotalQrcodeGetS = "剩余数量：" + ((QrcodeGetTotal) - (QrcodeGetSendNum)) + "张";
    }
    // Each group of view writes uses the same mask as the values it needs, so a view is touched
    // only when its input or the full-rebind bit changed.
    if ((dirtyFlags & 0x12L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.couponCountText, CouponCountTextAndroidStri);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, PkgGetTitleUse);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, QrcodeGetCreateTimeUser);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.qrcodeSignText, QrcodeGetQrcodeSign);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.remainingCountText, QrcodeGetTotalQrcodeGetS);
    }
    // Mask 0x11 means the included binding changed or a full rebind is pending. That binding is
    // kept as the container's tag rather than shown.
    if ((dirtyFlags & 0x11L) != 0) {

        this.containerLayout.setTag(Include);
    }
  }
  public static FragPkgTplQrcodeDrawBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including a missing one, throws, so this class is never attached to a
    // different layout.
    if (!"layout/frag_pkg_tpl_qrcode_draw_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragPkgTplQrcodeDrawBinding(bindingComponent, view);
  }
}
