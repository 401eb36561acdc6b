/*
 * Binds a CouponPkg to the coupon package fetch layout and shows its coupon count and title. The
 * constructor maps five views from the root and clears the tags of the three bound ones. It then
 * forces a full rebind. Of the setters, only setCouponPkg raises a dirty bit, notifies and
 * requests a rebind. executeBindings() copies and clears the dirty flags under the lock, and when
 * bit 0x4 or 0x8 is set it builds a count sentence and a title from the package and writes them to
 * countText and titleText. The dirty-flag long is shared between the setters and the binding pass
 * and is only touched inside synchronized(this).
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.fragment.CouponPkgFetchFragment;

public class CouponPkgFetchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two views that have ids but no binding expression the fixed slots 3 and 4 in the
     * array filled by mapBindings(); slots 0 to 2 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.qrcode_img, 3);
        sViewsWithIds.put(R.id.save_btn, 4);
    }

    // views
    private final TextView titleText;
    private android.databinding.ViewDataBinding childBinding;
    private CouponPkgFetchFragment fragment;
    private CouponPkg couponPkg;

    /**
     * Starts with every bit set, so the first executeBindings() binds every expression whatever was set before
     * it.
     */
    private long mDirtyFlags = -1L;


    public final TextView countText;
    public final ImageView qrcodeImg;
    public final TextView saveBtn;

    public final ScrollView scrollView;

    public CouponPkgFetchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed local, slot 0, which onFieldChange() routes to
        // onChangeChildBinding().
        super(bindingComponent, root, 1);
        // Fills a 5-entry array from the view tree: index 0 is the scroll view, 1 the title, 2 the
        // count, 3 the QR image and 4 the save button.
        Object[] mapBindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) mapBindings[0];
        // Only the tagged, bound views have their tag cleared after lookup; qrcodeImg and saveBtn
        // are found by id and left as they are.
        this.scrollView.setTag(null);
        this.countText = (TextView) mapBindings[2];
        this.countText.setTag(null);
        this.titleText = (TextView) mapBindings[1];
        this.titleText.setTag(null);
        this.qrcodeImg = (ImageView) mapBindings[3];
        this.saveBtn = (TextView) mapBindings[4];
        setRootTag(root);
        // Runs after every view field is assigned, because the rebind it schedules writes to
        // countText and titleText.
        invalidateAll();
    }

    // marks every binding as dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone is enough, because executeBindings() tests 0xc, which covers
            // both 0x8 and the couponPkg bit 0x4.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is still waiting for executeBindings(), including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 7, 2 and 3 select fragment, childBinding and couponPkg; any other id
        // returns false, so the caller learns that this layout does not declare that variable.
        switch (variableId) {
            case 7:
                setFragment((CouponPkgFetchFragment) variable);
                break;
            case 2:
                setChildBinding((android.databinding.ViewDataBinding) variable);
                break;
            case 3:
                setCouponPkg((CouponPkg) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setChildBinding(android.databinding.ViewDataBinding childBinding) {
        // Neither registers the child nor sets a dirty bit, so assigning a child binding does not
        // by itself trigger a rebind.
        this.childBinding = childBinding;
    }

    public void setFragment(CouponPkgFetchFragment fragment) {
        // Kept only as a field; executeBindings() never reads it and no dirty bit is set.
        this.fragment = fragment;
    }

    public void setCouponPkg(CouponPkg couponPkg) {
        this.couponPkg = couponPkg;
        synchronized (this) {
            // Bit 0x4 marks couponPkg as changed; executeBindings() rebinds both texts when it sees 0x4 or 0x8.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id, 3, as the couponPkg case in setVariable().
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChildBinding((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChildBinding(android.databinding.ViewDataBinding childBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 on the child sets bit 0x1, and executeBindings() never tests that bit.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under one lock means a setter running during this pass sets
            // fresh bits that the next pass sees, instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponPkgCountPieces = null;
        int couponPkgCount = 0;
        boolean couponPkgTitleAndroidDatabindingExpressionNull = false;
        java.lang.String couponPkgTitle = null;
        com.ellavia.s4s.entity.CouponPkg couponPkg = this.couponPkg;

        if ((dirtyFlags & 0xcL) != 0) {
            // With a null couponPkg the count stays 0 and the title stays null, so the count text
            // still shows 0 and the title takes the fallback below.
            if (couponPkg != null) {
                // read couponPkg.couponsCount()
                couponPkgCount = couponPkg.couponsCount();
                // read couponPkg.title
                couponPkgTitle = couponPkg.getTitle();
            }


            // read couponPkg.title == null
            couponPkgTitleAndroidDatabindingExpressionNull = (couponPkgTitle == null) ? true : false;


            if((dirtyFlags & 0xcL) != 0) {
                if(couponPkgTitleAndroidDatabindingExpressionNull) {
                        // Bits 0x20 and 0x10 only record which side of the title test was taken;
                        // every later test in this method checks 0xc, so they do not change what
                        // is written.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read ("\u5185\u542b" + couponPkgCount) + "\u5f20\u4f18\u60e0\u5238"
            couponPkgCountPieces = ("\u5185\u542b" + couponPkgCount) + "\u5f20\u4f18\u60e0\u5238";
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read couponPkg.title == null ? titleText.getResources().getString(io.rong.imkit.R.string.empty) : couponPkg.title
            if (couponPkgTitleAndroidDatabindingExpressionNull) {
                couponPkgTitle = this.titleText.getResources().getString(io.rong.imkit.R.string.empty);
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, couponPkgCountPieces);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, couponPkgTitle);
        }
    }

    public static CouponPkgFetchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the layout root carrying this exact tag is accepted; any other tag, including none,
        // throws a RuntimeException that quotes the tag.
        if (!"layout/frag_coupon_pkg_fetch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponPkgFetchBinding(bindingComponent, view);
    }
}
