/*
 * Binds one consumption record: description, creation time and money change fill three texts, and
 * the money text's colour follows the record's boolean money-change flag. An empty or missing
 * description is replaced by a string resource. mDirtyFlags uses 0x1 for the lifecycle owner, 0x4
 * for the record and 0x8 for a full refresh. setFragment() only stores its value and sets no bit.
 */
package com.ellavia.s4s.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.ConsumeInfo;
import com.ellavia.s4s.fragment.ConsumeRecordsFragment;

import io.rong.imkit.R;

public class ItemConsumeBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  // views
  private final TextView description;
  private final TextView moneyText;
  private final TextView tvConsumeTime;
  private final LinearLayout rootLayout;
  // variables
  private android.databinding.ViewDataBinding lifecycleOwner;
  private ConsumeRecordsFragment fragment;
  private ConsumeInfo consumeInfo;
  // pending rebind flags
  private long mDirtyFlags = -1L;

  public ItemConsumeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Four slots: 0 is the root layout, 1 the description, 2 the time and 3 the money text.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.description = (TextView) bindings[1];
    this.description.setTag(null);
    this.tvConsumeTime = (TextView) bindings[2];
    this.tvConsumeTime.setTag(null);
    this.moneyText = (TextView) bindings[3];
    this.moneyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String consumeInfoMoneyChange = null;
    android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
    // Kept boxed because the getter's result may be null; safeUnbox() turns null into false.
    Boolean consumeInfoMoneyChangeBoolean = null;
    ConsumeInfo consumeInfo = this.consumeInfo;
    String consumeInfoDesc = null;
    String consumeInfoCreateTime = null;
    boolean consumeInfoDescEmpty;
    int moneyTextColor;

    // 0xc matches the record bit or a full refresh; every text and the colour depend only on the
    // record.
    if ((dirtyFlags & 0xcL) != 0) {

        if (consumeInfo != null) {
            consumeInfoMoneyChange = consumeInfo.getMoneyChange();
            consumeInfoMoneyChangeBoolean = consumeInfo.getMoneyChangeBoolean();
            consumeInfoDesc = consumeInfo.getDesc();
            consumeInfoCreateTime = consumeInfo.getCreateTime();
        }

        // A null Boolean, or a null record, unboxes to false and so picks colorPrimary.
        boolean moneyChangeBoolean = safeUnbox(consumeInfoMoneyChangeBoolean);
        consumeInfoDescEmpty = TextUtils.isEmpty(consumeInfoDesc);

        if((dirtyFlags & 0xcL) != 0) {
            // Bit 0x10 set here is what lets the description be read from the record below, while
            // 0x20 marks the empty case.
            if(consumeInfoDescEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        if((dirtyFlags & 0xcL) != 0) {
            if(moneyChangeBoolean) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // The colours come from the imported R class, not from the app's own R used for the string
        // below, and are resolved through the money text; true gives text_blue, false gives
        // colorPrimary.
        moneyTextColor = moneyChangeBoolean ? getColorFromResource(this.moneyText, R.color.text_blue) : getColorFromResource(this.moneyText, R.color.colorPrimary);
    }
    else {
        // Reached only when 0xc is clear, and in that case nothing below writes these values.
        consumeInfoCreateTime = null;
        moneyTextColor = 0;
        consumeInfoDescEmpty = false;
    }
    // Reads the description again when it is non-empty. For example, desc "Top-up" sets 0x10, so
    // descriptionText is "Top-up"; desc "" sets 0x20, so it starts as null.
    String descriptionText = (dirtyFlags & 0x10L) != 0 && consumeInfo != null ? consumeInfo.getDesc() : null;
    if ((dirtyFlags & 0xcL) != 0) {
        // an empty description falls back to the default text
        if (consumeInfoDescEmpty) {
            // Looked up from the description view's resources on every pass that sees an empty
            // description, using the app's R class explicitly.
            descriptionText = this.description.getResources().getString(com.ellavia.S4SFinancialClient.R.string.item_consume_user);
        }
    }
    else {
        descriptionText = null;
    }
    // The owner is stored as the root's plain tag when the owner changes or on a full refresh.
    if ((dirtyFlags & 0x9L) != 0) {
        this.rootLayout.setTag(lifecycleOwner);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsumeTime, consumeInfoCreateTime);
        // The money change is shown as getMoneyChange() returns it; only its colour depends on the
        // boolean.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyText, consumeInfoMoneyChange);
        this.moneyText.setTextColor(moneyTextColor);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }


  public void setConsumeInfo(final ConsumeInfo consumeInfo) {
    this.consumeInfo = consumeInfo;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setFragment(final ConsumeRecordsFragment fragment) {
    // Stored without setting a dirty bit or requesting a rebind, so on its own it changes nothing
    // on screen.
    this.fragment = fragment;
  }

  public void setLifecycleOwner(final android.databinding.ViewDataBinding lifecycleOwner) {
    // Observes the owner in slot 0; its reported changes set bit 0x1, which only the root-tag mask
    // 0x9 includes.
    updateRegistration(0, lifecycleOwner);
    this.lifecycleOwner = lifecycleOwner;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 3, 7 and 2 select record, fragment and owner; other ids return false.
    if (3 == variableId) {
        setConsumeInfo((ConsumeInfo) variable);
    }
    else if (7 == variableId) {
        setFragment((ConsumeRecordsFragment) variable);
    }
    else if (2 == variableId) {
        setLifecycleOwner((android.databinding.ViewDataBinding) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  public static ItemConsumeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only a view carrying this layout's marker tag gets a binding; any other view throws.
    if (!"layout/item_consume_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemConsumeBinding(bindingComponent, view);
  }

}
