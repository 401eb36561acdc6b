/*
 * Lets the user type a keyword and search the server for coupons, customers or both, then shows
 * the matches in two lists. onCreate reads the request code and search type from the intent, binds
 * the views and calls initViews, which adds list headers, may preselect coupon mode and watches
 * the edit box. Every tap on a tag, the back arrow, the clear icon or the search button goes
 * through click, which switches searchType between "0", "1" and "2". The search button or the
 * keyboard action calls search. search posts the request, picks the loading, empty or content
 * state from searchType on the main thread, and fills the lists through updateView. Tapping a
 * coupon or customer row opens its detail screen with the item as a serializable extra.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.adapter.TodayUserAdapter;
import com.ellavia.s4s.databinding.CouponItemBinding;
import com.ellavia.s4s.databinding.ItemCouponTodayBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.listener.CarCouponClickListener;
import com.ellavia.s4s.listener.CarModelSelectedListener;
import com.ellavia.s4s.listener.CustomerClickListener;
import com.ellavia.s4s.model.SearchResponseData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：
 * 1.从服务器查找活动、用户信息。
 */
public class SearchActivity extends BaseActivity implements CarModelSelectedListener, CarCouponClickListener, CustomerClickListener {

    @Bind(R.id.tag_coupon)
    View mTagCouponLinear;

    /**
     * The back arrow's id comes from the io.rong.imkit resources rather than the app's R.
     */
    @Bind(io.rong.imkit.R.id.custom_actionbar_back)
    View mBackImg;

    @Nullable
    @Bind(R.id.tagsEditText)
    EditText mSearchEdit;               // 搜索编辑框

    @Nullable
    @Bind(R.id.cancel_search)
    View mCancelTxt;

    @Nullable
    @Bind(R.id.do_search_btn)
    ImageView mSearch;

    @Nullable
    @Bind(R.id.clear_text_img)
    View mClearSearchTxt;

    @Bind(R.id.coupon_list)
    ShowTotalListView mCouponListView;          // 活动列表

    @Bind(R.id.customer_list)
    ShowTotalListView mCustomerListView;        // 客户列表

    @Bind(R.id.shop_list)
    AutoLoadMoreListView mShopListView;         // 商家列表

    @Bind(R.id.search_hot_group)
    View mSearchHotGroup;                       // 热销的view group

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;     // 搜索结果查询情况显示layout



    /**
     * Set from the "requestCode" extra, which falls back to -1 when the extra is missing; it stays
     * 0 when the intent carries no extras at all.
     */
    private int requestCode;
    private String searchKeyword;                   // 搜索的关键字
    // 搜索类型 0则是综合  1是活动 2是用户
    private String searchType;


