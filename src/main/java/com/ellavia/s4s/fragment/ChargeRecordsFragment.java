/*
 * Lists a card's charge records page by page. init installs the adapter and a pull-to-refresh
 * handler, then calls autoRefresh, which leads to loadData(true). Reaching the list's end calls
 * onLoadMoreBegin and loadData(false). loadDataFromNet sends a PointDetailRequest built from the
 * card's shop id and id, with num "10" and type "10". onRecordsLoaded, on the main thread,
 * replaces or appends rows, toggles the load-more footer, and switches the indicator between
 * content, empty and error. mPageIndex and mStartId carry paging state between these calls.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.ConsumeInfo;
import com.ellavia.s4s.model.req.PointDetailRequest;
import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.common.status.ErrorCodeChecker;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeRecordsFragment extends BaseFragment implements  LoadMoreListener {

    private BindingListAdapter<ConsumeInfo, ChargeRecordsFragment> mAdapter;
    /**
     * Paging cursor: null on refresh, the adapter count on load-more, and overwritten with the
     * last item's id after each response. For example, a refresh returning 10 rows whose last id
     * is 57 leaves "57", but the next load-more resets it to "10" before sending.
     */
    private String mStartId;
    /**
     * -1 until the first refresh sets it to 0; each load-more adds one.
     */
    private int mPageIndex = -1;
    Card mCard;

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;

    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    public static ChargeRecordsFragment newInstance(final Bundle argument) {
        ChargeRecordsFragment fragment = new ChargeRecordsFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_consume_recharge_record, container, false);
        ButterKnife.bind(this, view);
        // Read here, before onViewCreated, so the autoRefresh started in init already sees the
        // card.
        mCard = (Card) getArguments().getSerializable("card");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init() {
        ArrayList<ConsumeInfo> items = new ArrayList<>();
        mAdapter = new BindingListAdapter<>(items, this, R.layout.item_recharge);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreListener(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when PtrDefaultHandler reports the content can be
                // pulled down, meaning it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        // Fires onRefreshBegin, giving the first load without a separate call.
        mPtrFrame.autoRefresh();
    }

    private void loadData(boolean isRefresh) {
        loadDataFromNet(isRefresh);
    }

    private void loadDataFromNet(boolean isRefresh) {
        if (isRefresh) {
            // The full-screen loading state appears only for a refresh of an empty list, so
            // pulling over existing rows keeps them visible.
            if (mAdapter.getCount() == 0) {
                mLoadIndicatorFrame.showLoading();
            }
        }

        if (isRefresh) {
            mPageIndex = 0;
            mStartId = null;
            // The footer stays hidden until a response shows a full page.
            mListView.setShowLoadMore(false);
        } else {
            mPageIndex++;
            mStartId = "" + mAdapter.getCount();
        }

        if (mCard != null) {
            PointDetailRequest request = new PointDetailRequest();
            request.setSid("" + mCard.getShopId());
            request.setCid("" + mCard.getId());
            request.setNum("10");
            request.setStart(mStartId);
            request.setType("" + "10");

            // Network call on an io thread, result on the main thread; ResponseSubscriber maps the
            // body to ConsumeRecordResponse.
            addRxSubscription(ApiClient.getApiService().getCardConsumeRecords(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(response -> onRecordsLoaded(isRefresh, (ConsumeRecordResponse) response), ConsumeRecordResponse.class)));
        }
    }

    final void onRecordsLoaded(boolean isRefresh, ConsumeRecordResponse rsp) {
        // Both spinners stop first, whatever the outcome.
        mPtrFrame.refreshComplete();
        mListView.loadMoreComplete();

        Logger.debug(LOG_TAG, " support city rsp:" + rsp.toString());

        if (ErrorCodeChecker.isSuccess(rsp.error_code)) {
            if (rsp != null && rsp.data.list != null && rsp.data.list.size() > 0) {
                Logger.debug(LOG_TAG, " support city rsp list:" + rsp.data.list.size());

                mStartId = String.valueOf(rsp.data.list.get(rsp.data.list.size() - 1).getId());
                if (isRefresh) {
                    mAdapter.setItems(rsp.data.list);
                } else {
                    mAdapter.addItems(rsp.data.list);
                }
                // More can be loaded only while a full page arrives, measured against
                // ApiClient.pageSize.
                if (rsp.data.list.size() >= ApiClient.pageSize) {
                    mListView.setShowLoadMore(true);
                } else {
                    mListView.setShowLoadMore(false);
                }
            } else {
                // An empty successful page clears the list on refresh. On load-more it only hides
                // the footer and keeps the rows already shown.
                if (isRefresh) {
                    mAdapter.setItems(null);
                } else {
                    mListView.setShowLoadMore(false);
                }
            }

            // Empty state with a fixed message when no rows remain, otherwise the list content.
            if (mAdapter.getCount() == 0) {
                mLoadIndicatorFrame.showEmpty("暂无记录", "");
            } else {
                mLoadIndicatorFrame.showContent();
            }
        } else {
            // Retry runs a full refresh from the first page, not the failed load-more.
            mLoadIndicatorFrame.showError(v -> onRetryClick(v));
            mListView.setShowLoadMore(false);
        }
    }

    final void onRetryClick(View v) {
        loadDataFromNet(true);
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView v) {
        loadData(false);
    }
}
