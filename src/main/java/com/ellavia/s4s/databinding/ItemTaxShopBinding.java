/*
 * Binds one tax-search shop row: the shop's enterprise name and credit code go into two text
 * views, the host activity's CopyCode handler is attached to the copy button, and the
 * included-layout binding becomes the copy button's tag. Each setter sets its own bit in
 * mDirtyFlags (0x1 included layout, 0x2 shop, 0x4 activity, 0x8 full refresh) and requests a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. The shop and the included layout are also observed, so their own change
 * notifications set the same bits through onFieldChange.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.s4s.activity.TaxSearchActivity;
import com.ellavia.s4s.entity.TaxSearchShop;

public class ItemTaxShopBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView copyButton;
    private final FrameLayout frameLayout;
    private final TextView entNameView;
    private final TextView creditCodeView;
    private ViewDataBinding includedLayout;
    private TaxSearchShop shop;
    private TaxSearchActivity activity;
    private CopyCodeListener listener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-refresh
     * bit 0x8, so the first executeBindings pass writes every view.
     */
    private long mDirtyFlags = -1L;

    public ItemTaxShopBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable slots; setIncludedLayout uses slot 0 and
        // setShop uses slot 1 through updateRegistration.
        super(bindingComponent, root, 2);
        // Collects the layout's four views by index: 0 is the root frame, 1 the name, 2 the credit
        // code and 3 the copy button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // Each view's tag is cleared after lookup, which leaves the copy button's tag free to hold
        // the included layout later.
        this.frameLayout.setTag(null);
        this.entNameView = (TextView) bindings[1];
        this.entNameView.setTag(null);
        this.creditCodeView = (TextView) bindings[2];
        this.creditCodeView.setTag(null);
        this.copyButton = (TextView) bindings[3];
        this.copyButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x8 alone; every mask tested in executeBindings
            // includes 0x8, so all views are rewritten.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setIncludedLayout((ViewDataBinding) variable);
                break;
            case 3:
                setShop((TaxSearchShop) variable);
                break;
            case 7:
                setActivity((TaxSearchActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIncludedLayout(ViewDataBinding includedLayout) {
        // Registers the new binding in observable slot 0 so that its later change notifications
        // reach onFieldChange.
        updateRegistration(0, includedLayout);
        this.includedLayout = includedLayout;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(TaxSearchActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setShop(TaxSearchShop shop) {
        updateRegistration(1, shop);
        this.shop = shop;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public TaxSearchShop getShop() {
        return shop;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((ViewDataBinding) object, fieldId);
            case 1:
                return onChangeShop((TaxSearchShop) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(ViewDataBinding includedLayout, int fieldId) {
        // Only field id 0 marks the object dirty; any other field id returns false and requests no
        // rebind.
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

    private boolean onChangeShop(TaxSearchShop shop, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter called during binding sets
        // fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String shopCreditCode = null;
        String shopEntName = null;
        ViewDataBinding includedLayout = this.includedLayout;
        TaxSearchActivity activity = this.activity;
        CopyCodeListener activityCopyCodeAndroidViewViewOnClickListener = null;
        TaxSearchShop shop = this.shop;

        // Mask 0xc means activity or full refresh. With a null activity the local listener stays
        // null, and the button's click handler is removed below.
        if ((dirtyFlags & 0xcL) != 0) {
            if (activity != null) {
                // read activity.CopyCode(android.view.View)
                if (listener == null) {
                    listener = new CopyCodeListener();
                }
                activityCopyCodeAndroidViewViewOnClickListener = listener.setActivity(activity);
            }
        }
        // Mask 0xa means shop or full refresh; a null shop leaves both strings null, so both text
        // views are set to null. Example: after only setShop, dirtyFlags is 0x2, which passes this
        // mask but fails 0x9 and 0xc, so the tag and the click handler are left untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            // read shop.creditCode
            if (shop != null) {
                shopCreditCode = shop.getCreditCode();
                // read shop.entName
                shopEntName = shop.getEntName();
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.entNameView, shopEntName);
            TextViewBindingAdapter.setText(this.creditCodeView, shopCreditCode);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            this.copyButton.setTag(includedLayout);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.copyButton.setOnClickListener(activityCopyCodeAndroidViewViewOnClickListener);
        }
    }

    public static ItemTaxShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker tag and throws RuntimeException
        // with the tag it found.
        if (!"layout/item_tax_shop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTaxShopBinding(bindingComponent, view);
    }

    public static class CopyCodeListener implements View.OnClickListener {
        private TaxSearchActivity activity;

        public CopyCodeListener setActivity(TaxSearchActivity value) {
            this.activity = value;
            // Returning null for a null activity lets the binding pass the result straight to
            // setOnClickListener and clear the handler; the same listener object is reused across
            // rebinds.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click, with the clicked view, to the activity that was set last.
            this.activity.CopyCode(view);
        }
    }
}
