/*
 * Binds one order row to its views. Order fields such as type, price, status, day offset and
 * rescue details become text, colors, an icon and visibility, and one click listener is spread
 * across four tappable views. Each setter stores its variable, raises its dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object's lock and updates only
 * the views those bits cover. Inside executeBindings, extra bits in a local copy record which side
 * of each condition was taken, so the order getters behind the untaken side are never called. The
 * handler variable is also observed, so changes on it refresh the view tags.
 */
package com.ellavia.s4s.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.Rescue;

public class OrderMaintainBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 16 of the bindings array is kept for the view with R.id.order_call, which is how
        // callLayout is found without a binding tag.
        sViewsWithIds.put(R.id.order_call, 16);
    }
    // views
    public final TextView cancelButton;
    public final FrameLayout callLayout;
    public final TextView descText;
    public final TextView handleButton;
    public final TextView remarkText;
    private final FrameLayout orderLayout;
    private final TextView priceText;
    private final ImageView phoneButton;
    private final ImageView iconImage;
    private final TextView labelText1;
    private final TextView statusText;
    private final TextView labelText2;
    private final TextView timeText;
    private final LinearLayout handleContainer;
    private final TextView typeText;
    public final TextView addressText;
    private final TextView carInfoText;
    // variables
    private OrderCancelClickListener mOrderCancelClickListener;
    /**
     * Cached adapters, created on first need and re-pointed at the current listener each time the
     * listener or full-refresh bit is set.
     */
    private OrderItemClickListener mOrderOrderClickListener;
    private OrderHandleClickListener mOrderHandleClickListener;
    private com.ellavia.s4s.listener.OrderClickListener mListener;
    private PhoneCallClickListener mWidgetPhoneCallClickListenerAndroidViewViewOnClickListener;
    /**
     * Observed through slot 0 and written as the tag of the four clickable views.
     */
    private android.databinding.ViewDataBinding mHandler;
    private MyOrder mOrder;
    // dirty bits: 0x1 handler, 0x2 listener, 0x4 order, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public OrderMaintainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 1 reserves one observed-field slot, which the handler uses as local field id 0
        // in setHandler and onFieldChange.
        super(bindingComponent, root, 1);
        // Collects 17 views from the root: tagged views land at their tag indices, and the
        // id-mapped view lands at 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each tagged view has its layout tag cleared; callLayout, found by id, keeps whatever tag
        // it has.
        this.cancelButton = (TextView) bindings[13];
        this.cancelButton.setTag(null);
        this.callLayout = (FrameLayout) bindings[16];
        this.descText = (TextView) bindings[11];
        this.descText.setTag(null);
        this.handleButton = (TextView) bindings[14];
        this.handleButton.setTag(null);
        this.remarkText = (TextView) bindings[3];
        this.remarkText.setTag(null);
        this.orderLayout = (FrameLayout) bindings[0];
        this.orderLayout.setTag(null);
        this.priceText = (TextView) bindings[10];
        this.priceText.setTag(null);
        this.phoneButton = (ImageView) bindings[12];
        this.phoneButton.setTag(null);
        this.iconImage = (ImageView) bindings[15];
        this.iconImage.setTag(null);
        this.labelText1 = (TextView) bindings[2];
        this.labelText1.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.labelText2 = (TextView) bindings[7];
        this.labelText2.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.handleContainer = (LinearLayout) bindings[9];
        this.handleContainer.setTag(null);
        this.typeText = (TextView) bindings[1];
        this.typeText.setTag(null);
        this.addressText = (TextView) bindings[8];
        this.addressText.setTag(null);
        this.carInfoText = (TextView) bindings[4];
        this.carInfoText.setTag(null);
        setRootTag(root);
        // Replaces the starting all-ones flag value with 0x8 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still refreshes everything, because each top-level mask tested
                // in executeBindings (0xa, 0xc, 0x9) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the initial -1, counts as pending work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 2, 7 and 3 select handler, listener and order; any other id leaves state unchanged
        // and returns false.
        boolean variableSet = true;
            if (2 == variableId) {
                setHandler((android.databinding.ViewDataBinding) variable);
            }
            else if (7 == variableId) {
                setListener((com.ellavia.s4s.listener.OrderClickListener) variable);
            }
            else if (3 == variableId) {
                setOrder((MyOrder) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandler(android.databinding.ViewDataBinding Handler) {
        // Registering under local field id 0 routes the handler's change notifications into
        // onFieldChange.
        updateRegistration(0, Handler);
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id that setVariable accepts for the handler.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setListener(com.ellavia.s4s.listener.OrderClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setOrder(MyOrder Order) {
        // Only 0x4 is raised, so the next bind recomputes the order-derived views but leaves
        // listeners and tags alone.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public MyOrder getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the handler, is observed; every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(android.databinding.ViewDataBinding Handler, int fieldId) {
        switch (fieldId) {
            // Field id 0 raises 0x1 and returns true, so the next bind rewrites the four view
            // tags.
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during the bind
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusBelowSeven = false;
        java.lang.String scheduleText = null;
        java.lang.String dayBetweenText = null;
        java.lang.String handleButtonText = null;
        boolean dayBetweenIsOne = false;
        java.lang.String rescueTel = null;
        android.databinding.ViewDataBinding Handler = mHandler;
        com.ellavia.s4s.listener.OrderClickListener Listener = mListener;
        java.lang.String contactText = null;
        java.lang.String orderDayBetween = null;
        java.lang.String orderChineseTime = null;
        MyOrder Order = mOrder;
        java.lang.String descValue = null;
        java.lang.String needTrailerStr = null;
        java.lang.String remarkOrAddress = null;
        int orderStatus = 0;
        PhoneCallClickListener phoneCallListener;
        OrderHandleClickListener handleClickListener;
        OrderCancelClickListener cancelClickListener;
        OrderItemClickListener orderClickListener;

        // 0xa means listener or invalidate-all. When the listener is null, the else branch clears
        // all four click handlers instead of keeping old ones.
        if ((dirtyFlags & 0xaL) != 0 && Listener != null) {
            phoneCallListener = (((mWidgetPhoneCallClickListenerAndroidViewViewOnClickListener == null) ? (mWidgetPhoneCallClickListenerAndroidViewViewOnClickListener = new PhoneCallClickListener()) : mWidgetPhoneCallClickListenerAndroidViewViewOnClickListener).setValue(Listener));
            handleClickListener = (((mOrderHandleClickListener == null) ? (mOrderHandleClickListener = new OrderHandleClickListener()) : mOrderHandleClickListener).setValue(Listener));
            cancelClickListener = (((mOrderCancelClickListener == null) ? (mOrderCancelClickListener = new OrderCancelClickListener()) : mOrderCancelClickListener).setValue(Listener));
            orderClickListener = (((mOrderOrderClickListener == null) ? (mOrderOrderClickListener = new OrderItemClickListener()) : mOrderOrderClickListener).setValue(Listener));
        } else {
            phoneCallListener = null;
            handleClickListener = null;
            cancelClickListener = null;
            orderClickListener = null;
        }
        java.lang.String typeName;
        boolean buttonStatusTextIsNull;
        boolean statusBelowTwo;
        java.lang.String buttonStatusText;
        java.lang.String secondLabel;
        java.lang.String statusNoteText;
        int originPriceVisibility;
        boolean isRescueOrder;
        boolean isToday;
        int cancelVisibility;
        int handleVisibility;
        boolean dayBetweenIsNull;
        java.lang.String priceValue;
        boolean descIsNull;
        java.lang.String desc;
        java.lang.String firstLabel;
        int dayBetweenNumber;
        // 0xc means order or invalidate-all. With no order the getters are skipped and defaults
        // stand: both buttons and the origin-price container are hidden, and a day offset of 0
        // still selects the today icon.
        if ((dirtyFlags & 0xcL) != 0) {
            long price;
            boolean showCancelButton;
            int orderType;
            long originPrice;
            boolean showHandleBtn;
            if (Order != null) {
                typeName = Order.getTypeName(getRoot().getContext());
                showHandleBtn = Order.showHandleBtn();
                dayBetweenNumber = Order.getDayBetweenNumber(getRoot().getContext());
                desc = Order.getDesc();
                price = Order.getPrice();
                showCancelButton = Order.showCancelButton();
                originPrice = Order.getOriginPrice();
                orderDayBetween = Order.getDayBetween(getRoot().getContext());
                buttonStatusText = Order.getButtonStatusText(getRoot().getContext());
                statusNoteText = Order.getStatusNoteText(getRoot().getContext());
                orderType = Order.getOrderType();
                orderStatus = Order.getStatus();
            } else {
                orderStatus = 0;
                orderType = 0;
                buttonStatusText = null;
                orderDayBetween = null;
                price = 0L;
                desc = null;
                showHandleBtn = false;
                typeName = null;
                dayBetweenNumber = 0;
                showCancelButton = false;
                statusNoteText = null;
                originPrice = 0L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // From here on, extra bits in the local dirtyFlags record which side of each
                // condition holds. They never reach mDirtyFlags and only steer the lookups further
                // down.
                if (showHandleBtn) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (showCancelButton) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            handleVisibility = showHandleBtn ? 0 : 8;
            isToday = dayBetweenNumber == 0;
            descIsNull = desc == null;
            // The price is formatted by the shared helper and then given a fixed one-character
            // suffix below.
            java.lang.String formattedPrice = com.ellavia.sloth.util.CommonUtils.formatFenToYuan(price);
            cancelVisibility = showCancelButton ? 0 : 8;
            boolean originPriceIsZero = originPrice == 0L;
            dayBetweenIsNull = orderDayBetween == null;
            buttonStatusTextIsNull = buttonStatusText == null;
            // Order type 8 is the rescue case. It swaps both labels and takes tel, address and
            // trailer text from the order's Rescue instead of the order itself.
            isRescueOrder = orderType == 8;
            statusBelowTwo = orderStatus < 2;
            if ((dirtyFlags & 0xcL) != 0) {
                // A day offset of 0 sets 0x20; any other offset sets 0x10, which later triggers
                // the yesterday/tomorrow icon lookup.
                if (isToday) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (descIsNull) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (originPriceIsZero) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (dayBetweenIsNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (buttonStatusTextIsNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isRescueOrder) {
                    // Rescue orders set the bits for trailer text (0x200), rescue tel (0x8000000)
                    // and rescue address (0x2000000000). Other orders set the bits for Chinese
                    // time (0x100), user contact (0x4000000) and remark (0x1000000000). Only the
                    // matching getters run later.
                    dirtyFlags = dirtyFlags | 0x200L | 0x2000L | 0x200000L | 0x8000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000L | 0x100000L | 0x4000000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // Status below 2 sets 0x80; otherwise 0x40 asks for the finer status split used to
                // pick the processing color.
                if (statusBelowTwo) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            priceValue = new StringBuilder().append(formattedPrice).append("\u5143").toString();
            // Both label pairs are fixed literals chosen only by isRescueOrder.
            firstLabel = isRescueOrder ? "\u6551\u63f4\u5730\u5740:" : "\u8f66\u8f86\u4fe1\u606f:";
            secondLabel = isRescueOrder ? "\u662f\u5426\u62d6\u8f66:" : "\u9884\u7ea6\u65f6\u95f4:";
            // The origin-price container is hidden when originPrice is exactly 0 and shown for any
            // other value, negatives included.
            originPriceVisibility = originPriceIsZero ? 8 : 0;
        } else {
            // Reached when only the handler or listener changed. These defaults go unused, because
            // every view they feed is written under the same 0xc check.
            desc = null;
            buttonStatusTextIsNull = false;
            cancelVisibility = 0;
            statusBelowTwo = false;
            descIsNull = false;
            typeName = null;
            handleVisibility = 0;
            secondLabel = null;
            isRescueOrder = false;
            buttonStatusText = null;
            dayBetweenIsNull = false;
            isToday = false;
            originPriceVisibility = 0;
            firstLabel = null;
            priceValue = null;
            statusNoteText = null;
            dayBetweenNumber = 0;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null day or button text falls back to the empty string resource, and a null
            // description falls back to the have_no resource.
            dayBetweenText = dayBetweenIsNull ? timeText.getResources().getString(io.rong.imkit.R.string.empty) : orderDayBetween;
            handleButtonText = buttonStatusTextIsNull ? handleButton.getResources().getString(io.rong.imkit.R.string.empty) : buttonStatusText;
            descValue = descIsNull ? descText.getResources().getString(io.rong.imkit.R.string.have_no) : desc;
        }
        java.lang.String userContact;
        java.lang.String address;
        boolean statusAboveTwo;
        java.lang.String remark;
        // This mask is the union of every lookup bit set above (0x10, 0x40, 0x100, 0x200,
        // 0x4000000, 0x8000000, 0x1000000000, 0x2000000000), so it can only be nonzero after the
        // order block ran.
        if ((dirtyFlags & 0x300c000350L) != 0) {
            // Rescue is fetched only for rescue orders; a null order or a null Rescue leaves tel,
            // address and trailer text null.
            if ((dirtyFlags & 0x2008000200L) != 0) {
                Rescue rescue;
                if (Order != null) {
                    rescue = Order.getRescue();
                } else {
                    rescue = null;
                }
                if ((dirtyFlags & 0x8000000L) != 0 && rescue != null) {
                    rescueTel = rescue.getTel();
                }
                if ((dirtyFlags & 0x2000000000L) != 0 && rescue != null) {
                    address = rescue.getAddress();
                } else {
                    address = null;
                }
                if ((dirtyFlags & 0x200L) != 0 && rescue != null) {
                    needTrailerStr = rescue.getNeedTrailerStr();
                }
            } else {
                address = null;
            }
            // When the offset is not 0, it is read again from the order. A value of 1 sets
            // 0x800000000 and any other value sets 0x400000000, which decides the icon.
            if ((dirtyFlags & 0x10L) != 0) {
                if (Order != null) {
                    dayBetweenNumber = Order.getDayBetweenNumber(getRoot().getContext());
                }
                dayBetweenIsOne = dayBetweenNumber == 1;
                if ((dirtyFlags & 0x10L) != 0) {
                    if (dayBetweenIsOne) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4000000L) != 0 && Order != null) {
                userContact = Order.getUserContact();
            } else {
                userContact = null;
            }
            if ((dirtyFlags & 0x1000000000L) != 0 && Order != null) {
                remark = Order.getRemark();
            } else {
                remark = null;
            }
            if ((dirtyFlags & 0x100L) != 0 && Order != null) {
                orderChineseTime = Order.getChineseTime(getRoot().getContext());
            }
            // For status 2 or above, the status is re-read and split at 2. For example, status 2
            // gives statusAboveTwo false, while status 5 gives true and sets 0x20000000.
            if ((dirtyFlags & 0x40L) != 0) {
                if (Order != null) {
                    orderStatus = Order.getStatus();
                }
                statusAboveTwo = orderStatus > 2;
                if ((dirtyFlags & 0x40L) != 0) {
                    if (statusAboveTwo) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                statusAboveTwo = false;
            }
        } else {
            address = null;
            statusAboveTwo = false;
            rescueTel = null;
            dayBetweenIsOne = false;
            userContact = null;
            remark = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Each pick reads only the value that the lookup block filled for the matching order
            // type; the other side stays null and is not shown.
            scheduleText = isRescueOrder ? needTrailerStr : orderChineseTime;
            contactText = isRescueOrder ? rescueTel : userContact;
            remarkOrAddress = !isRescueOrder ? remark : address;
        }
        // statusBelowSeven is evaluated only when the status is above 2, because 0x20000000 is set
        // in no other case.
        if ((dirtyFlags & 0x20000000L) != 0) {
            statusBelowSeven = orderStatus < 7;
        }
        Drawable tomorrowDrawable;
        if ((dirtyFlags & 0x400000000L) != 0) {
            // An offset of -1 selects the tommorow drawable; any offset other than -1, 0 or 1 gets
            // no drawable.
            boolean isTomorrow = dayBetweenNumber == -1;
            if ((dirtyFlags & 0x400000000L) != 0) {
                if (isTomorrow) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            tomorrowDrawable = isTomorrow ? getDrawableFromResource(iconImage, R.drawable.tommorow) : null;
        } else {
            tomorrowDrawable = null;
        }
        int processingColor;
        if ((dirtyFlags & 0x40L) != 0) {
            // Status exactly 2 clears statusBelowSeven, which forces the dark color.
            if (!statusAboveTwo) {
                statusBelowSeven = false;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (statusBelowSeven) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // Worked values: status 3 to 6 gives cyan, while status 2 or status 7 and above give
            // dark_text_color4.
            processingColor = statusBelowSeven ? getColorFromResource(statusText, io.rong.imkit.R.color.cyan) : getColorFromResource(statusText, io.rong.imkit.R.color.dark_text_color4);
        } else {
            processingColor = 0;
        }
        // Icon by offset: 1 gives the yesterday drawable, -1 the tommorow drawable through
        // tomorrowDrawable, and other non-zero offsets null. Offset 0 is overridden just below
        // with the today drawable.
        Drawable dayDrawable = (dirtyFlags & 0x10L) != 0 ? (dayBetweenIsOne ? getDrawableFromResource(iconImage, R.drawable.yesterday) : tomorrowDrawable) : null;
        int statusColor;
        if ((dirtyFlags & 0xcL) != 0) {
            if (isToday) {
                dayDrawable = getDrawableFromResource(iconImage, R.drawable.today);
            }
            // Status below 2 overrides with orange, so the full map is 0–1 orange, 2 dark, 3–6
            // cyan and 7 and above dark.
            statusColor = statusBelowTwo ? getColorFromResource(statusText, io.rong.imkit.R.color.orange) : processingColor;
        } else {
            statusColor = 0;
            dayDrawable = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // All order-derived views are written together here, after the lookup blocks, because
            // rescue and non-rescue text is resolved only there.
            this.handleButton.setVisibility(handleVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.handleButton, handleButtonText);
            this.cancelButton.setVisibility(cancelVisibility);
            // remarkText shows the remark for normal orders and the rescue address for rescue
            // orders; addressText below shows Chinese time or the trailer text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, remarkOrAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, typeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceValue);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, dayDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText1, firstLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carInfoText, contactText);
            this.statusText.setTextColor(statusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusNoteText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, dayBetweenText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText2, secondLabel);
            this.handleContainer.setVisibility(originPriceVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, descValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, scheduleText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 means handler or invalidate-all. The handler becomes the tag of the four
            // clickable views, which replaces the cleared layout tags.
            this.handleButton.setTag(Handler);
            this.cancelButton.setTag(Handler);
            this.orderLayout.setTag(Handler);
            this.phoneButton.setTag(Handler);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs only on a listener change or a full refresh; an order change alone keeps the
            // existing click handlers.
            this.handleButton.setOnClickListener(handleClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
            this.orderLayout.setOnClickListener(orderClickListener);
            this.phoneButton.setOnClickListener(phoneCallListener);
        }
    }

    public static OrderMaintainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, null included, throws
        // before any view is looked up.
        if (!"layout/item_order_maintain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderMaintainBinding(bindingComponent, view);
    }

    /**
     * Adapts the shared listener's onOrderClick to View.OnClickListener; the other three nested
     * classes do the same for the cancel, handle and phone-call callbacks.
     */
    public static class OrderItemClickListener implements View.OnClickListener {
        private com.ellavia.s4s.listener.OrderClickListener value;
        public OrderItemClickListener setValue(com.ellavia.s4s.listener.OrderClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller assign the result straight to a
            // view, which clears its click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Dereferences value with no check; a non-null value is guaranteed only because
            // executeBindings calls setValue just when the listener is non-null.
            this.value.onOrderClick(arg0); 
        }
    }
    public static class OrderCancelClickListener implements View.OnClickListener {
        private com.ellavia.s4s.listener.OrderClickListener value;
        public OrderCancelClickListener setValue(com.ellavia.s4s.listener.OrderClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOrderCancelClick(arg0); 
        }
    }
    public static class OrderHandleClickListener implements View.OnClickListener {
        private com.ellavia.s4s.listener.OrderClickListener value;
        public OrderHandleClickListener setValue(com.ellavia.s4s.listener.OrderClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOrderHandleClick(arg0); 
        }
    }
    public static class PhoneCallClickListener implements View.OnClickListener {
        private com.ellavia.s4s.listener.OrderClickListener value;
        public PhoneCallClickListener setValue(com.ellavia.s4s.listener.OrderClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPhoneCall(arg0); 
        }
    }
}
