/*
 * Shows the home screen: a collapsing app bar of shortcut icons above a pull-to-refresh list of
 * users who are currently online for the logged-in account's shop. Views are bound in
 * onCreateView, then init wires up the list, its header, the event-bus subscriptions and the
 * refresh handler, and schedules the first refresh. Every reload goes through getOnlineUsers,
 * whether it comes from a pull, a login, user-online or shop-switch event, or a returning
 * activity, and the mLoading flag keeps a second request from starting while one is pending. click
 * routes each shortcut by view id to an activity or to a WrapActivity hosting a named fragment,
 * while onOffsetChanged fades the colour masks and swaps the expanded and collapsed headers as the
 * app bar scrolls.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CashInputActivity;
import com.ellavia.s4s.activity.CustomerActivity;
import com.ellavia.s4s.activity.EntrysActivity;
import com.ellavia.s4s.activity.PasscardVerifyActivity;
import com.ellavia.s4s.activity.SearchActivity;
import com.ellavia.s4s.activity.TaxSearchActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.OnlineUserAdapter;
import com.ellavia.s4s.adapter.SwipeRefreshController;
import com.ellavia.s4s.databinding.ItemUserOnlineBinding;
import com.ellavia.s4s.listener.CodeHolder;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.AppBarUtils;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.DividerItemDecoration;
import com.ellavia.sloth.app.widget.DropDownMenu;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;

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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the offset listener of its own AppBarLayout, registered in init, to drive the header
 * masks and to enable pull-to-refresh.
 */
