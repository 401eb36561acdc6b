/*
 * Shows the shop's coupon customers as a list, with pull-to-refresh, automatic load-more paging
 * and a search box. onCreateView inflates the layout and binds the view fields. onViewCreated then
 * calls init, which wires the adapter and listeners and schedules the first load. Refresh,
 * load-more and search each send a request through ApiClient. Each request runs on the io
 * scheduler, delivers its result on the main thread and is handed to addRxSubscription. They all
 * share mAdapter's items: a refresh or a search replaces them, and a load-more appends to them
 * while advancing the page counter.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.PersonCouponActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.listener.CustomerClickListener;
import com.ellavia.s4s.model.SearchResponseData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerFragment extends BaseFragment implements CustomerClickListener, LoadMoreListener {

    private static final String TAG = "CustomerFragment";
    @Bind(R.id.list_view)           AutoLoadMoreListView mListView;
    @Bind(R.id.load_customer_frame) LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.swipe)               MyPtrFrameLayout mPtrFrame;
                                    BindingListAdapter<User, CustomerClickListener> mAdapter;
    @Bind(R.id.search_coupon)EditText mSearch;

    private String mStartId;
    /**
     * Index of the last page merged into the list. A non-empty refresh sets it to 0, and each
     * non-empty load-more adds one.
     */
    int page=0;
    private int COUNT = 10;

    public static CustomerFragment newInstance() {
        Bundle bundle = new Bundle();
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_customer_manage_coupon, container, false);
        // This fills the @Bind fields, and init depends on them. It therefore has to run before
        // onViewCreated calls init.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // The adapter starts with no items. It receives this fragment as its click listener and
        // uses the item layout for each row.
        mAdapter = new BindingListAdapter<>(null, this, R.layout.item_coupon_today);
        mListView.setAdapter(mAdapter);

        // When the list reaches its footer it calls onLoadMoreBegin, which asks for the next page.
        mListView.setLoadMoreListener(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });

        // The first page-0 load is posted 100 ms after init, not run inline.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 100);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PersonCouponActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes straight into the adapter's items. For example, tapping
                // the third row sends items.get(2) as the "data" extra.
                bundle.putSerializable("data", (Serializable) mAdapter.getItems().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mSearch.addTextChangedListener(
        new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a new search, including a change that empties the box.
                // Each result replaces the list's items.
                searchCustomer(mSearch.getText().toString());
            }
        }
        );

    }

    private void loadData(final boolean refresh) {
        loadDataFromNet(refresh);
    }

    /**
     * Nothing is requested while logged out; only the refresh indicator is stopped.
     */
    final void loadDataFromNet(final boolean refresh) {
        if(!AccountManager.getInstance().isLoggedIn()) {
            mPtrFrame.refreshComplete();
            return;
        }
        if (refresh) {
            // The full-screen loading state appears only when the list is empty. A refresh over
            // existing rows keeps them visible.
            if (mAdapter.getCount() == 0) {
                mLoadIndicatorFrame.showLoading();
            }
        }
        if(refresh){
            // The load-more footer is hidden while page 0 is loading. showUsers decides whether to
            // show it again.
            mListView.setShowLoadMore(false);
        }
        if(!AccountManager.getInstance().isLoggedIn()){
            return ;
        }
        // The request sends the shop id as a string, COUNT as the page size, and the page index:
        // 0 for a refresh, the next one for a load-more.
        Map<String, Object> data = new HashMap<>();
        data.put("sid", AccountManager.getInstance().getShopId()+"");
        data.put("count", COUNT);
        // For example, with page at 2 a load-more asks for page 3. On a non-empty reply showUsers
        // then sets page to 3.
        data.put("page", refresh ? 0 : page + 1);

        RequestBody body = HttpManager.getRequestParamJson(data);

        addRxSubscription(
        ApiClient.getInstance().getCouponUserList(body)
        .compose(HttpManager.<List<User>>observerTransform())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<List<User>>(getContext(), false) {
            @Override
            protected void _onNext(List<User> users) {
                showUsers(users);
            }

            @Override
            protected void _onError(int code, String message) {
                // On failure both progress indicators stop and paging turns off until a refresh
                // shows the footer again.
                mPtrFrame.refreshComplete();
                mListView.loadMoreComplete();
                mListView.setShowLoadMore(false);
                // The error view appears only when there is nothing to show and the code is
                // negative. For example, code -1 with an empty list shows the error view, while a
                // positive code, or any code when rows are present, shows a toast and keeps the
                // list.
                if (mAdapter.getCount() == 0 && code < 0) {
                    // tapping the error view retries the first page
                    mLoadIndicatorFrame.showError(view -> loadDataFromNet(true));
                } else {
                    showToast(message);
                }
            }
            protected void showUsers(List<User> users){
                mPtrFrame.refreshComplete();
                mListView.loadMoreComplete();
                if (users != null && users.size() > 0) {
                // A refresh replaces the list and goes back to page 0, while a load-more appends and
                // moves page forward by one; an empty or null response changes neither.
                if (refresh) {
                    mAdapter.setItems(users);
                    page = 0;
                } else {
                    mAdapter.addItems(users);
                    page++;
                }
                }
                // This checks the adapter after the merge. An empty refresh therefore leaves the
                // old rows on screen and still shows content.
                if (mAdapter.getCount() == 0) {
                    mLoadIndicatorFrame.showEmpty();
                } else {
                    mLoadIndicatorFrame.showContent();
                }
                // The load-more footer stays on only when this response held at least
                // ApiClient.pageSize users; a shorter or null page hides it, so paging stops there.
                if (users != null && users.size() >= ApiClient.pageSize) {
                    mListView.setShowLoadMore(true);
                } else {
                    mListView.setShowLoadMore(false);
                }
            }
        })
        );
    }
    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView view) {
        // false makes loadDataFromNet request page + 1 and append the rows.
        loadData(false);
    }


    @Override
    public void onCustomerClick(View view) {

    }

    /**
     * The search sends the shop id, typ "0" and the query as key. It does not change page, the
     * footer or the load indicator.
     */
    public void searchCustomer(String query){
        Map<String, Object> data = new HashMap<>();
        data.put("sid", AccountManager.getInstance().getShopId()+"");
        data.put("typ", "0");
        data.put("key", query);

        RequestBody body = HttpManager.getRequestParamJson(data);

        addRxSubscription(
        ApiClient.getInstance().searchCoupons(body)
        .compose(HttpManager.<SearchResponseData>observerTransform())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<SearchResponseData>(getContext(), false) {
            @Override
            protected void _onNext(SearchResponseData data) {
                showSearchResult(data);
            }
            protected void showSearchResult(SearchResponseData data){
                if (data != null) {
                    // The response's userList becomes the whole list. A null response clears it
                    // instead.
                    mAdapter.setItems(data.userList);
                } else {
                    mAdapter.setItems(null);
                }
            }
            @Override
            protected void _onError(int code, String message) {
                // A failed search only shows the message, and the list keeps its current rows.
                ToastUtil.showToast(getContext(), message);
            }
        })
        );
    }
}