    /**
     * Any message delivered here runs a search on the current edit text. The editor-action path
     * removes pending messages with what 1 before it searches, so a queued search does not repeat
     * the one it runs at once.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            search(String.valueOf(mSearchEdit.getText()));
        }
    };


    /**
     * @param view 界面上的点击事件
     */
    @Nullable
    @OnClick({io.rong.imkit.R.id.custom_actionbar_back, R.id.do_search_btn, R.id.clear_text_img, R.id.tag_coupon, R.id.tag_user, R.id.cancel_search,R.id.tagsEditText})
    public void click(View view) {
        // Views are told apart by id, because the binder routes every bound view's click to this
        // one method.
        switch (view.getId()) {

            // The back arrow resets to combined-search mode, and searchType returns to the
            // combined value, so the next search covers all types.
            case io.rong.imkit.R.id.custom_actionbar_back:
                searchType = DEFAULT_SEARCH_TYPE;

                mSearchHotGroup.setVisibility(View.VISIBLE);
                mSearch.setImageResource(R.drawable.icon_search);

                mSearchEdit.setHint(getString(R.string.search_coupon_and_user_info));
                mSearchEdit.requestFocus();
                mSearchEdit.setText("");
                mSearchEdit.setEnabled(true);
                mBackImg.setVisibility(View.GONE);
                mLoadIndicatorFrame.setVisibility(View.GONE);
                break;
            // Uses the text as typed; search ignores empty text, so tapping with an empty box does
            // nothing.
            case R.id.do_search_btn:
                search(mSearchEdit.getText().toString());
                break;

            case R.id.clear_text_img://清楚按键
                // Clearing the text also fires afterTextChanged, which hides the clear icon on its
                // own; the explicit hide below does the same.
                mSearchEdit.setText("");
                mClearSearchTxt.setVisibility(View.GONE);
                break;
            case R.id.tag_coupon://选中活动
                mSearch.setImageResource(R.drawable.ic_search_coupon);
                mSearchEdit.setHint(getString(R.string.search_coupon));

                // Coupon mode: the next search sends typ "1", and the back arrow appears so the
                // user can return to combined mode.
                searchType = "1";
                mBackImg.setVisibility(View.VISIBLE);
                mSearchHotGroup.setVisibility(View.GONE);
                break;
            case R.id.tag_user://选中客户人群
                mSearch.setImageResource(R.drawable.ic_search_customer);
                mSearchEdit.setHint(getString(R.string.search_user));

                // Customer mode sends typ "2"; onSearchResult treats any type other than "0" and
                // "1" as a customer search.
                searchType = "2";
                mBackImg.setVisibility(View.VISIBLE);
                mSearchHotGroup.setVisibility(View.GONE);
                break;
            case R.id.cancel_search:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 隐藏
     */
    private void hideHotGroup() {
        mSearchHotGroup.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to come after setContentView, because required views are looked up
        // in the inflated layout and a missing one makes bind fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setCustomToolbarLayout(R.layout.search_actionbar_layout);

        if (getIntent() != null && getIntent().getExtras() != null) {
            requestCode = getIntent().getIntExtra("requestCode", -1);
            // With no extras, searchType stays null until search replaces it with "0".
            searchType = getIntent().getStringExtra("type");
        }

        ButterKnife.bind(this);
        initViews();
    }

    /**
     * "0" is the combined coupon-and-customer search, and it is used whenever no type was chosen.
     */
    private static final String DEFAULT_SEARCH_TYPE = "0";

    private void initViews() {
        mSearchEdit.setHint(getString(R.string.search_coupon_and_user_info));
        // The headers are added once here, before updateView gives either list an adapter; later
        // searches only replace the adapter.
        mCustomerListView.addHeaderView(createHeaderView(getString(io.rong.imkit.R.string.user)));
        mCouponListView.addHeaderView(createHeaderView(getString(R.string.coupon)));

        if (getIntent().getBooleanExtra("coupon", false)) {
            // The "coupon" extra opens the screen already in coupon mode by simulating a tap,
            // which goes through click just like a real one.
            mTagCouponLinear.performClick();
        }

        setupListeners();

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone leading space is wiped out. That setText fires this watcher again with
                // empty text, which then hides the clear icon.
                if (" ".equals(mSearchEdit.getText().toString())) {
                    mSearchEdit.setText("");
                }
                // The clear icon is shown only while the box holds some text.
                if ("".equals(mSearchEdit.getText().toString())) {
                    mClearSearchTxt.setVisibility(View.GONE);
                } else {
                    mClearSearchTxt.setVisibility(View.VISIBLE);
                }
            }
        });

