/*
 * Binds one consultant row: the consultant's icon URI, name and role string fill an image and two
 * texts, and a row click is passed to a ViewClickListener's onViewClick(). The RatingBar is
 * located by id and exposed, but executeBindings() writes nothing to it. mDirtyFlags uses 0x1 for
 * the lifecycle owner, 0x2 for the click listener, 0x4 for the consultant and 0x8 for a full
 * refresh. Setters set a bit under the lock and request a rebind; executeBindings() takes and
 * clears all bits before writing any view.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Consultant;
import com.ellavia.s4s.listener.ViewClickListener;

public class ItemConsultantBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // shop_rate lands in slot 4 through its id; the constructor does not clear its tag as it does
    // for slots 0–3.
    sViewsWithIds.put(R.id.shop_rate, 4);
  }
  // views
  public final RatingBar shopRate;
  private final SimpleDraweeView shopThumbImage;
  private final TextView tvConsultantRole;
  private final TextView tvConsultantName;
  private final LinearLayout rootLayout;
  // variables
  private android.databinding.ViewDataBinding lifecycleOwner;
  private ViewClickListener listener;
  private Consultant consultant;
  /**
   * A cached wrapper reused across passes, with only its target swapped.
   */
  private ConsultantClickListener clickListener;
  // pending rebind flags
  private long mDirtyFlags = -1L;
  // listeners
    public static class ConsultantClickListener implements View.OnClickListener {
        private ViewClickListener value;
        public ConsultantClickListener setListener(ViewClickListener value) {
            this.value = value;
            // A null target returns null, so the row ends up with no click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked root layout is handed to the target as arg0.
            this.value.onViewClick(arg0);
        }
    }

  public ItemConsultantBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Five slots: 0 is the root layout, 1 the thumbnail, 2 the name, 3 the role and 4 the rating
    // bar.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.shopThumbImage = (SimpleDraweeView) bindings[1];
    this.shopThumbImage.setTag(null);
    this.tvConsultantName = (TextView) bindings[2];
    this.tvConsultantName.setTag(null);
    this.tvConsultantRole = (TextView) bindings[3];
    this.tvConsultantRole.setTag(null);
    this.shopRate = (RatingBar) bindings[4];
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
    android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
    ViewClickListener listener = this.listener;
    Consultant consultant = this.consultant;
    ConsultantClickListener rootClickListener;

    // The wrapper is retargeted only when the listener bit or a full refresh is set and the
    // listener is non-null.
    if ((dirtyFlags & 0xaL) != 0 && listener != null) {
        if (this.clickListener == null) {
            this.clickListener = new ConsultantClickListener();
        }
        rootClickListener = this.clickListener.setListener(listener);
    }
    else {
        rootClickListener = null;
    }
    String consultantRoleString;
    String consultantConsultantIcon;
    String consultantConsultantName;
    if ((dirtyFlags & 0xcL) != 0 && consultant != null) {
        // The role string needs a Context, taken from the root view, so it is resolved here during
        // a pass.
        consultantRoleString = consultant.getRoleString(getRoot().getContext());
        consultantConsultantIcon = consultant.getConsultantIcon();
        consultantConsultantName = consultant.getConsultantName();
    }
    else {
        // These nulls are written only when the consultant bit or a full refresh is set and the
        // consultant is null; otherwise the 0xc write block is skipped.
        consultantConsultantName = null;
        consultantConsultantIcon = null;
        consultantRoleString = null;
    }
    // An owner change or a full refresh puts the owner into the root's plain tag.
    if ((dirtyFlags & 0x9L) != 0) {
        this.rootLayout.setTag(lifecycleOwner);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        this.rootLayout.setOnClickListener(rootClickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // The icon URI goes to shopThumbImage, which the image adapter receives as a String.
        android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.shopThumbImage, consultantConsultantIcon);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsultantName, consultantConsultantName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsultantRole, consultantRoleString);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }


  public void setConsultant(final Consultant consultant) {
    this.consultant = consultant;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // Variable id 3 is the same id setVariable() routes to this setter.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setListener(final ViewClickListener listener) {
    this.listener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public void setLifecycleOwner(final android.databinding.ViewDataBinding lifecycleOwner) {
    // Slot-0 observation follows the new owner, so its change reports come back as bit 0x1.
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
    // Ids 3, 7 and 2 select consultant, listener and lifecycle owner; other ids return false.
    if (3 == variableId) {
        setConsultant((Consultant) variable);
    }
    else if (7 == variableId) {
        setListener((ViewClickListener) variable);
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
      // Field id 0 covers any change on the observed owner; returning true tells the base class to
      // schedule a rebind.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  public static ItemConsultantBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects a view not tagged with this layout's marker before constructing the binding.
    if (!"layout/item_consultant_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemConsultantBinding(bindingComponent, view);
  }

}
