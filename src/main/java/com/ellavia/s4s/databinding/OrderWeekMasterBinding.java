/*
 * Binds one order to a weekly-list row: remark, type name, Chinese time, status note, day text and
 * description become text, and the order type picks the status color. Only setOrder raises a dirty
 * bit and requests a rebind; the handler and activity setters just store their argument, and
 * executeBindings reads neither. executeBindings copies and clears the flags under the lock. When
 * the order or full-refresh bit is set (mask 0xc), it reads the order once and writes the six text
 * views and the status color together.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.s4s.activity.MasterOrderAllActivity;
import com.ellavia.s4s.entity.MyOrder;

import io.rong.imkit.R;

public class OrderWeekMasterBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView chineseTimeText;
    public final TextView descText;
    private final FrameLayout rootLayout;
    private final TextView statusText;
    private final TextView dayText;
    public final TextView titleText;
    private final TextView typeText;
    // variables
    private MasterOrderAllActivity mActivity;
    private MyOrder mOrder;
    private android.databinding.ViewDataBinding mHandler;
    // dirty bits: 0x1 handler, 0x4 order, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public OrderWeekMasterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects seven views, all found by binding tag since there is no id map, and clears each
        // tag below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.chineseTimeText = (TextView) bindings[3];
        this.chineseTimeText.setTag(null);
        this.descText = (TextView) bindings[4];
        this.descText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.dayText = (TextView) bindings[6];
        this.dayText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.typeText = (TextView) bindings[1];
        this.typeText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind by setting 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 2, 7 and 3 select handler, activity and order; unknown ids return false.
            if (2 == variableId) {
                setHandler((android.databinding.ViewDataBinding) variable);
            }
            else if (7 == variableId) {
                setActivity((MasterOrderAllActivity) variable);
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
        // Stores the handler without raising a dirty bit or requesting a rebind, so this call
        // alone changes nothing on screen.
        this.mHandler = Handler;
    }
    public void setActivity(MasterOrderAllActivity Activity) {
        this.mActivity = Activity;
    }
    public void setOrder(MyOrder Order) {
        // Raises 0x4, which together with 0x8 forms the 0xc mask that gates every view update.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(android.databinding.ViewDataBinding Handler, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so changes made during a bind are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderRemark = null;
        java.lang.String dayBetween = null;
        java.lang.String typeName = null;
        java.lang.String chineseTime = null;
        MyOrder Order = mOrder;
        java.lang.String statusNoteText = null;
        java.lang.String orderDesc = null;
        int defaultStatusColor = 0;
        boolean isTypeOne = false;
        boolean remarkIsNull;
        java.lang.String orderTypeString;
        boolean descIsNull;

        if ((dirtyFlags & 0xcL) != 0) {
            int orderType;
            // With a null order every text stays null and orderType is 0, which falls through to
            // the text_blue color.
            if (Order != null) {
                orderRemark = Order.getRemark();
                dayBetween = Order.getDayBetween(getRoot().getContext());
                typeName = Order.getTypeName(getRoot().getContext());
                chineseTime = Order.getChineseTime(getRoot().getContext());
                statusNoteText = Order.getStatusNoteText(getRoot().getContext());
                orderType = Order.getOrderType();
                orderDesc = Order.getDesc();
            } else {
                orderType = 0;
            }
            remarkIsNull = orderRemark == null;
            // The type is compared as text: String.valueOf turns 1 into "1", which matches the
            // check below.
            orderTypeString = String.valueOf(orderType);
            descIsNull = orderDesc == null;
            // The bit pairs 0x40/0x80, 0x400/0x800 and 0x10/0x20 only record branch outcomes in
            // the local copy; of these, only 0x10 is read again.
            if ((dirtyFlags & 0xcL) != 0) {
                if (remarkIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (descIsNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if (orderTypeString != null) {
                isTypeOne = orderTypeString.equals("1");
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isTypeOne) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            dayBetween = null;
            remarkIsNull = false;
            orderTypeString = null;
            statusNoteText = null;
            descIsNull = false;
            chineseTime = null;
            orderRemark = null;
            typeName = null;
            isTypeOne = false;
            orderDesc = null;
        }
        // Only orders that are not type 1 reach this check: type 2 gives white, and any other type
        // gives text_blue.
        if ((dirtyFlags & 0x10L) != 0) {
            boolean isTypeTwo;
            if (orderTypeString != null) {
                isTypeTwo = orderTypeString.equals("2");
            } else {
                isTypeTwo = false;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (isTypeTwo) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            defaultStatusColor = isTypeTwo ? getColorFromResource(statusText, R.color.white) : getColorFromResource(statusText, R.color.text_blue);
        }
        java.lang.String titleValue;
        java.lang.String descValue;
        if ((dirtyFlags & 0xcL) != 0) {
            // A null remark falls back to the empty string resource, and a null description falls
            // back to desc_default.
            titleValue = remarkIsNull ? titleText.getResources().getString(R.string.empty) : orderRemark;
            descValue = descIsNull ? descText.getResources().getString(com.ellavia.S4SFinancialClient.R.string.desc_default) : orderDesc;
        } else {
            descValue = null;
            titleValue = null;
        }
        // Example: type 1 gives colorPrimary, type 2 gives white, and type 0 or 5 gives text_blue.
        int statusColor = (dirtyFlags & 0xcL) != 0 ? (isTypeOne ? getColorFromResource(statusText, R.color.colorPrimary) : defaultStatusColor) : 0;
        if ((dirtyFlags & 0xcL) != 0) {
            // All view writes sit behind the same 0xc check, so a pass with only 0x1 set changes
            // nothing on screen.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, typeName);
            this.statusText.setTextColor(statusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusNoteText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayText, dayBetween);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, descValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chineseTimeText, chineseTime);
        }
    }

    public static OrderWeekMasterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's binding tag, including a null tag.
        if (!"layout/item_order_week_master_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderWeekMasterBinding(bindingComponent, view);
    }
}