public class HomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    protected String mStartId;

    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;

    @Bind(io.rong.imkit.R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.action_cash_mini)
    ImageView mCashMiniImg;

    @Bind(R.id.action_question_mini)
    ImageView mQrcodeMiniImg;

    @Bind(R.id.action_financial_mini)
    ImageView mFinancialMiniImg;

    @Bind(R.id.action_search)
    ImageView mSearchImg;

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;

    @Bind(R.id.actionbar_shops)
    LinearLayout mActionBarShops;

    @Bind(R.id.expand_toolbar)
    View mExpandToolbar;

    @Bind(R.id.action_cash)
    ImageView mCashImg;

    @Bind(R.id.action_cash_txt)
    TextView mCashTxt;

    @Bind(R.id.action_question)
    ImageView mQrcodeImg;

    @Bind(R.id.action_financial)
    ImageView mFinancialImg;

    @Bind(R.id.action_financial_txt)
    TextView mFinancialTxt;

    @Bind(R.id.action_entry_mini)
    ImageView mEntryMiniImg;

    @Bind(R.id.action_entry)
    ImageView mEntryImg;

    @Bind(R.id.action_entry_txt)
    TextView mEntryTxt;

    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.user_lv)
    RecyclerView mUserList;

    @Bind(R.id.expand_layout)
    FrameLayout mExpandLayout;

    @Bind(R.id.expand_mask)
    View mExpandMask;

    @Bind(R.id.collapse_layout)
    FrameLayout mCollapseLayout;

    @Bind(R.id.collapse_mask)
    View mCollapseMask;

    @Bind(R.id.content_mask)
    View mContentMask;

    @Bind(R.id.add_icon)
    View mAddIcon;

    /**
     * Only the RGB of this colour is used: onOffsetChanged recombines it with a computed alpha for
     * each mask.
     */
    private int mMaskColor;
    /**
     * Created with a null list in init. setUsers refills it after each successful load and clears
     * it on logout.
     */
    private OnlineUserAdapter mUsersAdapter;

    /**
     * The arguments bundle is empty, and onCreate only checks that it exists.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * 图标点击事件
     */
    @OnClick({R.id.tagsEditText, R.id.action_search,
            R.id.action_cash_mini, R.id.action_cash_linear,
            R.id.action_question_mini, R.id.action_question_linear,
            R.id.action_financial_mini, R.id.action_financial_linear,
            R.id.action_entry_mini, R.id.action_entry_linear,
            R.id.add_icon, R.id.qrcode_mini})
    public void click(View view) {
        // Several ids share a case: the search box with the search icon, and the mini and
        // full-size forms of question, financial and entry. Both sizes of a shortcut therefore
        // behave alike.
        switch (view.getId()) {
            case R.id.tagsEditText:
            case R.id.action_search: {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
            break;
            case R.id.action_cash_mini: {
                Logger.debug(LOG_TAG, "cash icon mini click");
                Logger.debug(LOG_TAG, "cash txt click");
                onCashActionClick();
            }
            break;
            // Has the same effect as the mini cash icon, only without the debug logs.
            case R.id.action_cash_linear: {
                onCashActionClick();
            }
            break;
            case R.id.action_question_linear:
            case R.id.action_question_mini: {
                onQrcodeActionClick();
            }
            break;
            case R.id.action_financial_linear:
            case R.id.action_financial_mini: {
                onFinancialActionClick();
            }
            break;
            case R.id.action_entry_linear:
            case R.id.action_entry_mini: {
                startActivity(new Intent(getActivity(), EntrysActivity.class));
            }
            break;
            case R.id.add_icon: {
                //加号菜单
                String[] strings = {"店铺二维码", "税号查询"};
                // The labels and drawableIds are parallel lists. Position 0 pairs the first label
                // with ic_qrcode and position 1 pairs the second with ic_tax, and onItemSelected
                // receives that same position.
                ArrayList<String> list = new ArrayList<>(Array.getLength(strings));
                Collections.addAll(list, strings);
                List<Integer> drawableIds = new ArrayList<>();
                drawableIds.add(R.drawable.ic_qrcode);
                drawableIds.add(R.drawable.ic_tax);
                DropDownMenu.ItemSelectListener itemSelectListener = new DropDownMenu.ItemSelectListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        // Index 0 opens the same hosted fragment as qrcode_mini, index 1 opens the
                        // tax search, and any other index does nothing.
                        switch (index) {
                            case 0: {
                                Intent intent = new Intent(getContext(), WrapActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("class", ShopQrcodeFragment.class.getCanonicalName());
                                bundle.putString("title", "店铺二维码");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            break;
                            case 1: {
                                startActivity(new Intent(getContext(), TaxSearchActivity.class));
                            }
                            break;
                        }
                    }
                };
                // The menu is anchored to the plus icon itself and shown with zero offsets,
                // directly below it.
                DropDownMenu dropDownMenu = new DropDownMenu(view, getActivity(), "", list, drawableIds, itemSelectListener);
                dropDownMenu.showAsDropDown(view, 0, 0);
            }
            break;
            case R.id.qrcode_mini: {
                // WrapActivity gets the fragment's canonical class name under "class" and a title
                // under "title". Every WrapActivity launch in this class uses that same pair of
                // keys.
                Intent intent = new Intent(getContext(), WrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class", ShopQrcodeFragment.class.getCanonicalName());
                bundle.putString("title", "店铺二维码");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }

    private void onCashActionClick() {
        // Cash input opens only when requireLogin returns true; otherwise this method does nothing
        // further.
        if (AccountManager.getInstance().requireLogin(getContext())) {
            startActivity(new Intent(getContext(), CashInputActivity.class));
        }
    }

    private void onQrcodeActionClick() {
        Intent intent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", QuestionTabFragment.class.getCanonicalName());
        bundle.putString("title", "用户提问");
        // question_status "0" is passed along with the class and title, so it ends up in the
        // extras the hosted question fragment receives.
        bundle.putString("question_status", "0");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onFinancialActionClick() {
        // Without the permission, the prompt dialog is shown through the activity's platform
        // fragment manager, and the method returns before any intent is built.
        if (!AccountManager.getInstance().hasPermission13()) {
            LoginPromptFragment loginDialogFragment = new LoginPromptFragment();
            loginDialogFragment.show(getActivity().getFragmentManager(), "");
            return;
        }
        Intent intent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", FinanceFragment.class.getCanonicalName());
        // The finance screen is launched with an empty title.
        bundle.putString("title", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding here, before the view is returned, is what makes the @Bind fields usable in
        // onViewCreated and init.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only after onCreateView has bound the views, because it reads them right away.
        init();
    }

    /**
     * Order matters here. The mask colour is read before the offset listener is attached, and the
     * refresh handler is set before the delayed autoRefresh can fire and need it.
     */
    private void init() {
        //遮罩颜色 主色
        mMaskColor = getResources().getColor(io.rong.imkit.R.color.colorPrimary);
        mCashTxt.setTextColor(getResources().getColorStateList(io.rong.imkit.R.color.white_text_selector));
        //监听滚动事件
        mAppBarLayout.addOnOffsetChangedListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mUserList.setLayoutManager(layoutManager);
        SwipeRefreshController swipeRefreshController = new SwipeRefreshController(mAppBarLayout, mPtrFrame, mUserList);
        mUserList.addOnScrollListener(swipeRefreshController);
        //禁用滚动条
        mUserList.setVerticalScrollBarEnabled(false);
        // The adapter starts with no users, so the list stays empty until the first successful
        // getOnlineUsers.
        mUsersAdapter = new OnlineUserAdapter(getContext(), null);
        //******添加一个header 作为标题*******
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_online_header, mUserList, false);
        ((TextView) headerView.findViewById(android.R.id.title)).setText("当前在线用户");
        // The header's send_passcard text is made visible and opens passcard verification, so the
        // header serves as both list title and shortcut.
        TextView passcardTv = (TextView) headerView.findViewById(R.id.send_passcard);
        passcardTv.setVisibility(View.VISIBLE);
        passcardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PasscardVerifyActivity.class));
            }
        });
        mUsersAdapter.setHeaderView(headerView);
        mUserList.addItemDecoration(new DividerItemDecoration(getContext()));
        mUserList.setAdapter(mUsersAdapter);
        //登录
        addRxSubscription(EventBus.subscribe(LoginEvent.class, new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                onLoginEvent(loginEvent);
            }
        }));
        //用户在线消息到来
        addRxSubscription(EventBus.subscribe(CodeHolder.class, new Action1<CodeHolder>() {
            @Override
            public void call(CodeHolder codeHolder) {
                onUserOnlineEvent(codeHolder);
            }
        }));
        //切换店铺
        addRxSubscription(EventBus.subscribe(UserInfo2.class, new Action1<UserInfo2>() {
            @Override
            public void call(UserInfo2 userInfo) {
                onSwitchShopEvent(userInfo);
            }
        }));

        // A pull that starts a refresh calls getOnlineUsers. Whether a pull may start is left to
        // the library's default check that the content can be pulled down.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOnlineUsers();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Starts the first load 100 ms after init returns. It auto-triggers the frame, which
        // reaches getOnlineUsers through the handler set just above.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Logout shows the not-logged-in message and clears the list; every other login event type
     * reloads the users.
     */
    final void onLoginEvent(LoginEvent event) {
        Logger.debug(LOG_TAG, " login event receive");
        if (event.type == LoginEvent.EventType.logout) {
            mLoadIndicatorFrame.showMessage(getString(R.string.not_login), null);
            mUsersAdapter.setUsers(null);
        } else {
            getOnlineUsers();
        }
    }

    /**
     * The CodeHolder payload is not read; the event only triggers a reload.
     */
    final void onUserOnlineEvent(CodeHolder codeHolder) {
        Logger.debug(LOG_TAG, "user online event..");
        getOnlineUsers();
    }
    /**
     * userInfo is not read. getOnlineUsers takes the shop id from AccountManager, so the reload
     * uses whatever shop the account reports at that moment.
     */
    final void onSwitchShopEvent(UserInfo2 userInfo) {
        Logger.debug(LOG_TAG, "SwitchShopEvent..");
        getOnlineUsers();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and turns negative as it collapses.
        // Pull-to-refresh is therefore allowed at full expansion or when the list itself is
        // scrolled to its top.
        mPtrFrame.setEnabled(verticalOffset >= 0 || AppBarUtils.isListAtTop(mUserList));
        int offset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Each alpha is derived from offset and capped at 255. At offset 100, content alpha is
        // 120, expand alpha is 150, and collapse alpha is (300-100)*5/2 = 500, capped to 255. At
        // offset 250 they are 255, 255 and 125. From 300 on, diffOffset is 0, so the collapsed
        // mask becomes fully transparent.
        int maxOffset = 300;
        int diffOffset = maxOffset - offset < 0 ? 0 : maxOffset - offset;

        int contentAlphaRaw = offset * 6 / 5;
        int contentAlpha = contentAlphaRaw > 255 ? 255 : contentAlphaRaw;
        int expandAlphaRaw = offset * 3 / 2;
        int expandAlpha = expandAlphaRaw > 255 ? 255 : expandAlphaRaw;
        int collapseAlphaRaw = diffOffset * 5 / 2;
        int collapseAlpha = collapseAlphaRaw <= 255 ? collapseAlphaRaw : 255;
        int contentMaskColor = Color.argb(contentAlpha, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int expandMaskColor = Color.argb(expandAlpha, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int collapseMaskColor = Color.argb(collapseAlpha, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        // The headers switch at half the scroll range. With a range of 400, offsets up to 200 show
        // the expanded layout and its mask, and 201 or more show the collapsed one.
        if (offset > totalScrollRange / 2) {
            mExpandLayout.setVisibility(View.GONE);
            mCollapseLayout.setVisibility(View.VISIBLE);
            mCollapseMask.setBackgroundColor(collapseMaskColor);
        } else {
            mExpandLayout.setVisibility(View.VISIBLE);
            mCollapseLayout.setVisibility(View.GONE);
            mExpandMask.setBackgroundColor(expandMaskColor);
        }
        // The content mask is updated in both branches and grows more opaque as the bar collapses.
        mContentMask.setBackgroundColor(contentMaskColor);
    }

    /**
     * True from the moment a request is sent until handleUsers or _onError resets it. Calls made
     * in between return early rather than sending another request.
     */
    private boolean mLoading;

    public void getOnlineUsers() {
        Logger.debug(LOG_TAG, "getOnlineUsers");
        // When logged out, no request is sent, but refreshComplete still stops any pull indicator
        // that is showing.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (mLoading) {
                Logger.debug(LOG_TAG, "getOnlineUsers already");
                return;
            }
            mLoading = true;
            Map<String, String> params = new HashMap<>();
            // The shop id is appended to an empty string to turn it into the String value the
            // params map needs.
            params.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
            // Only whether a token exists is logged; its value is replaced by a mask.
            Logger.debug(LOG_TAG, "getOnlineUsers token "
                    + (AccountManager.getInstance().getToken() != null ? "***" : "null"));
            RequestBody body = HttpManager.getRequestParamJson(params);
            // The request runs on the io scheduler and results are delivered on the main thread,
            // where the views and mLoading are touched.
            Subscription subscription = ApiClient.getApiService().getOnlineUserList(body)
                    .compose(HttpManager.observerTransform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(getContext(), true) {
                        @Override
                        protected void _onNext(Object result) {
                            // The result is cast unchecked to a list of users before handling.
                            handleUsers((List<User>) result);
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            Logger.debug(LOG_TAG, "user onlines _onError " + message);
                            // On error the flag is cleared and the pull indicator is stopped,
                            // while the list and the indicator frame keep whatever they showed
                            // before.
                            mLoading = false;
                            mPtrFrame.refreshComplete();
                        }

                        protected void handleUsers(List<User> result) {
                            Logger.debug(LOG_TAG, "user onlines _onNext");
                            mPtrFrame.refreshComplete();
                            mUsersAdapter.setUsers(result);
                            mLoading = false;
                            // A null or empty list shows the no-users message instead of the
                            // content.
                            if (result != null && result.size() > 0) {
                                mLoadIndicatorFrame.showContent();
                            } else {
                                mLoadIndicatorFrame.showMessage(getString(R.string.no_pending_user), null);
                            }
                        }
                    });
            // The request subscription is registered with the base class in the same way as the
            // event-bus subscriptions in init.
            addRxSubscription(subscription);
        } else {
            mPtrFrame.refreshComplete();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity triggers a reload, whatever its request or result code.
        Logger.debug(LOG_TAG, "onActivityResult resultCode:" + resultCode);
        getOnlineUsers();
    }

    /**
     * 点击用户
     */
    public void onUserClick(View view) {
        Logger.debug(LOG_TAG, "onUserClick");
        // The clicked row carries its data binding as its tag. A view without one is ignored;
        // otherwise the binding's user is passed to CustomerActivity as a serializable extra.
        ItemUserOnlineBinding binding = (ItemUserOnlineBinding) view.getTag();
        if (binding != null) {
            Intent intent = new Intent(getActivity(), CustomerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", binding.getUser());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
