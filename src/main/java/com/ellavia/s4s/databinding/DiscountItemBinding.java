/*
 * Binds one coupon card to an observed DiscountInfo and a DiscountClickListener. The card is a
 * clickable frame layout holding title, valid-time, type-symbol and price texts. The dirty bits
 * mean: 1 bound owner, 2 DiscountInfo replaced or fully changed, 4 handler, 8 and 16 property ids
 * 15 and 17 on the DiscountInfo, and 32 full invalidation. executeBindings reads the bits once and
 * refreshes each group of views only when its mask matches: the click listener on 36, price and
 * valid time on 34, the title on 42, and the symbol background and text on 50. Type 2 gives the
 * symbol the discount style, type 1 the full-minus style, and any other value, including a null
 * DiscountInfo, the voucher style.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.DiscountInfo;

import io.rong.imkit.R;

public class DiscountItemBinding extends ViewDataBinding {

    public final TextView validTimeText;
    public final TextView symbolText;
    public final TextView priceText;
    // One bit per observed field or variable; all bits set until the first binding pass.
    private long mDirtyFlags = -1L;
    private ViewDataBinding boundOwner;
    private DiscountInfo discountInfo;
    /**
     * Receives clicks on the root through clickListener; while it is null, a pass with bit 4 or 32
     * leaves the root with no click listener.
     */
    private com.ellavia.s4s.listener.DiscountClickListener handler;
    /**
     * Created on first use and then reused, so each later handler is swapped into the same
     * listener object.
     */
    private OnClickListenerImpl clickListener;
    private final FrameLayout rootLayout;
    private final TextView titleText;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public DiscountItemBinding(DataBindingComponent component, View view) {
        super(component, view, 2);
        // Slot 0 is the root frame, slot 1 the title, 2 the valid time, 3 the symbol and 4 the
        // price, all found by binding tag.
        Object[] os = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        validTimeText = (TextView) os[2];
        validTimeText.setTag(null);
        symbolText = (TextView) os[3];
        symbolText.setTag(null);
        rootLayout = (FrameLayout) os[0];
        rootLayout.setTag(null);
        titleText = (TextView) os[1];
        titleText.setTag(null);
        priceText = (TextView) os[4];
        priceText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask executeBindings tests (36, 34, 42, 50), so a full invalidation
            // refreshes every view.
            mDirtyFlags = 32;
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
    protected boolean onFieldChange(int localFieldId, Object object, int mode) {
        switch (localFieldId) {
            case 0:
                return onChangeBoundOwner((ViewDataBinding) object, mode);
            case 1:
                return onChangeDiscountInfo((DiscountInfo) object, mode);
        }
        return false;
    }

    private boolean onChangeBoundOwner(ViewDataBinding boundOwner, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDiscountInfo(DiscountInfo DiscountInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            case 15:
                synchronized (this) {
                    // Bit 8 is in mask 42 but not in 34 or 50, so property id 15 re-reads and
                    // rewrites only the title.
                    mDirtyFlags |= 8;
                }
                return true;
            case 17:
                synchronized (this) {
                    // Bit 16 is only in mask 50 of the view masks, so property id 17 refreshes
                    // only the symbol background and text.
                    mDirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    public void setBoundOwner(ViewDataBinding boundOwner) {
        this.boundOwner = boundOwner;
    }

    public void setHandler(com.ellavia.s4s.listener.DiscountClickListener Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 4 is in mask 36, so the next pass attaches the new handler to the root, or
            // clears the listener if the handler is null.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setDiscountInfo(DiscountInfo DiscountInfo) {
        // Moves the observation from the previous DiscountInfo to this one before storing it, so
        // changes to an old object no longer mark this row dirty.
        updateRegistration(1, DiscountInfo);
        this.discountInfo = DiscountInfo;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        switch (variableId) {
            case 2:
                setBoundOwner((ViewDataBinding) o);
                return true;
            case 3:
                setDiscountInfo((DiscountInfo) o);
                return true;
            case 7:
                setHandler((com.ellavia.s4s.listener.DiscountClickListener) o);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = null;
        SpannableStringBuilder priceStr = null;
        com.ellavia.s4s.listener.DiscountClickListener Handler = this.handler;
        int titleEmpty = 0;
        DiscountInfo DiscountInfo = this.discountInfo;
        Drawable typeDrawable = null;
        String validTime = null;
        OnClickListenerImpl handlerOnClick;
        // With bit 4 or 32 set and no handler, handlerOnClick stays null and is written below,
        // which removes any earlier click listener.
        if ((dirtyFlags & 36) != 0 && Handler != null) {
            if (clickListener == null) {
                clickListener = new OnClickListenerImpl();
            }
            handlerOnClick = clickListener.setHandler(Handler);
        } else {
            handlerOnClick = null;
        }
        int type;
        int isDiscount;
        // 58 is 2 | 8 | 16 | 32, every bit that can change a value derived from DiscountInfo.
        if ((dirtyFlags & 58) != 0) {
            if ((dirtyFlags & 42) != 0) {
                if (DiscountInfo != null) {
                    title = DiscountInfo.getTitle();
                }

                if (title == null) {
                    titleEmpty = 1;
                } else {
                    titleEmpty = 0;
                }
                if ((dirtyFlags & 42) != 0) {
                    if (titleEmpty != 0) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
            }
            // Price and valid time are read only for bits 2 or 32 and need a Context from the
            // root; with a null DiscountInfo both stay null.
            if ((dirtyFlags & 34) != 0 && DiscountInfo != null) {
                priceStr = DiscountInfo.getPriceStr(getRoot().getContext());
                validTime = DiscountInfo.getValidTime(getRoot().getContext());
            }
            if ((dirtyFlags & 50) != 0) {
                if (DiscountInfo != null) {
                    type = DiscountInfo.getType();
                } else {
                    // A missing DiscountInfo counts as type 0, which falls through to the voucher
                    // style.
                    type = 0;
                }
                isDiscount = (type == 2) ? 1 : 0;
                if ((dirtyFlags & 50) != 0) {
                    if (isDiscount != 0) {
                        // These bits are set only on the local copy: 256 and 1024 send the
                        // non-discount case into the full-minus or voucher block below, while 512
                        // and 2048 do not.
                        dirtyFlags |= 512;
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 256;
                        dirtyFlags |= 1024;
                    }
                }
            } else {
                type = 0;
                isDiscount = 0;
            }
        } else {
            title = null;
            validTime = null;
            type = 0;
            isDiscount = 0;
            priceStr = null;
        }
        String titleValue = null;
        if ((dirtyFlags & 42) != 0) {
            if (titleEmpty != 0) {
                titleValue = titleText.getResources().getString(R.string.empty);
            } else {
                titleValue = title;
            }
        }
        String symbolString;
        // Example: type 1 with bit 2 set gives isDiscount 0, so 256 and 1024 are added;
        // isFullMinus is then 1, and the symbol gets the full-minus background and brief text.
        if ((dirtyFlags & 1280) != 0) {
            int isFullMinus = (type == 1) ? 1 : 0;
            if ((dirtyFlags & 256) != 0) {
                if (isFullMinus != 0) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            if ((dirtyFlags & 1024) != 0) {
                if (isFullMinus != 0) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            if ((dirtyFlags & 256) != 0) {
                if (isFullMinus != 0) {
                    typeDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_fullminus_symbol_bg);
                } else {
                    typeDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_voucher_symbol_bg);
                }
            }
            if ((dirtyFlags & 1024) != 0) {
                if (isFullMinus != 0) {
                    symbolString = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.fullminus_brief);
                } else {
                    symbolString = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.voucher_brief);
                }
            } else {
                symbolString = null;
            }
        } else {
            symbolString = null;
            typeDrawable = null;
        }
        Drawable symbolDrawable;
        if ((dirtyFlags & 50) != 0) {
            // For type 2, bits 256 and 1024 were never added, so the block above left symbolString
            // null and typeDrawable null; the discount background and text are set here.
            if (isDiscount != 0) {
                symbolDrawable = getDrawableFromResource(symbolText, com.ellavia.S4SFinancialClient.R.drawable.coupon_discount_symbol_bg);
            } else {
                symbolDrawable = typeDrawable;
            }
            if (isDiscount != 0) {
                symbolString = symbolText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.discount_brief);
            }
        } else {
            symbolString = null;
            symbolDrawable = null;
        }
        if ((dirtyFlags & 34) != 0) {
            TextViewBindingAdapter.setText(validTimeText, validTime);
            TextViewBindingAdapter.setText(priceText, priceStr);
        }
        if ((dirtyFlags & 50) != 0) {
            // The symbol's background and text are written together, so a change of type always
            // swaps both.
            ViewBindingAdapter.setBackground(symbolText, symbolDrawable);
            TextViewBindingAdapter.setText(symbolText, symbolString);
        }
        if ((dirtyFlags & 36) != 0) {
            rootLayout.setOnClickListener(handlerOnClick);
        }
        if ((dirtyFlags & 42) != 0) {
            TextViewBindingAdapter.setText(titleText, titleValue);
        }

    }

    public static DiscountItemBinding bind(View view, DataBindingComponent bindings) {
        if (!"layout/item_discount_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscountItemBinding(bindings, view);
    }

    /**
     * Forwards a click on the row to the current DiscountClickListener. setHandler returns null
     * for a null handler, so the caller then attaches no listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.ellavia.s4s.listener.DiscountClickListener handler;

        public OnClickListenerImpl setHandler(com.ellavia.s4s.listener.DiscountClickListener Handler) {
            this.handler = Handler;
            return Handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            OnClickListenerImpl l = this;
            // In this binding, setHandler is called only with a non-null handler, so handler is
            // set whenever this listener is attached.
            l.handler.onDiscountClick(view);

        }
    }
}
