/*
 * Binds one coupon package list row: a title text, a coupon-count text and a click handler on the
 * root frame, while the icon view is only looked up by id. Each setter stores its value, sets its
 * bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and refreshes only the views whose inputs changed; bit 3 matches every mask. Instances
 * come from bind, which checks the root tag first, and setters called before the pending pass all
 * land in that one pass.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.listener.CouponPkgClickListener;

public class ItemCouponPkgBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression, keyed by resource id and mapped to their slot in the
     * mapBindings array; the icon lands in slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_coupon_pkg, 3);
    }
    // views
    public final TextView titleView;
    public final TextView countView;
    public final ImageView iconView;
    private final FrameLayout rootView;
    // variables
    private CouponPkgClickListener handler;
    private CouponPkg couponPkg;
    private android.databinding.ViewDataBinding lifecycleOwner;
    /**
     * Click adapter reused across passes: it is created on the first pass that has a handler and
     * is then pointed at whichever handler is current.
     */
    private OnClickListenerImpl listener;

    // bit 0: lifecycleOwner, bit 1: handler, bit 2: couponPkg, bit 3: everything
    private long dirtyFlags = -1;

    public ItemCouponPkgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a four-slot array: slot 0 is the root, slots 1 and 2 come from binding
        // tags, and slot 3 comes from sViewsWithIds. The tags are cleared once they have been
        // read.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes every bound view even before any
        // variable is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; bit 3 alone makes every mask in
            // executeBindings match.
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
        // Routes a generic variable id to its typed setter, using the same ids those setters pass
        // to notifyPropertyChanged. An unknown id returns false, and a value of the wrong type
        // throws ClassCastException.
        switch(variableId) {
            case 7 :
                setHandler((CouponPkgClickListener) variable);
                return true;
            case 3 :
                setCouponPkg((CouponPkg) variable);
                return true;
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the value only: no bit is set, nothing is registered and no rebind is requested.
     */
    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Setting the same handler again still sets bit 1 and schedules a rebind, and that pass
     * re-points the shared listener.
     */
    public void setHandler(CouponPkgClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setCouponPkg(CouponPkg couponPkg) {
        this.couponPkg = couponPkg;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public CouponPkg getCouponPkg() {
        return this.couponPkg;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 is handled; it sets bit 0 and reports the change. Any other field id returns
     * false.
     */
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
        // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean couponPkgTitleIsNull = false;
        com.ellavia.s4s.listener.CouponPkgClickListener handler = this.handler;
        java.lang.String couponPkgTitle = null;
        com.ellavia.s4s.entity.CouponPkg couponPkg = this.couponPkg;
        java.lang.String countViewText = null;
        android.view.View.OnClickListener handlerAndroidViewViewOnClickListener = null;
        int couponPkgCouponsCount = 0;


        // split data to process
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is handler (bit 1) or everything (bit 3). With a null handler the local
            // listener stays null, and the root's click listener is cleared below.
            if(handler != null) {
                // read handler::onCouponPkgClick
                if(this.listener == null) {
                    this.listener = new OnClickListenerImpl();
                }
                handlerAndroidViewViewOnClickListener = this.listener.setValue(handler);
            }
        }
        // Mask 0xc is couponPkg (bit 2) or everything. The count text is the contain string, then
        // the number, then the piece string, so couponsCount() of 5 gives contain + "5" + piece. A
        // null couponPkg leaves the count at 0 and the title null.
        if ((dirtyFlags & 0xcL) != 0) {
            if(couponPkg != null) {
                // read couponPkg.couponsCount()
                couponPkgCouponsCount = couponPkg.couponsCount();
                // read couponPkg.title
                couponPkgTitle = couponPkg.getTitle();
            }


                // read (R.string.coupon_char_contain) + (couponPkg.couponsCount())
                countViewText = countView.getResources().getString(R.string.coupon_char_contain) + couponPkgCouponsCount;


                // Only a null title triggers the fallback below; an empty title string is shown as
                // is.
                couponPkgTitleIsNull = couponPkgTitle == null;
            if((dirtyFlags & 0xcL) != 0) {
                if(couponPkgTitleIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ((R.string.coupon_char_contain) + (couponPkg.couponsCount())) + (R.string.coupon_char_piece)
                countViewText = countViewText + countView.getResources().getString(R.string.coupon_char_piece);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // a missing title falls back to the empty string resource
            if(couponPkgTitleIsNull) {
                couponPkgTitle = titleView.getResources().getString(io.rong.imkit.R.string.empty);
            }
        }
        if((dirtyFlags & 0xcL) != 0) {
            // Both texts are written together whenever the package or everything is dirty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, couponPkgTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.rootView.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CouponPkgClickListener value;
        /**
         * Returns null for a null handler, so the caller clears the click listener instead of
         * installing one that would call a null target.
         */
        public OnClickListenerImpl setValue(CouponPkgClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler given by the latest setValue.
            this.value.onCouponPkgClick(arg0);
        }
    }
    public static ItemCouponPkgBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag matches this layout; any other view, including one with a
        // null tag, throws.
        if (!"layout/item_coupon_pkg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponPkgBinding(bindingComponent, view);
    }

}
