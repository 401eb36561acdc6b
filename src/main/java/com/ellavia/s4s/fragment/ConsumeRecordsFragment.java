/*
 * Shows a card's consumption and recharge records as a paged list with pull-to-refresh and
 * load-more. init installs an empty adapter and a refresh handler, then autoRefresh fires the
 * first loadData(true). Reaching the list footer calls onLoadMoreBegin, which loads the next page.
 * loadDataFromNet updates the paging state and requests records off the main thread.
 * onRecordsLoaded replaces or appends rows and picks the loading, empty, content or error state.
 * The Card must arrive in the arguments under "card"; without it no request is sent.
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

/**
 * 消费/充值记录
 */
public class ConsumeRecordsFragment extends BaseFragment implements LoadMoreListener {

    public static ConsumeRecordsFragment newInstance(Bundle args) {
        ConsumeRecordsFragment frag = new ConsumeRecordsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Bind(R.id.load_ind_frame) LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame) PtrFrameLayout mPtrFrame;

    private BindingListAdapter<ConsumeInfo, ConsumeRecordsFragment> mAdapter;

    /**
     * Read from the arguments in onCreateView; when null, loadDataFromNet sends no request.
     */
    Card mCard;
    /**
     * Set to 0 by a refresh and raised by one for each load-more, so -1 means no load has started
     * yet.
     */
    private int mPageIndex = -1;
    /**
     * Start position sent with the request: null on refresh, the current row count on load-more.
     */
    private String mStartId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_consume_recharge_record, container, false);
        ButterKnife.bind(this, view);

        mCard = (Card) getArguments().getSerializable("card");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init(){

        ArrayList<ConsumeInfo> items = new ArrayList<ConsumeInfo>();

        mAdapter = new BindingListAdapter(items, this, R.layout.item_consume);
        mListView.setAdapter(mAdapter);

        mListView.setLoadMoreListener(this);

        mListView.setShowLoadMore(true);

        // Pulling down reloads from the first page. The default check lets a pull begin only when
        // the list is scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Runs onRefreshBegin once, so the first records load without a manual pull.
        mPtrFrame.autoRefresh();

    }

    private void loadData(boolean showRefresh) {
        Logger.debug(LOG_TAG, "loadData refresh:" + showRefresh);

        loadDataFromNet(showRefresh);
    }

    private void loadDataFromNet(boolean refresh) {
        Logger.debug(LOG_TAG, " loadDataFromNet refresh:" + refresh);
        // The full-frame loading view only replaces an empty list, so rows already shown stay
        // visible during a pull-to-refresh.
        if (refresh && mAdapter.getCount() == 0) {
            mLoadIndicatorFrame.showLoading();
        }

        if (refresh) {
            mPageIndex = 0;
            mStartId = null;
            mListView.setShowLoadMore(true);
        } else {
            // For example, after a refresh that showed 10 rows, this sends page 1 with start "10".
            mPageIndex ++;
            mStartId = "" + mAdapter.getCount();
        }

        if(mCard != null){
            PointDetailRequest req = new PointDetailRequest();
            req.setSid("" + mCard.getShopId());
            req.setCid("" + mCard.getId());
            // Asks for up to 10 records per request.
            req.setNum("10");
            req.setStart(mStartId);
            req.setType("30");

            // The request runs on an IO thread, and its result is delivered on the main thread,
            // where the views may be touched.
            addRxSubscription(
                    ApiClient.getApiService().getCardConsumeRecords(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new ResponseSubscriber(
                                            ConsumeRecordsLoadAction.create(this, refresh)
                                            , ConsumeRecordResponse.class
                                            )) );
        }



    }


    /**
     * Applies a records response. refresh must match the request that produced it, because it
     * decides between replacing and appending rows.
     */
    final void onRecordsLoaded(boolean refresh, ConsumeRecordResponse response ) {
        // Both spinners are stopped first, so neither keeps running whatever the outcome.
        mPtrFrame.refreshComplete();
        mListView.loadMoreComplete();

        Logger.debug(LOG_TAG, " support city rsp:" + response.toString());

        if (ErrorCodeChecker.isSuccess(response.error_code)) {
            if (response != null && response.data.list != null && response.data.list.size() > 0) {
                Logger.debug(LOG_TAG, " support city rsp list:" + response.data.list.size());
                // the next page starts after the last loaded record
                mStartId = String.valueOf(response.data.list.get(response.data.list.size()-1).getId());

                if (refresh) {

                    mAdapter.setItems(response.data.list);
                } else {
                    mAdapter.addItems(response.data.list);
                }
                // A full page means more may follow, so the footer stays. A page shorter than
                // ApiClient.pageSize is taken as the end.
                if (response.data.list.size() >= ApiClient.pageSize) {
                    mListView.setShowLoadMore(true);
                } else {
                    mListView.setShowLoadMore(false);
                }
            } else {
                // With no rows, a refresh empties the list, while a load-more only hides the
                // footer and keeps the existing rows.
                if (refresh) {

                    mAdapter.setItems(null);
                } else {
                    mListView.setShowLoadMore(false);
                }
            }

            // Decided from the adapter after the update, so an empty load-more still shows content
            // when earlier rows exist.
            if (mAdapter.getCount() == 0){
                mLoadIndicatorFrame.showEmpty("暂无记录", "") ;
            }else {
                mLoadIndicatorFrame.showContent();
            }

        } else {
            // On an error code the footer is hidden, and the error view offers a retry through
            // this fragment.
            mListView.setShowLoadMore(false);

            mLoadIndicatorFrame.showError( ConsumeRecordsClickListener.create(this) );

        }
    }

    /**
     * Retries as a refresh, so paging restarts from the first page and the loading view shows if
     * the list is empty.
     */
    final void onEmptyStateRetry(View v) {
        loadDataFromNet(true);
    }
    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView view) {
        Logger.debug(LOG_TAG, "load more");
        loadData(false);
    }
}
