/*
 * Binds one department row. Only the name text comes from data; the number view is reached by id
 * and is never written here. setDepartment sets bit 2 and requests a rebind, and executeBindings
 * takes and clears the flags under the lock and writes the name when bit 2 or bit 3 is set. The
 * handler and lifecycle owner are only stored.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.listener.ActionMarker;

public class ItemDepartmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The number view has no binding expression and is mapped by id to slot 2.
        sViewsWithIds.put(R.id.manhour_item_number, 2);
    }
    // views
    public final LinearLayout rootView;
    public final TextView nameView;
    public final TextView numberView;
    // variables
    private ActionMarker handler;
    private Department department;
    private android.databinding.ViewDataBinding lifecycleOwner;

    // bit 0: lifecycleOwner, bit 2: department, bit 3: everything
    private long dirtyFlags = -1;

    public ItemDepartmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three slots: root at 0, the name from its binding tag at 1, and the number by id at 2.
        // The number view's tag is not cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.numberView = (TextView) bindings[2];
        setRootTag(root);
        // Bit 3 makes the first pass write the name.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 7 :
                setHandler((ActionMarker) variable);
                return true;
            case 3 :
                setDepartment((Department) variable);
                return true;
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                return true;
        }
        return false;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
    /**
     * Stores the value only; no bit is set and no rebind is requested.
     */
    public void setHandler(ActionMarker handler) {
        this.handler = handler;
    }
    /**
     * Each call, even with the same department, sets bit 2 and schedules a rebind.
     */
    public void setDepartment(Department department) {
        this.department = department;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        // Snapshot and clear under the lock, so changes made during this pass carry over to the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ellavia.s4s.entity.Department department = this.department;
        java.lang.String departmentName = null;


        // split data to process
        if ((dirtyFlags & 0xcL) != 0) {
            // This runs under mask 0xc (department or everything). A null department leaves the
            // name null, which clears the text.
            if(department != null) {
                // read department.name
                departmentName = department.getName();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, departmentName);
        }
    }
    public static ItemDepartmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not tagged for this layout, including one with a null tag.
        if (!"layout/item_department_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDepartmentBinding(bindingComponent, view);
    }

}
