/*
 * Binds one QR-code coupon row: a sign text, a remaining-count text, a click handler and a tag on
 * the root, while the icon is only reached by id. Each setter records its bit in dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits under the lock and updates only the
 * views whose masks match; bit 3 matches all of them. Of this file's setters, only
 * setLifecycleOwner also registers its value as observed field 0, so changes inside that object
 * reach onFieldChange and cause the root tag to be rewritten.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.listener.QrcodeClickListener;

import io.rong.imkit.R;

public class ItemCouponQrcodeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views mapped to array slots; the icon goes to slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView iconImage;
    private final RelativeLayout rootView;
    public final TextView signText;
    public final TextView remainCountView;
    // variables
    private QrcodeClickListener handler;
    private CouponQrcode qrcodeInfo;
    private android.databinding.ViewDataBinding lifecycleOwner;
    /**
     * Click adapter created on the first pass that has a handler, then re-pointed at each new
     * handler.
     */
    private OnClickListenerImpl listener;

    // bit 0: lifecycleOwner, bit 1: handler, bit 2: qrcodeInfo, bit 3: everything
    private long dirtyFlags = -1;

    public ItemCouponQrcodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root, slots 1 and 2 come from binding tags (cleared once read), and slot 3
        // comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.signText = (TextView) bindings[1];
        this.signText.setTag(null);
        this.remainCountView = (TextView) bindings[2];
        this.remainCountView.setTag(null);
        setRootTag(root);
        // Bit 3 makes the first pass write every bound view and the root tag.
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
                setHandler((QrcodeClickListener) variable);
                return true;
            case 3 :
                setQrcodeInfo((CouponQrcode) variable);
                return true;
            case 2 :
                setLifecycleOwner((android.databinding.ViewDataBinding) variable);
                return true;
        }
        return false;
    }

    public void setLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner) {
        // Registering the value as local field 0 (the single observed field counted in super)
        // routes its change notices to onFieldChange and replaces any earlier registration in that
        // slot.
        updateRegistration(0, lifecycleOwner);
        this.lifecycleOwner = lifecycleOwner;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setHandler(QrcodeClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setQrcodeInfo(CouponQrcode qrcodeInfo) {
        this.qrcodeInfo = qrcodeInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public CouponQrcode getQrcodeInfo() {
        return this.qrcodeInfo;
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
     * Only field id 0 counts as a change; it sets bit 0 so that the next pass rewrites the root
     * tag.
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
        // Take and clear the flags atomically, so updates made during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ViewDataBinding lifecycleOwner = this.lifecycleOwner;
        java.lang.String qrcodeInfoRemainCount = null;
        int qrcodeInfoSendNum = 0;
        java.lang.String qrcodeInfoQrcodeSign = null;
        com.ellavia.s4s.listener.QrcodeClickListener handler = this.handler;
        int qrcodeInfoTotal = 0;
        com.ellavia.s4s.entity.CouponQrcode qrcodeInfo = this.qrcodeInfo;
        android.view.View.OnClickListener handlerAndroidViewViewOnClickListener = null;


        // split data to process
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is handler or everything. A null handler leaves the listener null, which
            // clears the root's click listener.
            if(handler != null) {
                // read handler::onQrcodeClick
                if(this.listener == null) {
                    this.listener = new OnClickListenerImpl();
                }
                handlerAndroidViewViewOnClickListener = this.listener.setValue(handler);
            }
        }
        // Mask 0xc is qrcodeInfo or everything. The remaining count is total minus sendNum, placed
        // between a fixed prefix and a fixed suffix: total 10 and sendNum 3 give prefix + "7" +
        // suffix. A null qrcodeInfo gives "0" and a null sign text.
        if ((dirtyFlags & 0xcL) != 0) {
            if(qrcodeInfo != null) {
                // read qrcodeInfo.total
                qrcodeInfoTotal = qrcodeInfo.getTotal();
                // read qrcodeInfo.qrcodeSign
                qrcodeInfoQrcodeSign = qrcodeInfo.getQrcodeSign();
                // read qrcodeInfo.sendNum
                qrcodeInfoSendNum = qrcodeInfo.getSendNum();
            }


                // read remaining count: total - sendNum
                qrcodeInfoRemainCount = "\u5269\u4f59\u6570\u91cf: " + (qrcodeInfoTotal - qrcodeInfoSendNum);
                // The count is not clamped, so a sendNum above total shows a negative number:
                // total 2 and sendNum 5 give -3.
                qrcodeInfoRemainCount = qrcodeInfoRemainCount + "\u5f20";
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 is lifecycleOwner or everything. The root's tag becomes the owner object
            // itself, or null when no owner is set.
            this.rootView.setTag(lifecycleOwner);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.rootView.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signText, qrcodeInfoQrcodeSign);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainCountView, qrcodeInfoRemainCount);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private QrcodeClickListener value;
        /**
         * Returns null for a null handler, so the root gets no click listener rather than one that
         * calls a null target.
         */
        public OnClickListenerImpl setValue(QrcodeClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onQrcodeClick(arg0);
        }
    }
    public static ItemCouponQrcodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not tagged for this layout, including one with a null tag.
        if (!"layout/item_coupon_qrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponQrcodeBinding(bindingComponent, view);
    }

}
