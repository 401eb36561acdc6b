/*
 * Binds one car-type row: the carType string fills the text, a row click is forwarded to the
 * fragment's onCarTypeChoose(), and the check icon shows only when carType equals the fragment's
 * mType. In mDirtyFlags, bits 0x1, 0x2 and 0x4 mark the lifecycle owner, the fragment and the car
 * type, and 0x8 marks a full refresh. executeBindings() combines these bits into one mask per
 * view. Each setter stores its value, sets its bit under the lock, notifies the variable id and
 * requests a rebind.
 */
package com.ellavia.s4s.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.fragment.CarTypesFragment;

public class ItemChooseCarTypeBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // No view is located by id only; mapBindings() finds all three through their slots.
    sViewsWithIds = null;
  }
  // views
  private final TextView carTypeText;
  private final ImageView selectedIcon;
  private final LinearLayout rootLayout;
  // variables
  private android.databinding.ViewDataBinding lifecycleOwner;
  private CarTypesFragment fragment;
  private String carType;
  /**
   * Cached so that repeated passes reuse one listener object and only retarget its fragment.
   */
  private CarTypeClickListener carTypeClickListener;
  // pending rebind flags
  private long mDirtyFlags = -1L;
  // listeners
    public static class CarTypeClickListener implements View.OnClickListener {
        private CarTypesFragment value;
        /**
         * Returns null for a null fragment, so executeBindings() removes the row's click listener
         * instead of installing one without a target.
         */
        public CarTypeClickListener setFragment(CarTypesFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // arg0 is the clicked root layout, passed on unchanged.
            this.value.onCarTypeChoose(arg0);
        }
    }

  public ItemChooseCarTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Three slots: 0 is the root LinearLayout, 1 the car-type text and 2 the selected icon.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.carTypeText = (TextView) bindings[1];
    this.carTypeText.setTag(null);
    this.selectedIcon = (ImageView) bindings[2];
    this.selectedIcon.setTag(null);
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
    CarTypeClickListener clickListener = null;
    android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
    CarTypesFragment fragment = this.fragment;
    int selectedIconVisibility = 0;
    String carType = this.carType;
    // 0xe covers fragment, car type and full refresh, which are the inputs of both the listener
    // and the icon visibility.
    if ((dirtyFlags & 0xeL) != 0) {
        // The listener is rebuilt only when the fragment bit or full refresh is set; with a null
        // fragment it stays null.
        if ((dirtyFlags & 0xaL) != 0 && fragment != null) {
            if (this.carTypeClickListener == null) {
                this.carTypeClickListener = new CarTypeClickListener();
            }
            clickListener = this.carTypeClickListener.setFragment(fragment);
        }
        // TextUtils.equals treats two nulls as equal, so a null carType with a null fragment still
        // shows the icon. For example, carType "SUV" against mType "SUV" gives VISIBLE, while
        // "SUV" against "Van" gives GONE.
        boolean carTypeEqualsFragmentMType = TextUtils.equals(carType, fragment != null ? fragment.mType : null);
        if ((dirtyFlags & 0xeL) != 0) {
            if(carTypeEqualsFragmentMType) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        selectedIconVisibility = carTypeEqualsFragmentMType ? View.VISIBLE : View.GONE;
    } else {
        // Reached only when none of the 0xe bits is set, and in that case the 0xa write below is
        // skipped too.
        clickListener = null;
    }
    if ((dirtyFlags & 0x9L) != 0) {
        // On owner changes and full refreshes, the root's plain tag is set to the owner, which is
        // null if no owner has been set yet.
        this.rootLayout.setTag(lifecycleOwner);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        this.rootLayout.setOnClickListener(clickListener);
    }
    // The text depends only on the car type or a full refresh; a fragment change alone leaves it
    // untouched.
    if ((dirtyFlags & 0xcL) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.carTypeText, carType);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.selectedIcon.setVisibility(selectedIconVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }


  public String getCarType() {
    return carType;
  }

  public void setCarType(final String carType) {
    this.carType = carType;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // 3 is the car type's variable id, the same id setVariable() routes to this setter.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setFragment(final CarTypesFragment fragment) {
    this.fragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public void setLifecycleOwner(final android.databinding.ViewDataBinding lifecycleOwner) {
    // Registers the owner in observed slot 0, so a change it reports comes back through
    // onFieldChange() and sets bit 0x1.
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
    if (3 == variableId) {
        setCarType((String) variable);
    }
    else if (7 == variableId) {
        setFragment((CarTypesFragment) variable);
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

  public static ItemChooseCarTypeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects a view whose tag is not this layout's marker instead of casting an unrelated view.
    if (!"layout/item_choose_car_type_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemChooseCarTypeBinding(bindingComponent, view);
  }

}
