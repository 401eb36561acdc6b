/*
 * Binds one bank-account list row: a BankAccountInfo fills the bank name, account number and user
 * name, and gives the logo URI for a SimpleDraweeView. setAccount stores the account, sets bit 0x4
 * and requests a rebind. executeBindings then reads all four getters at once and writes all four
 * views whenever bit 0x4 or the full-rebind bit 0x8 is pending. The activity and included-binding
 * variables are only stored.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.AccountManageActivity;
import com.ellavia.s4s.entity.BankAccountInfo;

public class ItemAccountManageBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // linear_account takes slot 5, after the tagged views in slots 0 to 4.
    sViewsWithIds.put(R.id.linear_account, 5);
  }
  // views
  public final TextView bankNameText;
  public final TextView accountNumberText;
  public final TextView userNameText;
  public final FrameLayout linearAccount;
  private final FrameLayout rootLayout;
  private final SimpleDraweeView bankLogoView;
  // variables
  private android.databinding.ViewDataBinding includedBinding;
  private AccountManageActivity activity;
  private BankAccountInfo account;
  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1;
  public ItemAccountManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // One observed field, slot 0, matches the single case in onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.bankNameText = (TextView) bindings[2];
    // Tagged views have their tag cleared after lookup, while linearAccount, found through
    // sViewsWithIds, keeps its own tag.
    this.bankNameText.setTag(null);
    this.accountNumberText = (TextView) bindings[4];
    this.accountNumberText.setTag(null);
    this.userNameText = (TextView) bindings[3];
    this.userNameText.setTag(null);
    this.linearAccount = (FrameLayout) bindings[5];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bankLogoView = (SimpleDraweeView) bindings[1];
    this.bankLogoView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of the 0xc mask in executeBindings(), so this forces every view to be bound again.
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
    // Ids 7, 3 and 2 go to the activity, account and included-binding setters; any other id
    // returns false.
    boolean variableSet = true;
      if (7 == variableId) {
      setActivity((AccountManageActivity) variable);
    }
      else if (3 == variableId) {
      setAccount((BankAccountInfo) variable);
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
  public void setActivity(AccountManageActivity activity) {
    this.activity = activity;
  }
  public void setAccount(BankAccountInfo account) {
    this.account = account;
    synchronized(this) {
        // Bit 0x4 falls in the 0xc mask. The account is not registered as an observed field, so
        // edits inside the same object appear only after setAccount or invalidateAll.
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
                      // Bit 0x1 is not in the 0xc mask, so this change requests a rebind but no
                      // view is rewritten by it.
                      dirtyFlags |= 0x1L;
                  }
                 return true;
              }
      }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are taken and zeroed under the lock, so bits set during the view writes wait for
    // the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // variables
    BankAccountInfo account = this.account;
    // values
    java.lang.String AccountGetBankName = null;
    java.lang.String AccountGetAccountNumber = null;
    java.lang.String AccountGetUserName = null;
    java.lang.String AccountGetLogoURL = null;
    boolean AccountGetLogoURLNull = false;
    if ((dirtyFlags & 0xcL) != 0) {
        // A null account leaves all four values null; the three texts then receive null and the
        // logo receives the empty resource string.
        if(account != null) {
            AccountGetUserName = account.getUserName();
            AccountGetBankName = account.getBankName();
            AccountGetLogoURL = account.getLogoURL();
            AccountGetAccountNumber = account.getAccountNumber();
        }


        // Only null is replaced; an empty URL string is passed to the image view unchanged.
        AccountGetLogoURLNull = (AccountGetLogoURL) == (null);
        if((dirtyFlags & 0xcL) != 0) {
            if(AccountGetLogoURLNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // a missing logo URL is replaced by an empty string
        AccountGetLogoURL = ((AccountGetLogoURLNull) ? (this.bankLogoView.getResources().getString(io.rong.imkit.R.string.empty)):(AccountGetLogoURL));
    }
    // All four views share one mask, so any account change rewrites every field of the row.
    if ((dirtyFlags & 0xcL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.accountNumberText, AccountGetAccountNumber);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameText, AccountGetBankName);
        android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.bankLogoView, AccountGetLogoURL);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, AccountGetUserName);
    }
  }
  public static ItemAccountManageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including a missing one, throws before a binding is built.
    if (!"layout/item_account_manage_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemAccountManageBinding(bindingComponent, view);
  }
}
