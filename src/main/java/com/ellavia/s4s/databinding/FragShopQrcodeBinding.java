/*
 * Binds a shop QR-code screen: a CarShop supplies the first photo for the SimpleDraweeView and the
 * name for the name text, while the other views are only looked up. setShop registers the shop as
 * observed field 1, so both a new shop and a change reported by the shop set bit 0x2 and request a
 * rebind. executeBindings takes the pending bits and picks the name text through branch bits added
 * to its local copy. It writes the photo and name only when bit 0x2 or the full-rebind bit 0x8 is
 * set.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.entity.CarShop;

public class FragShopQrcodeBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 3 to 5 follow the tagged views in slots 0 to 2, giving the 6 slots passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.coupon_title, 3);
    sViewsWithIds.put(R.id.verify_code_img, 4);
    sViewsWithIds.put(R.id.save_btn, 5);
  }
  // views
  public final TextView titleText;
  public final ScrollView scrollView;
  public final TextView saveButton;
  public final SimpleDraweeView photoView;
  public final TextView nameText;
  public final ImageView verifyCodeImage;
  // variables
  private android.databinding.ViewDataBinding includedBinding;
  private CouponDetailActivity activity;
  private CarShop shop;
  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1;
  public FragShopQrcodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // There are two observed fields: slot 0 for the included binding and slot 1 for the shop.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.titleText = (TextView) bindings[3];
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.saveButton = (TextView) bindings[5];
    this.photoView = (SimpleDraweeView) bindings[2];
    this.photoView.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.verifyCodeImage = (ImageView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 falls inside the 0xa mask, so both the photo and the name are rewritten.
        dirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (7 == variableId) {
      setActivity((CouponDetailActivity) variable);
    }
      else if (3 == variableId) {
      setShop((CarShop) variable);
    }
      else if (2 == variableId) {
      setIncludedBinding((android.databinding.ViewDataBinding) variable);
    }
      else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setIncludedBinding(android.databinding.ViewDataBinding _all) {
    // Only stores the value; no listener is registered and no dirty bit is set.
    this.includedBinding = _all;
  }
  public void setActivity(CouponDetailActivity activity) {
    this.activity = activity;
  }
  public void setShop(CarShop shop) {
    // Registering slot 1 moves the listener to the new shop, so later changes inside that shop
    // reach onChangeShop.
    updateRegistration(1, shop);
    this.shop = shop;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedBinding((android.databinding.ViewDataBinding) object, fieldId);
      case 1 :
        return onChangeShop((CarShop) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludedBinding(android.databinding.ViewDataBinding Include, int fieldId) {
      switch (fieldId) {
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
  private boolean onChangeShop(CarShop Shop, int fieldId) {
      switch (fieldId) {
        case 0:
              {
              // A change with field id 0 on the shop sets the same bit as setShop, so an edited
              // shop is redrawn just like a replaced one.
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // variables
    CarShop shop = this.shop;
    // values
    java.lang.String ShopName = null;
    java.lang.String ShopGetFirstPhoto = null;
    boolean ShopNotNull = false;
    boolean ShopNameNotNull = false;
    boolean ShopHasName = false;
    // Mask 0xa is the shop bit 0x2 or the full-rebind bit 0x8.
    if ((dirtyFlags & 0xaL) != 0) {
        ShopNotNull = (shop) != (null);
        if((dirtyFlags & 0xaL) != 0) {
            // Bit 0x20 marks a non-null shop, and only that bit lets the next block read the name.
            if(ShopNotNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        ShopGetFirstPhoto = ((shop != null) ? (shop.getFirstPhoto()):(null));
    }
    // Without 0x20 the name stays null and ShopNameNotNull stays false.
    if ((dirtyFlags & 0x20L) != 0) {
        ShopName = ((shop != null) ? (shop.getName()):(null));
        ShopNameNotNull = (ShopName) != (null);
    }
    if ((dirtyFlags & 0xaL) != 0) {


        // The result is true only when both the shop and its name are non-null; 0x80 or 0x40
        // records which case applies.
        ShopHasName = ((ShopNotNull) ? (ShopNameNotNull):(false));
        if((dirtyFlags & 0xaL) != 0) {
            if(ShopHasName) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
    }
    // Bit 0x80 reads the name again, giving the same value as the read above.
    if ((dirtyFlags & 0x80L) != 0 && shop != null) {
        ShopName = shop.getName();
    }
    // without a shop name the text falls back to an empty string
    if ((dirtyFlags & 0xaL) != 0) {
        // For example, a shop whose getName() returns null ends with the empty resource string,
        // while an empty but non-null name is kept.
        if(!ShopHasName) {
            ShopName = this.nameText.getResources().getString(io.rong.imkit.R.string.empty);
        }
    }
    else {
        // This branch runs only when no 0xa bit is set, and in that case the views below are not
        // written either.
        ShopName = null;
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // With a null shop the photo URI is null and the name is the empty resource string.
        android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.photoView, ShopGetFirstPhoto);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, ShopName);
    }
  }
  public static FragShopQrcodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including a missing one, throws before a binding is built.
    if (!"layout/frag_shop_qrcode_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragShopQrcodeBinding(bindingComponent, view);
  }
}
