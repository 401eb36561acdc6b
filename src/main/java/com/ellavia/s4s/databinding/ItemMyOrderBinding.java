/*
 * Binds one order row: a MyOrder, an OrderTabFragment and a containing binding are set through
 * setters that raise bits in dirtyFlags and request a rebind, and executeBindings later turns
 * those bits into view updates. The containing binding and the order's shop are observed as local
 * fields 0 and 1, so their change notifications reach onFieldChange, which raises bits without
 * touching views. executeBindings snapshots and clears the bits under the lock, then refreshes
 * only the view groups whose bits are set. Clicks are forwarded to the fragment through two
 * listener objects that are reused across rebinds. bind checks the root view's tag before building
 * the binding.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.fragment.OrderTabFragment;
import com.ellavia.sloth.util.CommonUtils;

/**
 * Holds the fifteen views found by mapBindings; three are public so outside code can reach the
 * buttons and time text.
 */
public class ItemMyOrderBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings locates views only through their binding tags, with no
     * included layouts and no id lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final TextView cancelButton;
    private final LinearLayout orderLayout;
    private final TextView shopName;
    private final View divider;
    private final LinearLayout buttonLayout;
    private final TextView createTimeText;
    private final TextView statusText;
    private final TextView typeText;
    private final TextView orderIdText;
    private final TextView descText;
    private final View payDivider;
    private final LinearLayout payLayout;
    private final TextView priceText;
    public final TextView payButton;
    public final TextView friendlyTimeText;
    // variables
    private ViewDataBinding containingBinding;
    private com.ellavia.s4s.fragment.OrderTabFragment fragment;
    private com.ellavia.s4s.entity.MyOrder order;
    /**
     * Created on the first rebind that has a fragment and reused afterwards; only their fragment
     * reference changes.
     */
    private OrderCancelClickListener cancelListener;
    private OrderClickListener clickListener;

    public ItemMyOrderBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable local fields, matching the ids 0 (containing binding)
        // and 1 (shop) passed to updateRegistration.
        super(bindingComponent, root, 2);
        // Builds an array of 15 views whose indices follow the layout's binding tags; each
        // setTag(null) below clears that lookup tag once the view is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[13];
        this.cancelButton.setTag(null);
        this.orderLayout = (LinearLayout) bindings[0];
        this.orderLayout.setTag(null);
        this.shopName = (TextView) bindings[1];
        this.shopName.setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[11];
        this.buttonLayout.setTag(null);
        this.createTimeText = (TextView) bindings[12];
        this.createTimeText.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.typeText = (TextView) bindings[4];
        this.typeText.setTag(null);
        this.orderIdText = (TextView) bindings[5];
        this.orderIdText.setTag(null);
        this.descText = (TextView) bindings[6];
        this.descText.setTag(null);
        this.payDivider = (View) bindings[7];
        this.payDivider.setTag(null);
        this.payLayout = (LinearLayout) bindings[8];
        this.payLayout.setTag(null);
        this.priceText = (TextView) bindings[9];
        this.priceText.setTag(null);
        this.payButton = (TextView) bindings[14];
        this.payButton.setTag(null);
        this.friendlyTimeText = (TextView) bindings[3];
        this.friendlyTimeText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no setter is ever called.
        invalidateAll();
    }
    // flag bits: 0x1 containingBinding, 0x2 shop, 0x4 fragment, 0x8 order, 0x10 invalidate all
    private long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment is enough because 0x10 is part of every mask tested in
                // executeBindings (0x11, 0x14, 0x18, 0x1a), so every view group is refreshed.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id here is the same number the matching setter passes to notifyPropertyChanged;
        // false tells the caller the id does not belong to this layout.
        if (2 == variableId) {
            setContainingBinding((ViewDataBinding) variable);
        }
        else if (3 == variableId) {
            setOrder((MyOrder) variable);
        }
        else if (7 == variableId) {
            setFragment((OrderTabFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContainingBinding(ViewDataBinding ContainingBinding) {
        // Registers the object as local field 0 so its notifications reach onFieldChange case 0;
        // this replaces any object registered before.
        updateRegistration(0, ContainingBinding);
        this.containingBinding = ContainingBinding;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setFragment(com.ellavia.s4s.fragment.OrderTabFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setOrder(com.ellavia.s4s.entity.MyOrder Order) {
        this.order = Order;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Returns the order last passed to setOrder or setVariable, or null if none was set.
     */
    public com.ellavia.s4s.entity.MyOrder getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeContainingBinding((ViewDataBinding) object, fieldId);
            case 1 :
                return onChangeShop((CarShop) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 is handled; any other property id returns false and causes no rebind.
            case 0:
                {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                        }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeShop(CarShop Shop, int fieldId) {
        switch (fieldId) {
            case 0:
                {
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
        // The flags are copied and cleared under the lock, so a setter called while binding runs
        // raises fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String shopNameText = null;
        boolean friendlytimeIsNull = false;
        boolean orderIdIsNull = false;
        int payButtonVisibility = 0;
        ViewDataBinding ContainingBinding = containingBinding;
        com.ellavia.s4s.fragment.OrderTabFragment Fragment = fragment;
        boolean typeNameIsNull = false;
        java.lang.String typeName = null;
        java.lang.String priceLabelText = null;
        java.lang.String orderStatus = null;
        com.ellavia.s4s.entity.MyOrder Order = order;
        int payLayoutVisibility = 0;
        java.lang.String orderId = null;
        java.lang.String friendlytime = null;
        int buttonLayoutVisibility = 0;
        long payPrice = 0L;
        java.lang.String desc = null;
        boolean descIsNull = false;
        java.lang.String orderShopName = null;
        boolean shopNameNotNull = false;
        int cancelButtonVisibility = 0;
        OrderCancelClickListener fragmentOnOrderCancelClick = null;
        OrderClickListener fragmentOnOrderClick = null;
        if ((dirtyFlags & 0x14L) != 0) {
            if (Fragment != null) {
                if (cancelListener == null) {
                    cancelListener = new OrderCancelClickListener();
                }
                fragmentOnOrderCancelClick = cancelListener.setFragment(Fragment);
                if (clickListener == null) {
                    clickListener = new OrderClickListener();
                }
                fragmentOnOrderClick = clickListener.setFragment(Fragment);
            }
        }
        // 0x1a covers shop, order or all, while the inner 0x18 leaves out the shop bit. For
        // example, a shop-only change (0x2) gives 0x2 & 0x18 = 0, so the order fields are skipped,
        // but 0x2 & 0x1a is non-zero, so the shop name is recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                boolean showCancelButton = false;
                // With a null order the defaults remain: visibilities 0 (View.VISIBLE), payPrice
                // 0, null strings, and showCancelButton false, which hides the cancel button.
                if (Order != null) {
                    showCancelButton = Order.showCancelButton();
                    payButtonVisibility = Order.showPayButton();
                    typeName = Order.getTypeName(getRoot().getContext());
                    orderStatus = Order.getOrderStatusDisplay(getRoot().getContext());
                    payLayoutVisibility = Order.showPayLayout();
                    orderId = Order.getOrderId();
                    friendlytime = Order.getFriendlytime(getRoot().getContext());
                    buttonLayoutVisibility = Order.showButtonLayout();
                    payPrice = Order.getPayPrice();
                    desc = Order.getDesc();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= showCancelButton ? 0x400L : 0x200L;
                }
                cancelButtonVisibility = showCancelButton ? View.VISIBLE : View.GONE;
                typeNameIsNull = (typeName) == null;
                orderIdIsNull = (orderId) == null;
                friendlytimeIsNull = (friendlytime) == null;
                // A null order still yields a label here, because payPrice stays 0 and is passed
                // to formatFenToYuan.
                java.lang.String payPriceText = CommonUtils.formatFenToYuan(payPrice);
                descIsNull = (desc) == null;
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= typeNameIsNull ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= orderIdIsNull ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= friendlytimeIsNull ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= descIsNull ? 0x10000L : 0x8000L;
                }
                // The label resource string from priceText's resources comes first, followed by
                // the formatted price.
                priceLabelText = priceText.getResources().getString(R.string.item_my_order_lable) + payPriceText;
            }
            com.ellavia.s4s.entity.CarShop orderShop = null;
            if (Order != null) {
                orderShop = Order.getShop();
            }
            // Moves observation of local field 1 to the current order's shop, so a later change on
            // that shop raises 0x2; a null shop leaves nothing registered.
            updateRegistration(1, orderShop);
            if (orderShop != null) {
                orderShopName = orderShop.getName();
            }
            shopNameNotNull = (orderShopName) != null;
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= shopNameNotNull ? 0x40L : 0x20L;
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A missing shop or shop name is shown as a placeholder string resource instead of
            // null.
            shopNameText = !shopNameNotNull ? shopName.getResources().getString(io.rong.imkit.R.string.empty) : orderShopName;
        }
        java.lang.String descDisplay = null;
        java.lang.String orderIdDisplay = null;
        java.lang.String typeNameDisplay = null;
        java.lang.String friendlytimeDisplay = null;
        if ((dirtyFlags & 0x18L) != 0) {
            // Each null field is replaced by the same placeholder resource, read from the
            // resources of the view it will fill.
            friendlytimeDisplay = friendlytimeIsNull ? friendlyTimeText.getResources().getString(io.rong.imkit.R.string.have_no) : friendlytime;
            typeNameDisplay = typeNameIsNull ? typeText.getResources().getString(io.rong.imkit.R.string.have_no) : typeName;
            orderIdDisplay = orderIdIsNull ? orderIdText.getResources().getString(io.rong.imkit.R.string.have_no) : orderId;
            descDisplay = descIsNull ? descText.getResources().getString(io.rong.imkit.R.string.have_no) : desc;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Stores the containing binding as the tag of the three clickable views, so it can be
            // read from the View passed to the fragment's click methods.
            cancelButton.setTag(ContainingBinding);
            orderLayout.setTag(ContainingBinding);
            payButton.setTag(ContainingBinding);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            cancelButton.setVisibility(cancelButtonVisibility);
            // The divider shares the button row's visibility and payDivider shares payLayout's, so
            // each separator appears and disappears with its section.
            divider.setVisibility(buttonLayoutVisibility);
            buttonLayout.setVisibility(buttonLayoutVisibility);
            TextViewBindingAdapter.setText(createTimeText, friendlytime);
            TextViewBindingAdapter.setText(statusText, orderStatus);
            TextViewBindingAdapter.setText(typeText, typeNameDisplay);
            TextViewBindingAdapter.setText(orderIdText, orderIdDisplay);
            TextViewBindingAdapter.setText(descText, descDisplay);
            payDivider.setVisibility(payLayoutVisibility);
            payLayout.setVisibility(payLayoutVisibility);
            TextViewBindingAdapter.setText(priceText, priceLabelText);
            payButton.setVisibility(payButtonVisibility);
            TextViewBindingAdapter.setText(friendlyTimeText, friendlytimeDisplay);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Setting null here removes any listener installed by an earlier bind.
            cancelButton.setOnClickListener(fragmentOnOrderCancelClick);
            orderLayout.setOnClickListener(fragmentOnOrderClick);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs when the shop, order or all bits are set, including shop-only changes that skip
            // the order fields above.
            TextViewBindingAdapter.setText(shopName, shopNameText);
        }
    }
    // Listener Stub Implementations
    public static class OrderCancelClickListener implements android.view.View.OnClickListener{
        private com.ellavia.s4s.fragment.OrderTabFragment fragment;
        public OrderCancelClickListener setFragment(com.ellavia.s4s.fragment.OrderTabFragment value) {
            this.fragment = value;
            // Returns null for a null fragment, so the caller installs no listener rather than one
            // that would call through a null fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The fragment is set here before the listener is installed, because the listener is
            // only used when setFragment returned this.
            this.fragment.onOrderCancelClick(arg0);
        }
    }
    /**
     * Same pattern as the cancel listener, forwarding row clicks to onOrderClick.
     */
    public static class OrderClickListener implements android.view.View.OnClickListener{
        private com.ellavia.s4s.fragment.OrderTabFragment fragment;
        public OrderClickListener setFragment(com.ellavia.s4s.fragment.OrderTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onOrderClick(arg0);
        }
    }
    public static ItemMyOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/item_my_order_0"; any other view throws a
        // RuntimeException that includes the tag actually found.
        if (!"layout/item_my_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyOrderBinding(bindingComponent, view);
    }
}
