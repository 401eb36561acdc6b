/*
 * Attaches to a layout whose only located view is its root LinearLayout and accepts a containing
 * binding, an activity and a MyActivity item through setVariable. No value is written into any
 * view: executeBindings only resets the pending dirty bits, and the activity and item setters
 * store their values without setting any bit. Only the all bit 0x8 from invalidateAll and bit 0x1
 * from a change in local slot 0 ever mark work, and each pass clears them.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ellavia.s4s.activity.MasterShopAppointmentActivity;
import com.ellavia.s4s.entity.MyActivity;

public class ItemShopAppointmentMasterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;

    private ViewDataBinding			mContainingBinding;
    private long					mDirtyFlags = -1;
    private MasterShopAppointmentActivity				mActivity;
    private MyActivity							mItem;
    public ItemShopAppointmentMasterBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 1);
        // One view slot, the root, found by its binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the all bit; it stays set until executeBindings resets the flags.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // IDs 2, 7 and 3 are accepted; any other returns false so the caller knows the variable is
        // not part of this layout.
        switch (variableId) {
            case 2:
                setContainingBinding((ViewDataBinding) variable);
                break;
            case 7:
                setActivity((MasterShopAppointmentActivity) variable);
                break;
            case 3:
                setItem((MyActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.mContainingBinding = containingBinding;

    }
    public void setActivity(MasterShopAppointmentActivity activity) {
        this.mActivity = activity;

    }
    public void setItem(MyActivity item) {
        // Stores the item without setting a dirty bit or requesting a rebind.
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContainingBinding((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding,
            int fieldId) {
        // fieldId 0, a whole-object change, sets bit 0x1 and returns true so the base class
        // schedules a pass.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only returns mDirtyFlags to 0 under the lock; the local copy is not read,
            // so afterwards hasPendingBindings reports false.
            final long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemShopAppointmentMasterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not name this layout.
        if (!"layout/item_shop_appointment_master_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopAppointmentMasterBinding(bindingComponent, view);
    }
}
