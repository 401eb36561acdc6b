/*
 * Shows a paged list of orders with pull-to-refresh and load-more, and lets the user act on each
 * order. onCreateView reads the arguments, binds the views and starts the first load through a
 * delayed auto-refresh. loadDataFromNet picks one of two endpoints, and both deliver to dataBack.
 * dataBack either replaces or appends the rows and moves mStartId, the cursor that the next
 * load-more sends. Row buttons open a dialog chosen by the order's status, and actions that
 * succeed reload the list from the first page. A login event reloads at once. An OrderInfo event
 * only sets mNeedReload, and onResume acts on it.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CustomerActivity;
import com.ellavia.s4s.activity.MasterShopStaffsActivity;
import com.ellavia.s4s.activity.OrderBillActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemMyOrderBinding;
import com.ellavia.s4s.databinding.OrderMaintainBinding;
import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.listener.OrderClickListener;
import com.ellavia.s4s.listener.OrderInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.view.DropdownView;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderTabFragment extends BaseFragment implements OrderClickListener, LoadMoreListener {

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;

    @Bind(R.id.list_view) AutoLoadMoreListView mListView;

    @Bind(R.id.ptr_frame) PtrFrameLayout mPtrFrame;

    @Bind(R.id.dropdown_view) DropdownView mDropdownView;

    @Bind(R.id.content_layout) View mContentLayout;

    private int mPageIndex = -1;

    /**
     * Set from the "mycar_maintain" argument. When true, the dropdown is hidden and the content
     * margins are zeroed.
     */
    public boolean mMyCarMaintain;

    /**
     * Sent to getMyOrders as the order type. It is -1 when the "order_type" argument is absent.
     */
    private int mSortType = -1;

    private String mSortState;

    /**
     * Holds the rows on screen. Its count decides between the loading, empty, error and content
     * states.
     */
    BindingListAdapter<MyOrder, OrderTabFragment> mAdapter;

    /**
     * Paging cursor holding the id of the last order received as a string; null requests the first
     * page. A refresh resets it and dataBack advances it.
     */
    private String mStartId;

    /**
     * Copies the flags out of args at creation. onCreateView reads them again from the arguments,
     * so a fragment recreated by the system gets the same values.
     */
    public static OrderTabFragment newInstance(Bundle args){
        OrderTabFragment fragment = new OrderTabFragment();
        fragment.setArguments(args);
        if(args != null){
            fragment.mMyCarMaintain = args.getBoolean("mycar_maintain");
            fragment.mSortType = args.getInt("order_type", -1);
            fragment.mSortState = args.getString("order_status");
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_orders, container, false);

        Bundle args = getArguments();
        if(args != null){
            mMyCarMaintain = args.getBoolean("mycar_maintain");
            mSortType = args.getInt("order_type", -1);
            mSortState = args.getString("order_status");
        }

        // Must run before any of the bound fields below are used, since they are null until bind
        // fills them.
        ButterKnife.bind(this, view);

        if(mMyCarMaintain) {
            mDropdownView.setVisibility(View.GONE);
            // The cast requires the content layout's parent to be a LinearLayout. The margins are
            // zeroed on the params object the view already holds.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
            lp.setMargins(0,0,0,0);
        }

        // A divider view is added as both header and footer.
        View footerView = inflater.inflate(R.layout.divider_view, null);
        mListView.addHeaderView(footerView);
        mListView.addFooterView(inflater.inflate(R.layout.divider_view, null));

        ArrayList<MyOrder> items = new ArrayList<>();

        // Starts empty. The first auto-refresh fills it through dataBack.
        mAdapter = new BindingListAdapter<>(items, this, R.layout.item_order_maintain);

        mListView.setAdapter(mAdapter);

        // Reaching the end of the list calls onLoadMoreBegin, which fetches the page after
        // mStartId.
        mListView.setLoadMoreListener(this);

        mListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Logger.debug(LOG_TAG,"onLongClick");
                mListView.performLongClick();
                return false;
            }
        });

        // A pull always reloads from the first page. checkContentCanBePulledDown allows the pull
        // only when the list cannot scroll further up.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                OrderTabFragment.this.loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The first load comes from autoRefresh, which shows the pull header and calls
        // onRefreshBegin. The null check covers the binder's unbind having cleared the field
        // within the 100 ms delay.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 100);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any screen this fragment starts for a result and that returns RESULT_OK reloads the
        // first page, whatever the request code.
        if(resultCode == Activity.RESULT_OK){
            loadData(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The login and OrderInfo subscriptions are both registered through addRxSubscription.
        addRxSubscription(EventBus.subscribe(LoginEvent.class, event -> onLoginEvent(event)));

        addRxSubscription(EventBus.subscribe(OrderInfo.class, event -> onOrderInfo(event)));
    }

    /**
     * Set by an OrderInfo event and cleared only by a successful load in dataBack, so a failed
     * reload is tried again on the next onResume.
     */
    private boolean mNeedReload;

    /**
     * Reloads immediately, because after a login the logged-in check in loadDataFromNet may now
     * pass.
     */
    final void onLoginEvent(LoginEvent e){
        Logger.debug(LOG_TAG, " login event "+e.type);
        loadData(true);
    }

    /**
     * Only marks the list stale; the reload waits until the fragment resumes.
     */
    final void onOrderInfo(OrderInfo e){
        mNeedReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mNeedReload){
            loadData(true);
        }
    }

    /**
     * Single entry point for every load. With refresh true it restarts from the first page; with
     * false it appends the page after mStartId.
     */
    private void loadData(boolean refresh){
        loadDataFromNet(refresh);
    }

    private static final String TAG = OrderTabFragment.class.getSimpleName();

    final void loadDataFromNet(final boolean refresh){
        // When logged out, no request is made: the pull spinner stops and the empty state is
        // shown, while any rows already in the adapter are left in place.
        if(!AccountManager.getInstance().isLoggedIn()){
            mPtrFrame.refreshComplete();

            mLoadIndicatorFrame.showEmpty("暂无订单", "");

            return;
        }

        // Returns early while the indicator reports loading, so repeated triggers during a first
        // load do not start a second request.
        if(mLoadIndicatorFrame.isLoading()) return;

        // Only an empty list gets the full-screen loader. With rows on screen, the pull header is
        // the only progress shown.
        if(refresh && mAdapter.getCount() == 0) {
            mLoadIndicatorFrame.showLoading();
        }

        // A refresh drops the cursor so the first page is requested, and hides load-more until
        // dataBack sees a full page.
        if(refresh){
            mStartId = null;
            mListView.setShowLoadMore(false);
        }

        Logger.debug(LOG_TAG, " loadDataFromNet online user"
                + (getArguments() != null && getArguments().getBoolean("online_user")));

        // With online_user set, the per-user endpoint is called with the id of the serialized
        // "user" argument. Otherwise getMyOrders is called with mSortType and an optional car id.
        if(getArguments() != null && getArguments().getBoolean("online_user")){
            User user = (User)getArguments().getSerializable("user");
            addRxSubscription(ApiImpl.instance().userOrders(mStartId, user.getId(),
                    new ProgressSubscriber(getContext(), false) {

                        @Override
                        protected void _onNext(Object o) {
                            // This endpoint wraps the orders in a DataTemplateList, and only its
                            // list field reaches dataBack.
                            DataTemplateList<MyOrder> myOrders = (DataTemplateList<MyOrder>)o;
                            onDataLoaded(myOrders);
                        }

                        protected void onDataLoaded(DataTemplateList<MyOrder> orders){
                            List<MyOrder> items = orders.list;

                            dataBack(items, refresh);
                        }

                        @Override
                        protected void _onError(int code, String error) {
                            // On failure both spinners stop and load-more is turned off. An empty
                            // list gets a full-screen error whose tap restarts from the first
                            // page. Otherwise the rows stay and the message is toasted, provided
                            // the fragment is still attached. mNeedReload is left set.
                            mPtrFrame.refreshComplete();
                            mListView.loadMoreComplete();
                            mListView.setShowLoadMore(false);
                            if (mAdapter.getCount() == 0) {
                                mLoadIndicatorFrame.showError(view -> reloadFromNet(view));
                            } else if (getActivity() != null) {
                                showToast(error);
                            }
                        }

                        private void reloadFromNet(View v) {
                            loadDataFromNet(true);
                        }
                    }));
        }else {

            String carId = null;

            // Without a "car" argument, carId stays null. With one, its id is sent as a string.
            if(getArguments() != null && getArguments().getSerializable("car") != null){
                Car car = (Car)getArguments().getSerializable("car");
                carId = String.valueOf(car.getId());
            }

            addRxSubscription(ApiImpl.instance().getMyOrders(mStartId, mSortType, carId,
                    new ProgressSubscriber(getContext(), false) {

                        @Override
                        protected void _onNext(Object o) {
                            // Unlike userOrders, this endpoint delivers a bare list.
                            List<MyOrder> myOrders = (List<MyOrder>)o;
                            onListLoaded(myOrders);
                        }

                        protected void onListLoaded(List<MyOrder> orders){
                            List<MyOrder> items = orders;

                            dataBack(items, refresh);
                        }

                        @Override
                        protected void _onError(int code, String error) {
                            // Same failure handling as the per-user branch.
                            mPtrFrame.refreshComplete();
                            mListView.loadMoreComplete();
                            mListView.setShowLoadMore(false);
                            if (mAdapter.getCount() == 0) {
                                mLoadIndicatorFrame.showError(view -> reloadFromNet(view));
                            } else if (getActivity() != null) {
                                showToast(error);
                            }
                        }

                        private void reloadFromNet(View v) {
                            loadDataFromNet(true);
                        }
                    }));
        }
    }

    /**
     * Success path shared by both endpoints. refresh tells it whether to replace or to append.
     */
    final void dataBack(List<MyOrder> data, boolean refresh){

        // Any successful load satisfies a pending OrderInfo reload.
        mNeedReload = false;

        mPtrFrame.refreshComplete();
        mListView.loadMoreComplete();

        List<MyOrder> items = data;

        if(items != null && items.size() > 0) {

            // The cursor becomes the id of the last row: a page ending with the order whose id is
            // 12 sets mStartId to "12" for the next load-more.
            mStartId = String.valueOf(items.get(items.size()-1).getId());

            if (refresh) {
                mAdapter.setItems(items);
            } else {
                mAdapter.addItems(items);
            }
        } else if(refresh){
            mAdapter.setItems(null);
        }

        if(mAdapter.getCount() == 0){
            mLoadIndicatorFrame.showEmpty("暂无订单", "");
        }else {
            mLoadIndicatorFrame.showContent();
        }

        // Load-more stays on only after a full page of ApiClient.pageSize orders.
        if(items != null && items.size() >= ApiClient.pageSize){
            // A page of exactly pageSize rows keeps load-more on. The following load-more may then
            // return nothing, which turns it off.
            mListView.setShowLoadMore(true);
        }else {
            mListView.setShowLoadMore(false);
        }
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView listView) {
        Logger.debug(LOG_TAG,"onLoadMoreBegin ");
        loadData(false);
    }

    /**
     * Reads the order from an ItemMyOrderBinding held in the view's tag. It starts WrapActivity
     * with a bundle naming OrderDetailFragment, a title and the order, and the launch goes through
     * the activity, not the fragment.
     */
    public void onOrderSelected(View v){
        ItemMyOrderBinding b = (ItemMyOrderBinding)v.getTag();
        MyOrder order = b.getOrder();
        Logger.debug(LOG_TAG,"onOrderSelected ");
        if(order != null) {
            Intent intent = new Intent(getActivity(), WrapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("class", OrderDetailFragment.class.getCanonicalName());
            bundle.putString("title", "订单详情");
            bundle.putSerializable("order", order);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * Posts the confirmation for the order id. Success toasts the order_success string and reloads
     * the first page so the new status shows; failure toasts the server message. Both toasts go
     * through the host activity cast to BaseActivity.
     */
    public void confrimOrder(long id){
        addRxSubscription(ApiImpl.instance().confirmOrder(id,
                new ProgressSubscriber(getContext(), true) {

                    @Override
                    protected void _onNext(Object o) {
                        ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                        loadData(true);
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        ((BaseActivity) getActivity()).showToast(error);
                    }
                }));
    }

    /**
     * Errors from cancel, handle and service-finish show their message, as confirm's do.
     */
    public void cancelOrder(long id, String reason){

        addRxSubscription(ApiImpl.instance().cancelOrder(id, reason, new ProgressSubscriber(getContext(), true) {
            @Override

            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                loadData(true);
            }

            @Override
            protected void _onError(int code, String error) {
                ((BaseActivity) getActivity()).showToast(error);
            }
        }));
    }

    /**
     * Same flow as confrimOrder, using the handle endpoint.
     */
    public void handleOrder(long id){
        addRxSubscription(ApiImpl.instance().handleOrder(id, new ProgressSubscriber(getContext(), true) {
            @Override

            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));

                loadData(true);
            }

            @Override
            protected void _onError(int code, String error) {
                ((BaseActivity) getActivity()).showToast(error);
            }
        }));
    }

    /**
     * Same flow as confrimOrder, using the service-finish endpoint with the order's id.
     */
    public void serviceFinish(long orderId){
        addRxSubscription(ApiImpl.instance().orderServiceFinish(orderId, new ProgressSubscriber(getContext(), true) {
            @Override

            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));

                loadData(true);
            }

            @Override
            protected void _onError(int code, String error) {
                ((BaseActivity) getActivity()).showToast(error);
            }
        }));
    }

    /**
     * Opens the staff list with the given bundle. It is started from the fragment, so a RESULT_OK
     * return reaches onActivityResult and reloads the list.
     */
    public void dipatchOrder(Bundle bundle){
        Intent intent = new Intent(getActivity(), MasterShopStaffsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * The host must be a CustomerActivity; under any other activity the cast throws
     * ClassCastException. The label picked in the sheet is sent as the cancel reason for the order
     * in the bundle.
     */
    public void cancelOrderDialog(Bundle bundle){

        MyOrder order = (MyOrder)bundle.getSerializable("order");

        String reasonList[] = {"车主不想预约了","预约信息填写有误，重新预约","日程有变，改日重新预约", "其他原因"};

        ArrayList<String> labels = new ArrayList<>(reasonList.length);
        Collections.addAll(labels, reasonList);

        CustomerActivity customerActivity = (CustomerActivity)getActivity();
        customerActivity.showCancelOrderDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int position, String item) {
                cancelOrder(order.getId(), item);
            }

            @Override
            public void onCancel() {
                //do nothing
            }
        });
    }

    /**
     * Maps the order's status to the dialog's title and note, and on Yes to the action for that
     * status. For example, status 5 or 6 uses the resend text when getOriginPrice is above 0 and
     * the send text otherwise, and both open the bill screen. Status 7 acts only for order type 2.
     * Any other status, such as 2, leaves title and note empty, and Yes then does nothing.
     */
    public void orderDialog(Bundle bundle){
        String title = "";
        String note = "";

        MyOrder order = (MyOrder)bundle.getSerializable("order");

        switch (order.getStatus()){
            case 0: {
                title = getString(R.string.confrim_dialog_title);
                note = getString(R.string.confrim_dialog_note);
                break;
            }
            case 1:{
                title = getString(R.string.dispatch_dialog_title);
                note = getString(R.string.dispatch_dialog_note);
                break;
            }
            case 3:{
                title = getString(R.string.wait_dialog_title);
                note = getString(R.string.wait_dialog_note);
                break;
            }
            case 4:{
                title = getString(R.string.service_dialog_title);
                note = getString(R.string.service_dialog_note);
                break;
            }
            case 5:
            case 6:
                if(order.getOriginPrice() > 0){
                    title = getString(R.string.resend_dialog_title);
                    note = getString(R.string.resend_dialog_note);
                }else {
                    title = getString(R.string.send_dialog_title);
                    note = getString(R.string.send_dialog_note);
                }
                break;
            case 7:
                if(order.getOrderType() == 2) {
                    title = getString(R.string.confrim_dialog_title);
                    note = getString(R.string.confrim_dialog_note);
                }
                break;
        }

        YesNoDialog dialog = YesNoDialog.newInstance(getActivity(), title, note, new YesNoDialog.OnYesNoListener() {
            @Override
            public boolean onYes(YesNoDialog dialog) {

                // The status is read again from the same captured order, so the action matches the
                // text that was shown.
                switch (order.getStatus()){
                    case 0:
                        confrimOrder(order.getId());
                        break;
                    case 1:
                        dipatchOrder(bundle);
                        break;
                    case 3:
                        handleOrder(order.getId());
                        break;
                    case 4:
                        serviceFinish(order.getId());
                        break;
                    case 5:
                    case 6:
                        // The whole bundle, order included, goes to the bill screen. It is started
                        // from the fragment, so its RESULT_OK reloads the list through
                        // onActivityResult.
                        Intent intent = new Intent(getActivity(), OrderBillActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        break;
                    case 7:
                        if(order.getOrderType() == 2) {
                            confrimOrder(order.getId());
                        }
                        break;
                }

                return true;

            }

            @Override
            public boolean onNo(YesNoDialog dialog) {
                return true;
            }
        });

        dialog.show(getFragmentManager(), "OrderDailog");
    }

    @Override
    public void onOrderClick(View v) {

        // Unlike onOrderSelected, this reads an OrderMaintainBinding from the tag and starts the
        // detail screen from the fragment, so its result reaches onActivityResult here.
        OrderMaintainBinding b = (OrderMaintainBinding)v.getTag();

        if(b.getOrder() != null) {
            Intent intent = new Intent(getActivity(), WrapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("class", OrderDetailFragment.class.getCanonicalName());
            bundle.putString("title", "订单详情");
            bundle.putSerializable("order", b.getOrder());
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onPhoneCall(View v) {
        // Dials the order's user contact through the host BaseActivity.
        OrderMaintainBinding b = (OrderMaintainBinding)v.getTag();
        if(b.getOrder() != null){
            BaseActivity activity = (BaseActivity)getActivity();
            activity.callPhone(b.getOrder().getUserContact());
        }
    }

    @Override
    public void onOrderCancelClick(View v) {
        // The analytics map carries the current shop id under "sid" only when the user is logged
        // in and has a current shop. Otherwise the event is sent with an empty map.
        Map<String, String> prop = new HashMap<>();

        if(AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().getCurrentShop() != null){
            prop.put("sid", ""+AccountManager.getInstance().getCurrentShop().getId());
        }

        // The event is recorded before the order check, so it is logged even when the row has no
        // order.
        MobclickAgent.onEvent(getActivity(), "order_cancel", prop);

        OrderMaintainBinding b = (OrderMaintainBinding)v.getTag();
        if(b.getOrder() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", b.getOrder());
            cancelOrderDialog(bundle);
        }
    }

    @Override
    public void onOrderHandleClick(View v) {
        // Same shop-id analytics as onOrderCancelClick, sent as "order_confirm". The
        // status-dependent dialog follows.
        Map<String, String> prop = new HashMap<>();

        if(AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().getCurrentShop() != null){
            prop.put("sid", ""+AccountManager.getInstance().getCurrentShop().getId());
        }

        MobclickAgent.onEvent(getActivity(), "order_confirm", prop);

        OrderMaintainBinding b = (OrderMaintainBinding)v.getTag();
        if(b.getOrder() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", b.getOrder());
            orderDialog(bundle);
        }
    }
}