        if (mSearchEdit != null) {
            mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    Logger.log(tag, "onEditorAction actionId:" + actionId);
                    // Three action values start a search. Any other action returns false, so the
                    // default editor handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_NULL || actionId == KeyEvent.KEYCODE_ENTER) {

                        // The soft keyboard is hidden first, so it does not cover the results that
                        // search is about to show.
                        InputMethodManager im = (InputMethodManager) mSearchEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        if (searchHandler.hasMessages(1)) {
                            searchHandler.removeMessages(1);
                        }
                        search(String.valueOf(mSearchEdit.getText()));
                        // Returning true consumes the action, so the editor does not also apply
                        // its own handling.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 从网络加载搜索返回
     *
     * @param keyword 搜素关键字
     */
    public void search(String keyword) {
        Logger.log(tag, "search key:" + keyword);

        // Null or empty keywords do nothing at all: no analytics event, no request, and no change
        // to the views.
        if (!TextUtils.isEmpty(keyword)) {
            Map<String, String> map = new HashMap<>();
            // The analytics event carries the shop id only when the account has a department with
            // a shop; otherwise it is sent with an empty map.
            if (AccountManager.getInstance().hasDepartment() && AccountManager.getInstance().getDepartment() != null && AccountManager.getInstance().getDepartment().getShop() != null) {
                map.put("sid", "" + AccountManager.getInstance().getDepartment().getShop().getId());
            }
            MobclickAgent.onEvent(this, "home_search", map);

            // The hot group is hidden and the loading state shown before the request, so the user
            // sees progress while it runs.
            hideHotGroup();
            mLoadIndicatorFrame.setVisibility(View.VISIBLE);
            mLoadIndicatorFrame.showLoading();
            searchKeyword = keyword;

            // A null type is replaced with "0" and kept, so later searches and onSearchResult see
            // the combined type.
            if (searchType == null) {
                searchType = "0";
            }

            // The request body carries the shop id as "sid", the type as "typ" and the keyword as
            // "key".
            Map<String, String> param = new HashMap<>();
            param.put("sid", "" + AccountManager.getInstance().getShopId());
            param.put("typ", searchType == null ? DEFAULT_SEARCH_TYPE : searchType);
            param.put("key", searchKeyword);
            RequestBody body = HttpManager.getRequestParamJson(param);

            // The call runs on an io thread and the result is observed on the main thread, so the
            // callbacks below may touch views. The subscription is handed to addSubscription.
            addSubscription(ApiClient.getApiService().searchCoupons(body)
                    .compose(HttpManager.<SearchResponseData>observerTransform()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<SearchResponseData>(this, false) {
                        @Override
                        protected void _onNext(SearchResponseData responseData) {
                            onSearchResult(responseData);
                        }

                        @Override
                        protected void _onError(int retCode, String retMsg) {
                            ToastUtil.showToast(SearchActivity.this, retMsg);
                        }

                        protected void onSearchResult(SearchResponseData responseData) {
                            // The indicator state depends on the type. For "0", content shows if
                            // either list is non-null. For "1", only couponList counts. For
                            // anything else, only userList counts. For example, type "1" with
                            // couponList null but userList filled shows the no-coupon message.
                            if (TextUtils.equals(searchType, "0")) {
                                if (responseData != null && (responseData.couponList != null || responseData.userList != null)) {
                                    mLoadIndicatorFrame.showContent();
                                } else {
                                    mLoadIndicatorFrame.showEmpty(getString(R.string.search_no_data), null);
                                }
                            } else if (TextUtils.equals(searchType, "1")) {
                                if (responseData != null && responseData.couponList != null) {
                                    mLoadIndicatorFrame.showContent();
                                } else {
                                    mLoadIndicatorFrame.showEmpty(getString(R.string.search_no_coupon), null);
                                }
                            } else {
                                if (responseData != null && responseData.userList != null) {
                                    mLoadIndicatorFrame.showContent();
                                } else {
                                    mLoadIndicatorFrame.showEmpty(getString(R.string.search_no_customer), null);
                                }
                            }
                            // The lists are refreshed even when the empty state was chosen, so
                            // updateView alone decides whether each list is visible.
                            updateView(responseData);
                        }
                    }));
        }
    }

    /**
     * 返回处理结果处理
     *
     * @param responseData
     */
    private void updateView(SearchResponseData responseData) {
        Logger.log(tag, "updateView");
        if (responseData == null) {
            return;
        }

        ArrayList<Coupon> coupons = new ArrayList<>();
        if (responseData.couponList != null) {
            for (Coupon coupon : responseData.couponList) {
                // Coupons with status 1 are left out. For example, three coupons with statuses 0,
                // 1 and 2 leave two in the list.
                if (coupon.getStatus() != 1) {
                    coupons.add(coupon);
                }
            }
        }

        // When every coupon was filtered out, the coupon list is hidden even if the indicator
        // above chose content.
        if (coupons != null && !coupons.isEmpty()) {
            // A new adapter is built on each search and given this activity. onCarCouponClick
            // expects the tag of a clicked row to be a CouponItemBinding.
            BindingListAdapter couponAdapter = new BindingListAdapter<>(coupons, this, R.layout.item_coupon);
            mCouponListView.setAdapter(couponAdapter);
            mCouponListView.setVisibility(View.VISIBLE);
        } else {
            mCouponListView.setVisibility(View.GONE);
        }

        // A null or empty user list hides the customer list; otherwise a fresh adapter replaces
        // the old one.
        if (responseData.userList == null || responseData.userList.isEmpty()) {
            mCustomerListView.setVisibility(View.GONE);
        } else {
            TodayUserAdapter adapter = new TodayUserAdapter(this, responseData.userList);
            mCustomerListView.setAdapter(adapter);
            mCustomerListView.setVisibility(View.VISIBLE);
        }
    }

    private View createHeaderView(String title) {
        // Inflated with no parent, and the title goes into the view with android.R.id.title inside
        // item_user_online_header.
        View headerView = getLayoutInflater().inflate(R.layout.item_user_online_header, null, false);
        TextView textView = (TextView) headerView.findViewById(android.R.id.title);
        textView.setText(title);
        return headerView;
    }

    private void setupListeners() {

    }

    @Override
    public void onCarModelSelected(View view) {

    }

    public void onShopFavouriteClick(View view) {

    }

    public void onShopAddClick(View view) {

    }


    public void onShopSelected(View view) {

    }

    public void onCarActivityClick(View view) {

    }

    @Override
    public void onCarCouponClick(View view) {
        // The row's tag must hold a CouponItemBinding; a row whose coupon is null opens nothing.
        Coupon coupon = ((CouponItemBinding) view.getTag()).getCoupon();
        if (coupon != null) {
            Intent intent = new Intent(this, CouponDetailActivity.class);
            Bundle bundle = new Bundle();
            // The coupon is passed as a serializable extra under "coupon" for CouponDetailActivity
            // to read.
            bundle.putSerializable("coupon", coupon);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onCustomerClick(View view) {
        // Works like onCarCouponClick, but reads an ItemCouponTodayBinding tag and sends the user
        // under "user" to CustomerActivity.
        User user = ((ItemCouponTodayBinding) view.getTag()).getUser();
        if (user != null) {
            Intent intent = new Intent(this, CustomerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
