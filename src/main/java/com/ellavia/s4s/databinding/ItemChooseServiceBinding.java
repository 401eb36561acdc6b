/*
 * Binds one service row of the service chooser: the item's name fills serviceName, the item's own
 * getVisibility() value sets the icon's visibility, and a row click goes to the activity's
 * ChooseServices(). mDirtyFlags uses 0x1 for the lifecycle owner, 0x2 for the activity, 0x4 for
 * the service item and 0x8 for a full refresh. Each value is computed only under its own mask, and
 * executeBindings() writes a view only when that view's mask is set.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.activity.ChooseServiceAcitivity;

public class ItemChooseServiceBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  // views
  private final ImageView serviceIcon;
  private final TextView serviceName;
  private final LinearLayout rootLayout;
  // variables
  private android.databinding.ViewDataBinding lifecycleOwner;
  private ChooseServiceAcitivity activity;
  private ChooseServiceAcitivity.ServiceItem serviceItem;
  /**
   * One listener instance is kept and retargeted on each activity change rather than allocated on
   * every pass.
   */
  private ServiceClickListener clickListener;
  // pending rebind flags
  private long mDirtyFlags = -1L;
  // listeners
    public static class ServiceClickListener implements View.OnClickListener {
        private ChooseServiceAcitivity value;
        public ServiceClickListener setActivity(ChooseServiceAcitivity value) {
            this.value = value;
            // A null activity yields a null listener, which executeBindings() installs to clear
            // the row's click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked root layout is passed on as arg0.
            this.value.ChooseServices(arg0);
        }
    }

  public ItemChooseServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Slot 0 is the root LinearLayout, slot 1 the name text and slot 2 the icon.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.serviceName = (TextView) bindings[1];
    this.serviceName.setTag(null);
    this.serviceIcon = (ImageView) bindings[2];
    this.serviceIcon.setTag(null);
    setRootTag(root);
    // Queues the first full pass; setters called before it runs only add bits to that pass.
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
    ChooseServiceAcitivity activity = this.activity;
    ChooseServiceAcitivity.ServiceItem serviceItem = this.serviceItem;
    ServiceClickListener listener;

    // 0xa matches the activity bit or a full refresh; when neither is set the listener stays null
    // but is also not written below.
    if ((dirtyFlags & 0xaL) != 0 && activity != null) {
        if (this.clickListener == null) {
            this.clickListener = new ServiceClickListener();
        }
        listener = this.clickListener.setActivity(activity);
    }
    else {
        listener = null;
    }
    int serviceItemVisibility;
    String serviceItemName;
    // If the item is dirty but null, the name is null and the visibility is 0, which is
    // View.VISIBLE, so the icon shows next to an empty name.
    if ((dirtyFlags & 0xcL) != 0 && serviceItem != null) {
        serviceItemVisibility = serviceItem.getVisibility();
        serviceItemName = serviceItem.name;
    }
    else {
        serviceItemName = null;
        serviceItemVisibility = 0;
    }
    // Owner changes and full refreshes store the owner as the root's plain tag.
    if ((dirtyFlags & 0x9L) != 0) {
        this.rootLayout.setTag(lifecycleOwner);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        this.rootLayout.setOnClickListener(listener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceName, serviceItemName);
        // getVisibility() is passed straight to setVisibility(), so it has to return one of the
        // View visibility constants.
        this.serviceIcon.setVisibility(serviceItemVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }


  public ChooseServiceAcitivity.ServiceItem getServiceItem() {
    return serviceItem;
  }

  public void setServiceItem(final ChooseServiceAcitivity.ServiceItem serviceItem) {
    this.serviceItem = serviceItem;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // Notifies with the item's variable id 3 before queueing the rebind.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setLifecycleOwner(final android.databinding.ViewDataBinding lifecycleOwner) {
    // Observed slot 0 now follows this owner, and changes it reports set bit 0x1 through
    // onChangeLifecycleOwner().
    updateRegistration(0, lifecycleOwner);
    this.lifecycleOwner = lifecycleOwner;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setActivity(final ChooseServiceAcitivity activity) {
    this.activity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 3, 2 and 7 map to service item, lifecycle owner and activity; an unknown id returns
    // false without side effects.
    if (3 == variableId) {
        setServiceItem((ChooseServiceAcitivity.ServiceItem) variable);
    }
    else if (2 == variableId) {
        setLifecycleOwner((android.databinding.ViewDataBinding) variable);
    }
    else if (7 == variableId) {
        setActivity((ChooseServiceAcitivity) variable);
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
    // Only field id 0, the whole observed object, sets a dirty bit; any other field id returns
    // false and triggers nothing.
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

  public static ItemChooseServiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only a view tagged with this layout's marker is accepted; anything else throws before any
    // cast.
    if (!"layout/item_choose_service_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemChooseServiceBinding(bindingComponent, view);
  }

}
