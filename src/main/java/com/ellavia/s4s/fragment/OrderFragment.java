/*
 * Shows a shop's unhandled orders in a pull-to-refresh list, filtered by a type chosen in a
 * dropdown, with a header that states the pending and new counts. Every reload goes through
 * getOrderList, which mLoadingData guards. It posts the shop id, the last server time and the
 * chosen type, and onOrdersLoaded then fills the header, the HomeActivity badge and the list.
 * Pull-to-refresh, login, QR, user and order events, a change of filter, a successful order action
 * and an OK activity result all trigger that reload. Row buttons arrive through OrderClickListener
 * and lead to orderDialog or cancelOrderDialog, which call the API action methods. init uses the
 * views bound in onCreateView, so it must run after ButterKnife.bind.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.activity.CashInputActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MasterOrderAllActivity;
import com.ellavia.s4s.activity.MasterShopStaffsActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.activity.OrderBillActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.OrderMaintainBinding;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.SortTypeSelect;
import com.ellavia.s4s.entity.UnHandleOrders;
import com.ellavia.s4s.listener.OrderClickListener;
import com.ellavia.s4s.listener.OrderInfo;
import com.ellavia.s4s.listener.QrCodeInfo;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.view.DropdownView;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link OrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        OrderClickListener,
        LoadMoreListener {
    /**
     * These are the argument keys onCreate reads into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_CODE_SCAN = 1;
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    /**
     * This is true while a fetch is in flight. getOrderList sets it and clears it on the
     * not-logged-in path, while onOrdersLoaded and the error callback clear it after a request.
     * Any getOrderList call made while it is true is dropped, so overlapping triggers never start
     * two requests.
     */
    boolean mLoadingData;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.order_lv)
    AutoLoadMoreListView mMaintainOrderList;
    BindingListAdapter<MyOrder, OrderClickListener> mMaintainOrderAdapter;
    /**
     * This starts as "0" and is replaced by the server's time field after each successful load. It
     * is then sent back as "time" on the next request.
     */
    String mLastQueryTime = "0";
    /**
     * The adapter is first built on this empty list. onOrdersLoaded replaces the reference and
     * also hands the new list to the adapter through setItems.
     */
    List<MyOrder> mOrders = new ArrayList<MyOrder>();
    @Bind(R.id.dropdown_view)
    DropdownView mDropdownView;

    @Bind(R.id.information)
    TextView mTitleTxt;

    /**
     * This holds the type value of the selected dropdown entry. Its initial "0" matches the "all"
     * entry that getSortMenu marks as selected, and it is sent to the server as "typ".
     */
    private String mSortType = "0";

    protected String mStartId;
    protected int mPageIndex;

    private String mParam1;
    private String mParam2;

    @Bind(R.id.title_arrow)
    View mArrow;
    @Bind(R.id.title_type_linear)
    View mArrowLinear;
    private Drawable mArrowUpDrawable;
    private Drawable mArrowDownDrawable;
    BindingListAdapter<SortTypeSelect, OrderFragment> mSortTypesAdapter;
    private TextView mOrderAll;
    TextView mOrdersNumber;
    Animation mRotateAnimation;
    /**
     * These are the count and New fields from the last successful response, which pendingOrder
     * shows in the header.
     */
    int mOrderNumber = 0;
    int mOrdersNew = 0;
    /**
     * When this is true, a successful load that reports new orders sets the HomeActivity badge. It
     * starts true so the first load can set the badge. A QR event sets it to true again, and every
     * load success or error sets it to false.
     */
    boolean mHandlePushEvent = true;
    private boolean mNeedReload;

    /**
     * Use this factory method to create a new instance of
     *
     * @param args arguments for this fragment.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(Bundle args) {
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OrderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional, and the two params stay null without them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mArrowUpDrawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        mArrowDownDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);
    }

    /**
     * Shared handler for the bound views. Both action buttons go to the login screen when there is
     * no user. One checks getUser() and the other checks isLoggedIn().
     */
    @OnClick({R.id.load_ind_frame, R.id.ptr_frame, R.id.title_type_linear, R.id.custom_actionbar_right, R.id.cash})
    public void click(View view){
        // Clicks on the load indicator frame and the refresh frame match no case and do nothing.
        switch (view.getId()){
            case R.id.custom_actionbar_right:
                // The action-bar button checks for a user object and the cash button checks
                // isLoggedIn. Both open the login screen on failure.
                if (AccountManager.getInstance().getUser() == null) {
                    startActivity(new Intent(getActivity(), MyLoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MasterOrderAllActivity.class));
                }
                break;
            case R.id.cash:
                if (!AccountManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyLoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CashInputActivity.class));
                }
                break;
            case R.id.title_type_linear:
                // The arrow is animated before the dropdown opens, so isExpanded is still false
                // and the arrow turns from 0 to -180 degrees.
                updateTitleDrawable();
                mDropdownView.open(0);
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // This fills every @Bind field through the generated ViewBinder. onViewCreated runs init
        // only after this, because init dereferences those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        // A pull calls getOrderList. checkCanDoRefresh lets a pull start only when the list
        // content is scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOrderList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // After 1000 ms the frame refreshes itself, which calls onRefreshBegin and so makes the
        // first load.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 1000);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_foot_view, null);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.orders_header, mMaintainOrderList, false);
        mOrdersNumber = (TextView) headerView.findViewById(R.id.orders_number);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_notice);
        // The notice icon is tinted orange. setBounds is needed because setCompoundDrawables draws
        // with the bounds already on the drawable, unlike the WithIntrinsicBounds variant.
        drawable.setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOrdersNumber.setCompoundDrawables(drawable, null, null, null);
        mOrdersNumber.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.drawable_padding_mini));
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        mMaintainOrderList.addFooterView(footerView);
        mMaintainOrderList.addHeaderView(headerView);
        mMaintainOrderList.setVerticalScrollBarEnabled(false);
        // The fragment is passed as the OrderClickListener for the row layout, so row buttons call
        // onOrderClick, onPhoneCall, onOrderCancelClick and onOrderHandleClick.
        mMaintainOrderAdapter = new BindingListAdapter<>(mOrders, this, R.layout.item_order_maintain);
        mMaintainOrderList.setAdapter(mMaintainOrderAdapter);

        // Each event subscription is kept through addRxSubscription, the same helper used for the
        // network calls.
        addRxSubscription(EventBus.subscribe(LoginEvent.class, this::onLoginEvent));
        initDropdown();
        addRxSubscription(EventBus.subscribe(QrCodeInfo.class, this::onQrCodeEvent));
        addRxSubscription(EventBus.subscribe(UserInfo2.class, this::onUserInfoEvent));
        // This subscription is passed to addRxSubscription, like the three above it.
        addRxSubscription(EventBus.subscribe(OrderInfo.class, this::onOrderInfoEvent));
    }

    final void onLoginEvent(LoginEvent event) {
        Logger.debug(LOG_TAG, " login event receive");
        // A logout shows the not-logged-in message and clears the header. Any other login event
        // type reloads the list.
        if (event.type == LoginEvent.EventType.logout) {
            mLoadIndicatorFrame.showMessage(getString(R.string.not_login), null);
            mOrdersNumber.setText("");
        } else {
            getOrderList();
        }
    }


    final void onQrCodeEvent(QrCodeInfo event) {
        // QR events are ignored when nobody is logged in. Otherwise badge handling is switched
        // back on, so the reload they start can set the badge again.
        if (AccountManager.getInstance().isLoggedIn()) {
            mHandlePushEvent = true;
            getOrderList();
        }
    }

    final void onUserInfoEvent(UserInfo2 event) {
        getOrderList();
    }

    final void onOrderInfoEvent(OrderInfo event) {
        getOrderList();
    }


    /**
     * This picks the rotation from the dropdown's state before it toggles. When the dropdown is
     * collapsed the arrow turns from 0 to -180, and when it is expanded it turns from -180 back to
     * 0, because toDegrees is negated below. fillAfter keeps the final angle. The title row is
     * disabled for the 500 ms run, so a tap during the animation cannot start another turn and
     * leave the arrow out of step with the dropdown.
     */
    private void updateTitleDrawable() {
        float fromDegrees = 0;
        float toDegrees = 0;

        if (mDropdownView.isExpanded()) {
            fromDegrees = -180;
            toDegrees = 0;
        } else {
            fromDegrees = 0;
            toDegrees = 180;
        }

        // This local variable shadows the mRotateAnimation field, so the field is not set here.
        RotateAnimation mRotateAnimation = new RotateAnimation(
                fromDegrees, -toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setFillAfter(true);

        mArrowLinear.setEnabled(false);

        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mArrowLinear.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mArrow.startAnimation(mRotateAnimation);
    }

    /**
     * Builds the single dropdown entry. Its content is a list of four types with values 0, 1, 3
     * and 8, in that order, and the listener later uses the clicked row index to pick from this
     * same adapter list. Type 0 is preselected to match the initial mSortType.
     */
    private DropdownView.DropdownItem getSortMenu() {
        DropdownView.DropdownItem item = new DropdownView.DropdownItem();
        item.title = getString(R.string.order_all);
        item.selectable = true;

        List<SortTypeSelect> sortTypes = new ArrayList<>();
        SortTypeSelect orderAll = getOrderType(0, getString(R.string.order_all));
        orderAll.setIsSelect(true);
        sortTypes.add(orderAll);
        sortTypes.add(getOrderType(1, getString(R.string.order_maintain)));
        sortTypes.add(getOrderType(3, getString(R.string.order_lookcar)));
        sortTypes.add(getOrderType(8, getString(R.string.order_rescue)));

        ListView listView = (ListView) getActivity().getLayoutInflater().inflate(R.layout.layout_listview, null);
        mSortTypesAdapter = new BindingListAdapter<SortTypeSelect, OrderFragment>(sortTypes, this, R.layout.item_recommend_sort);
        listView.setAdapter(mSortTypesAdapter);

        item.contentView = listView;
        return item;
    }

    private SortTypeSelect getOrderType(int typeValue, String name) {
        SortTypeSelect sortTypeSelect = new SortTypeSelect();
        // The value is stored as a string, so 8 becomes "8". That lets TextUtils.equals compare it
        // directly with mSortType.
        sortTypeSelect.setTypeValue(typeValue + "");
        sortTypeSelect.setTypeName(name);
        return sortTypeSelect;
    }

    private void initDropdown() {
        List<DropdownView.DropdownItem> dropdownItems = new ArrayList<DropdownView.DropdownItem>();

        dropdownItems.add(getSortMenu());
        mDropdownView.setup(dropdownItems);
        mDropdownView.setCoverVisible(true);
        mDropdownView.setAutoCollapse(true);

        // setZ exists only from API 21, where the value of 100 raises the dropdown above its
        // siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDropdownView.setZ(100);
        }

        mDropdownView.setOnDropdownItemClickListener(new DropdownView.OnDropdownItemClickListener() {
            @Override
            public void onDropdownItemClick(View view, int dropdownIndex, int itemIndex) {
                Logger.debug("[DropdownView] which:" + dropdownIndex + ",position:" + itemIndex);
                updateTitleDrawable();
                mDropdownView.collapse(dropdownIndex);

                // Choosing the type that is already selected only collapses the dropdown and turns
                // the arrow, with no reload.
                SortTypeSelect sortTypeSelect = mSortTypesAdapter.getItems().get(itemIndex);
                if (!TextUtils.equals(sortTypeSelect.getTypeValue(),mSortType)) {
                mSortType = sortTypeSelect.getTypeValue();
                    // Clearing every flag before setting one keeps exactly one entry marked.
                    // notifyDataSetChanged then redraws the marks, and getOrderList fetches with
                    // the new typ.
                    for (SortTypeSelect item : mSortTypesAdapter.getItems()) {
                        item.setIsSelect(false);
                    }
                    sortTypeSelect.setIsSelect(true);
                    mTitleTxt.setText(sortTypeSelect.getTypeName());
                    mSortTypesAdapter.notifyDataSetChanged();

                    getOrderList();
                }
            }
        });

        mDropdownView.setOnCoverClickListener(new DropdownView.OnCoverClickListener() {
            @Override
            public void onCoverClick(View view) {
                // A tap on the cover collapses the dropdown because auto-collapse is on, so the
                // arrow is turned back to match.
                updateTitleDrawable();
            }
        });
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView listView) {
        // Reaching the end of the list only logs, and nothing is fetched.
        Logger.debug(LOG_TAG, "onLoadMoreBegin");
    }

    /**
     * 获取待处理订单数量
     */
    public void getOrderList() {
        Logger.debug(LOG_TAG, "getOrderList");
        // While a request is running, further calls are dropped rather than queued, so a trigger
        // that arrives then has no effect.
        if (mLoadingData) {
            Logger.debug(LOG_TAG, "getOrderList already do.");
        } else {
            mLoadingData = true;
            if (AccountManager.getInstance().isLoggedIn()) {
                // The full-screen loading view appears only when the list is empty, so a refresh
                // over existing orders keeps them visible.
                if (mMaintainOrderAdapter == null || mMaintainOrderAdapter.getItems() == null
                        || mMaintainOrderAdapter.getItems().isEmpty()) {
                    mLoadIndicatorFrame.showLoading();
                }

                Map<String, Object> map = new HashMap<>();
                map.put("sid", AccountManager.getInstance().getShopId());
                map.put("time", mLastQueryTime);
                map.put("typ", mSortType);
                RequestBody requestBody = HttpManager.getRequestParamJson(map);

                // The request runs on the io scheduler and its callbacks run on the main thread,
                // which the view updates in both callbacks require.
                addRxSubscription(ApiClient.getApiService().getUnhandleOrders(requestBody).
                        compose(HttpManager.observerTransform())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<UnHandleOrders>(getContext(), false) {
                            @Override
                            protected void _onNext(UnHandleOrders unHandleOrders) {
                                onOrdersLoaded(unHandleOrders);
                            }

                            @Override
                            protected void _onError(int errorCode, String errorReason) {
                                // On error the refresh spinner is stopped, the header is cleared,
                                // and an error view is shown whose retry calls getOrderList again.
                                // Both flags are reset so the next trigger can fetch.
                                mPtrFrame.refreshComplete();
                                mOrdersNumber.setText("");
                                mLoadIndicatorFrame.showError(v -> getOrderList());
                                mHandlePushEvent = false;
                                mLoadingData = false;
                            }
                        }));
            } else {
                // When nobody is logged in, the spinner is stopped and the not-logged-in message
                // shown without any request.
                mPtrFrame.refreshComplete();
                mLoadIndicatorFrame.showMessage(getString(R.string.not_login), null);
                mLoadingData = false;
            }
        }
    }

    /**
     * Applies a successful response. For example, with count 5, New 2 and mHandlePushEvent true,
     * the HomeActivity badge is set to 2 and the header reports 5 and 2. With New 0, or after the
     * flag has been cleared, the badge is left alone. The cast requires the host activity to be
     * HomeActivity.
     */
    protected void onOrdersLoaded(UnHandleOrders orders) {
        mPtrFrame.refreshComplete();
        mLastQueryTime = orders.time;
        mOrderNumber = orders.count;
        mOrdersNew = orders.New;
        // add unreadCount to homeActivity badgeview
        if (mOrdersNew > 0 && mHandlePushEvent) {
            ((HomeActivity) getActivity()).setUnreadBadge(mOrdersNew);
        }
        pendingOrder(mOrderNumber, mOrdersNew);

        mOrders = orders.List;
        // A null or empty list shows the no-pending message and replaces the header text that
        // pendingOrder just set.
        if (mOrders != null && mOrders.size() > 0)
            mLoadIndicatorFrame.showContent();
        else {
            mLoadIndicatorFrame.showMessage(getString(R.string.no_pending_order), null);
            mOrdersNumber.setText(getString(R.string.no_pending_order));
        }

        // The adapter receives the response list as it is, including null.
        mMaintainOrderAdapter.setItems(mOrders);
        mHandlePushEvent = false;
        // Both flags are cleared last, so later event-driven reloads do not set the badge unless a
        // QR event turns it back on.
        mLoadingData = false;
    }

    /**
     * Builds the header text as three string resources with the two counts between them, and
     * colours each count orange. With order_number1 of length 3, orderNumber 12, order_number2 of length 4 and
     * orderNew 7: the first span is [3,5) and the second is [9,10).
     */
    final void pendingOrder(int orderNumber, int orderNew) {
        String temp = "" + getString(R.string.order_number1);

        int start = temp.length();
        int end = temp.length() + ("" + orderNumber).length();
        temp += orderNumber;
        temp += getString(R.string.order_number2);
        // newEnd is taken before orderNew is appended, as the current length plus the digit count,
        // so each span covers exactly the number's characters. A negative count such as -3 has
        // length 2, so its sign is coloured too.
        int newEnd = temp.length() + ("" + orderNew).length();
        int newStart = temp.length();
        temp += orderNew;
        temp += getString(R.string.order_number3);
        final SpannableStringBuilder style = new SpannableStringBuilder(temp);

        int color = getResources().getColor(R.color.orange);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(color), newStart, newEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mOrdersNumber.setText(style);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The action subscriber is created with true where the list fetch passes false. On success it
     * shows a toast and reloads the list, and on error it shows the server's reason. Both
     * callbacks cast the host to BaseActivity.
     */
    public void confrimOrder(long orderId) {
        addRxSubscription(ApiImpl.instance().confirmOrder(orderId, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                getOrderList();
            }

            @Override
            protected void _onError(int errorCode, String errorReason) {
                ((BaseActivity) getActivity()).showToast(errorReason);
            }
        }));
    }

    /**
     * The reason text comes from the item chosen in the HomeActivity cancel dialog.
     */
    public void cancelOrder(long orderId, String reason) {

        // Errors show their reason here and in the handle and finish actions below, as in confirm.
        addRxSubscription(ApiImpl.instance().cancelOrder(orderId, reason, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                getOrderList();
            }

            @Override
            protected void _onError(int errorCode, String errorReason) {
                ((BaseActivity) getActivity()).showToast(errorReason);
            }
        }));
    }

    /**
     * This applies to orders whose status is 3, through orderDialog. On success it reloads the
     * list.
     */
    public void handleOrder(long orderId) {
        addRxSubscription(ApiImpl.instance().handleOrder(orderId, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                getOrderList();
            }

            @Override
            protected void _onError(int errorCode, String errorReason) {
                ((BaseActivity) getActivity()).showToast(errorReason);
            }
        }));
    }


    /**
     * This applies to orders whose status is 4, through orderDialog. On success it reloads the
     * list.
     */
    public void serviceFinish(long orderId) {
        addRxSubscription(ApiImpl.instance().orderServiceFinish(orderId, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                getOrderList();
            }

            @Override
            protected void _onError(int errorCode, String errorReason) {
                ((BaseActivity) getActivity()).showToast(errorReason);
            }
        }));

    }

    /**
     * This opens the staff screen with the order bundle under request code 0. onActivityResult
     * reloads the list when that screen returns RESULT_OK.
     */
    public void dipatchOrder(Bundle bundle) {
        Intent intent = new Intent(getActivity(), MasterShopStaffsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    public void cancelOrderDialog(Bundle bundle) {
        // The bundle must hold a MyOrder under "order". Only its id is used, when a reason is
        // picked, and dismissing the sheet does nothing.
        final MyOrder order = (MyOrder) bundle.getSerializable("order");

        String items[] = {"车主不想预约了",
                "预约信息填写有误，重新预约",
                "日程有变，改日重新预约",
                "其他原因"
        };
        List<String> cancelReasons = new ArrayList<>();
        int length = Array.getLength(items); // 4
        Collections.addAll(cancelReasons, items);

        ((HomeActivity) getActivity()).showCancelReasonDialog(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int index, String reason) {
                cancelOrder(order.getId(), reason);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The order's status picks both the dialog text and the action taken on yes: 0 confirms, 1
     * opens dispatch, 3 handles, 4 finishes service, and 5 or 6 open the bill screen. For 5 or 6
     * the title depends on whether the original price is above 0. Status 7 confirms only when the
     * order type is 2. Any other status shows empty text, and yes then does nothing.
     */
    public void orderDialog(Bundle bundle) {
        final MyOrder order = (MyOrder) bundle.getSerializable("order");
        Logger.debug(LOG_TAG, "orderDialog " + order.getStatus());
        String title = "";
        String body = "";

        switch (order.getStatus()) {
            case 0:
                title = getString(R.string.confrim_dialog_title);
                body = getString(R.string.confrim_dialog_note);
                break;
            case 1:
                title = getString(R.string.dispatch_dialog_title);
                body = getString(R.string.dispatch_dialog_note);
                break;
            case 3:
                title = getString(R.string.wait_dialog_title);
                body = getString(R.string.wait_dialog_note);
                break;
            case 4:
                title = getString(R.string.service_dialog_title);
                body = getString(R.string.service_dialog_note);
                break;
            case 5:
            case 6:
                if (order.getOriginPrice() > 0) {
                    title = getString(R.string.resend_dialog_title);
                    body = getString(R.string.resend_dialog_note);
                } else {
                    title = getString(R.string.send_dialog_title);
                    body = getString(R.string.send_dialog_note);
                }
                break;
            case 7:
                if (order.getOrderType() == 2) {
                    title = getString(R.string.confrim_dialog_title);
                    body = getString(R.string.confrim_dialog_note);
                }
                break;
        }
        YesNoDialog.newInstance(getActivity(), title, body,
                new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        // The same captured order object is read again here, so the action always
                        // matches the text the dialog showed.
                        switch (order.getStatus()) {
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
                                // The bill screen uses request code 0 like dispatch, so
                                // onActivityResult reloads the list after either of them.
                                Intent intent = new Intent(getActivity(), OrderBillActivity.class);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 0);
                                break;
                            case 7:
                                if (order.getOrderType() == 2) {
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
                }
        ).show(getFragmentManager(), "OrderDailog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(LOG_TAG, "onActivityResult resultCode:" + resultCode);
        // The request code is not checked, so any child screen that returns RESULT_OK triggers a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            getOrderList();
        }
    }

    @Override
    public void onOrderClick(View v) {
        // Each row view's tag holds its OrderMaintainBinding. A row without an order is ignored by
        // this handler and the three below it.
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            Intent intent = new Intent(getActivity(), WrapActivity.class);
            Bundle bundle = new Bundle();
            // WrapActivity receives the detail fragment's class name, a title and the order in one
            // bundle.
            bundle.putString("class", OrderDetailFragment.class.getCanonicalName());
            bundle.putString("title", "订单详情");
            bundle.putSerializable("order", binding.getOrder());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onPhoneCall(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            ((BaseActivity) getActivity()).callPhone(binding.getOrder().getUserContact());
        }
    }

    @Override
    public void onOrderCancelClick(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            // 添加统计结果
            Map<String, String> map = new HashMap<String, String>();
            // The shop id is added to the analytics event only when a user is logged in and a
            // current shop exists. Otherwise the event is sent with an empty map.
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentShop() != null) {
                map.put("sid", "" + AccountManager.getInstance().getCurrentShop().getId());
            }
            MobclickAgent.onEvent(getActivity(), "order_cancel", map);

            Bundle bundle = new Bundle();
            bundle.putSerializable("order", binding.getOrder());
            cancelOrderDialog(bundle);
        }
    }

    @Override
    public void onOrderHandleClick(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            // 添加统计结果
            Map<String, String> map = new HashMap<String, String>();
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentShop() != null) {
                map.put("sid", "" + AccountManager.getInstance().getCurrentShop().getId());
            }
            // This button is logged as "order_confirm" for every status, even though orderDialog
            // may dispatch, handle, finish or bill instead.
            MobclickAgent.onEvent(getActivity(), "order_confirm", map);

            Bundle bundle = new Bundle();
            bundle.putSerializable("order", binding.getOrder());
            orderDialog(bundle);
        }
    }
}
