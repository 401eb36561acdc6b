/*
 * Binds a cash-done screen to a MyOrder and to that order's User. setOrder marks the order dirty
 * and requests a rebind. executeBindings then rebuilds the order texts (price span, real price,
 * time, pay type and order tag) and re-registers a listener on the order's user. A later change
 * reported by that user sets bit 0x1, which refreshes only the user name line. Each label is a
 * string resource followed by the order value.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.fragment.CashDoneFragment;

public class FragCashDoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The print and back-home buttons have ids but no expressions, so they are found by id into
     * slots 7 and 8. Slots 0 to 6 are the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.print_btn, 7);
        sViewsWithIds.put(R.id.back_home_btn, 8);
    }
    // views
    private final TextView payTypeText;
    private final TextView realPriceText;
    private final TextView timeText;
    public final TextView backHomeBtn;
    public final TextView orderTagText;
    public final TextView priceText;
    public final TextView printBtn;
    public final TextView userNameText;
    public final ScrollView scrollView;
    // variables
    private ViewDataBinding mBindingComponent;
    private CashDoneFragment mFragment;
    private MyOrder mOrder;
    private long dirtyFlags = -1L;

    public FragCashDoneBinding(DataBindingComponent bindingComponent, View root) {
        // There are two observed slots: 0 for the order's user and 1 for the binding component.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.backHomeBtn = (TextView) bindings[8];
        this.userNameText = (TextView) bindings[3];
        this.userNameText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.payTypeText = (TextView) bindings[4];
        this.payTypeText.setTag(null);
        this.realPriceText = (TextView) bindings[5];
        this.realPriceText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.printBtn = (TextView) bindings[7];
        this.orderTagText = (TextView) bindings[1];
        this.orderTagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 means refresh everything, and it falls inside both the 0x19 mask and the 0x18
            // mask.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 2, 3 and 7 are accepted; any other id returns false.
        switch (variableId) {
            case 2 :
                setBindingComponent((ViewDataBinding) variable);
                break;
            case 3 :
                setOrder((MyOrder) variable);
                break;
            case 7 :
                setFragment((CashDoneFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBindingComponent(ViewDataBinding aBindingComponent) {
        mBindingComponent = aBindingComponent;
    }

    public void setFragment(CashDoneFragment fragment) {
        // Stored only. No dirty bit is set, so no rebind follows.
        this.mFragment = fragment;
    }

    public void setOrder(MyOrder order) {
        this.mOrder = order;
        synchronized(this) {
            // 0x8 lies in both masks, so the next pass rewrites every bound text.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user registered in executeBindings and slot 1 is the binding component.
        // Each sets its own bit when its whole object changes (field id 0).
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
            case 1 :
                return onChangeBindingComponent((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User user, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 alone passes the 0x19 mask but not the 0x18 mask, so only the user
                        // name text is rebuilt.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBindingComponent(ViewDataBinding bindingComponent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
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
            // The bits are snapshotted and cleared under the lock, so a setter running mid-pass
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String timeString = null;
        String orderTag = null;
        String payTypeString = null;
        User user = null;
        SpannableStringBuilder priceSpan = null;
        String userName = null;
        MyOrder order = mOrder;
        String realPriceString = null;
        boolean hasOrderTag = false;
        boolean hasUser;

        // 0x1: user changed, 0x8: order changed, 0x10: all dirty
        if ((dirtyFlags & 0x19L) != 0) {
            // Order fields are read only when the order itself or everything is dirty. A change to
            // the user alone skips them.
            if ((dirtyFlags & 0x18L) != 0) {
                String realPrice;
                String time;
                String orderPayType;
                if (order != null) {
                    orderTag = order.getOrderTag();
                    priceSpan = order.getPriceText(getRoot().getContext());
                    realPrice = order.getRealPrice();
                    time = order.getTime();
                    orderPayType = order.getOrderPayType(getRoot().getContext());
                }
                else {
                    orderPayType = null;
                    time = null;
                    realPrice = null;
                }
                hasOrderTag = orderTag != null;
                // For example, a null order yields the fixed prefix followed by the text null.
                realPriceString = "实际到账：" + realPrice;
                // The label prefix is looked up through the view's resources, and the raw time
                // value is appended to it.
                timeString = timeText.getResources().getString(R.string.cash_done_time) + time;
                payTypeString = payTypeText.getResources().getString(R.string.cash_done_paytype) + orderPayType;
                if ((dirtyFlags & 0x18L) != 0) {
                    if (hasOrderTag) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if (order != null) {
                // The user is read on every relevant pass, so the registration below always
                // follows the current order.
                user = order.getUser();
            }
            else {
                user = null;
            }
            // Moves the slot-0 listener to this user, or removes it when the user is null, so that
            // onChangeUser fires for the user now shown.
            updateRegistration(0, user);
            hasUser = user != null;
            if ((dirtyFlags & 0x19L) != 0) {
                if (hasUser) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            orderTag = null;
            payTypeString = null;
            priceSpan = null;
            realPriceString = null;
            hasUser = false;
            hasOrderTag = false;
        }
        // The name is read only when a user exists, which is what bit 0x100 records just above.
        if ((dirtyFlags & 0x100L) != 0 && user != null) {
            userName = user.getName();
        }
        // The type name is fetched only when the order has no tag (bit 0x20), so a tagged order
        // never calls getTypeName.
        String typeName = (dirtyFlags & 0x20L) != 0 && order != null ? order.getTypeName(getRoot().getContext()) : null;
        // For example, an order with a tag shows that tag, and an order whose tag is null shows
        // its type name instead.
        String orderTagString = (dirtyFlags & 0x18L) != 0 ? (hasOrderTag ? orderTag : typeName) : null;
        String userNameString;
        if ((dirtyFlags & 0x19L) != 0) {
            // With no user the resource prefix is shown alone. A user whose name is null gets the
            // text null appended.
            String shownName = hasUser ? userName : "";
            userNameString = userNameText.getResources().getString(R.string.cash_done_username) + shownName;
        }
        else {
            userNameString = null;
        }
        // Views are written in two groups that match the two masks, so a change to the user alone
        // leaves the order texts untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(userNameText, userNameString);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(payTypeText, payTypeString);
            TextViewBindingAdapter.setText(realPriceText, realPriceString);
            TextViewBindingAdapter.setText(timeText, timeString);
            TextViewBindingAdapter.setText(priceText, priceSpan);
            TextViewBindingAdapter.setText(orderTagText, orderTagString);
        }
    }

    public static FragCashDoneBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects a root from any other layout, because the constructor's slot positions depend on
        // this layout.
        if (!"layout/frag_cash_done_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragCashDoneBinding(bindingComponent, root);
    }
}
