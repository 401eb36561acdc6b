/*
 * Binds one card-level list row: a CardLevel supplies the card image, the template name, a
 * member-number text and a level name that depends on the template type. setCardLevel sets bit 0x4
 * and requests a rebind. executeBindings reads the image, template name, number and type, reads
 * the name only when the type is not 2, and writes all four views when 0x4 or the full-rebind bit
 * 0x8 is pending. Branch bits 0x10 to 0x80 are added to the local copy of the flags to steer these
 * steps.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.fragment.CouponFragment;

public class ItemCardLevelBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // card_bg_cover takes slot 5, after the tagged views in slots 0 to 4.
    sViewsWithIds.put(R.id.card_bg_cover, 5);
  }
  // views
  public final SimpleDraweeView cardImage;
  public final ImageView cardBgCover;
  private final FrameLayout rootLayout;
  private final TextView tplNameText;
  private final TextView nameText;
  private final TextView memberNumText;
  // variables
  private android.databinding.ViewDataBinding includedBinding;
  private CouponFragment fragment;
  private CardLevel cardLevel;
  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1;
  public ItemCardLevelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // One observed field, slot 0, matches the single case in onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.cardImage = (SimpleDraweeView) bindings[1];
    this.cardImage.setTag(null);
    this.cardBgCover = (ImageView) bindings[5];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tplNameText = (TextView) bindings[2];
    this.tplNameText.setTag(null);
    this.nameText = (TextView) bindings[3];
    this.nameText.setTag(null);
    this.memberNumText = (TextView) bindings[4];
    this.memberNumText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 falls in the 0xc mask, so all four views are written on the next pass.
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
    // Ids 7, 2 and 3 go to the fragment, included-binding and card-level setters; any other id
    // returns false.
    boolean variableSet = true;
      if (7 == variableId) {
      setFragment((CouponFragment) variable);
    }
      else if (2 == variableId) {
      setIncludedBinding((android.databinding.ViewDataBinding) variable);
    }
      else if (3 == variableId) {
      setCardLevel((CardLevel) variable);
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
  public void setFragment(CouponFragment fragment) {
    this.fragment = fragment;
  }
  public void setCardLevel(CardLevel cardLevel) {
    this.cardLevel = cardLevel;
    synchronized(this) {
        // The card level is not registered as an observed field, so changes inside the same object
        // show only after this setter or invalidateAll runs again.
        dirtyFlags |= 0x4L;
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
    }
    return false;
  }
  private boolean onChangeIncludedBinding(android.databinding.ViewDataBinding Include, int fieldId) {
      switch (fieldId) {
        case 0:
              {
              synchronized(this) {
                      // Bit 0x1 is outside the 0xc mask, so this requests a rebind that rewrites
                      // no view.
                      dirtyFlags |= 0x1L;
                  }
                 return true;
              }
      }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and zeroed under the lock, so bits set during the view writes wait for
    // the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // variables
    CardLevel cardLevel = this.cardLevel;
    // values
    java.lang.String CardLevelGetImage = null;
    java.lang.String CardLevelGetTplName = null;
    boolean CardLevelGetNumTplTypeTwo = false;
    int CardLevelGetTplType = 0;
    boolean CardLevelNameNull = false;
    int CardLevelGetNum = 0;
    java.lang.String CardLevelGetName = null;
    java.lang.String MemberNumTextAndroidStrin3 = null;

    if ((dirtyFlags & 0xcL) != 0) {
        // A null card level leaves the image and template name null and both numbers at 0. Type 0
        // is not 2, so the name path runs with a null name and ends with the empty resource
        // string.
        if(cardLevel != null) {
            CardLevelGetImage = cardLevel.getImage();
            CardLevelGetTplName = cardLevel.getTplName();
            CardLevelGetNum = cardLevel.getNum();
            CardLevelGetTplType = cardLevel.getTplType();
        }


        // For example, num 12 gives the card_member_num_prefix string followed by 12; a null card
        // level gives the prefix followed by 0.
        MemberNumTextAndroidStrin3 = this.memberNumText.getResources().getString(R.string.card_member_num_prefix) + CardLevelGetNum;
        CardLevelGetNumTplTypeTwo = (CardLevelGetTplType) == (2);
        // the level name is only read when the template type is not 2
        if((dirtyFlags & 0xcL) != 0) {
            if(CardLevelGetNumTplTypeTwo) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
    }
    // Bit 0x40 is set earlier in this same call, so this block runs only in a pass that also saw a
    // type other than 2.
    if ((dirtyFlags & 0x40L) != 0) {
        if(cardLevel != null) {
            CardLevelGetName = cardLevel.getName();
        }


        // Only null is replaced by the empty resource string; an empty but non-null name is kept.
        CardLevelNameNull = (CardLevelGetName) == (null);
        if((dirtyFlags & 0x40L) != 0) {
            if(CardLevelNameNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        CardLevelGetName = ((CardLevelNameNull) ? (this.nameText.getResources().getString(io.rong.imkit.R.string.empty)):(CardLevelGetName));
    }
    // For type 2 the name is set to the fixed literal and getName() is never called. For type 1
    // with a non-null name, 0x40 and then 0x10 are set and that name is shown.
    if ((dirtyFlags & 0xcL) != 0) {
        if(CardLevelGetNumTplTypeTwo) {
            CardLevelGetName = "权益卡";
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // All four views share one mask, so any card-level change rewrites the whole row.
        android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.cardImage, CardLevelGetImage);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.memberNumText, MemberNumTextAndroidStrin3);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, CardLevelGetName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tplNameText, CardLevelGetTplName);
    }
  }
  public static ItemCardLevelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including a missing one, throws before a binding is built.
    if (!"layout/item_card_level_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemCardLevelBinding(bindingComponent, view);
  }
}
