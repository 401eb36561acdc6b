/*
 * Shows the status history of one order as a vertical step list with pull-to-refresh. The order
 * passed as the "order" argument is read once the lazy view exists. If it is present, a refresh
 * handler and a delayed first load are set up, and each lazy resume reloads as well. Each load
 * posts the order id to the order-detail endpoint, stores the returned order in mOrder, and
 * rebuilds the step list from its status items.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyachi.stepview.VerticalStepView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.OrderStatusItem;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.fragment.LazyFragment;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面中的当前状态显示
 */

public class OrderStateFragment extends LazyFragment {
    @Bind(R.id.root)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.order_state_view)
    VerticalStepView mStepView;


    private Bundle mBundle;
    private MyOrder mOrder; //订单状态

    public OrderStateFragment() {
    }

    public static OrderStateFragment newInstance(Bundle args) {
        OrderStateFragment fragment = new OrderStateFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(LOG_TAG,"onCreate");
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frag_order_state);
        // Binding must come before init, because init calls into mPtrFrame.
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
        mBundle = getArguments();
        // Without arguments or an "order" entry, mOrder stays null. In that case no refresh
        // handler is installed and nothing is ever loaded.
        if (mBundle != null) {
            mOrder = (MyOrder) mBundle.getSerializable("order");
            }

        if (mOrder != null) {
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadData();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pulling starts a refresh only when the default check says the content can be
                    // pulled down.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });

            // The first load is posted through the frame 100 ms later instead of running inside
            // view creation.
            mPtrFrame.postDelayed(() -> loadData(), 100);
        }
    }

    /**
     * Builds two parallel lists from the order's status items: a title per status and, at the same
     * index, that status's local description.
     */
    private void updateView()
    {
        Logger.log(LOG_TAG,"updateView");
        List<String> mTitleTxt = new ArrayList<>();
        List<String> mTimeTxt = new ArrayList<>();
        if (mOrder.getStatusItems() != null) {
            for (OrderStatusItem statusItem : mOrder.getStatusItems()) {
                // Each title is the status display text, a space, and the item's time reparsed
                // from the SERVER_TIME pattern and printed in the DISPLAY_TIME pattern.
                mTitleTxt.add(mOrder.getOrderStatusDisplay(getActivity(), statusItem.getStatus())+" "+ DateUtils.format(DateUtils.parse(statusItem.getTime(), DateFormats.SERVER_TIME),DateFormats.DISPLAY_TIME));
                mTimeTxt.add(statusItem.getLocalDesc());
            }
        }
        Logger.log(LOG_TAG,"updateView mTitleTxt size:"+mTitleTxt.size());
        // The step view is configured only when at least one status exists. With none, whatever it
        // showed before stays.
        if (mTitleTxt.size() > 0) {
            mStepView.a(mTitleTxt.size()).a(false).a(mTitleTxt, mTimeTxt)
                .e(ContextCompat.getColor(getActivity(), io.rong.imkit.R.color.grey_D6D6D6))
                .d(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .c(ContextCompat.getColor(getActivity(), R.color.completed_text_color))
                .b(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .b(ContextCompat.getDrawable(getActivity(), R.drawable.no_complete))
                .a(ContextCompat.getDrawable(getActivity(), R.drawable.complete))
                .c(ContextCompat.getDrawable(getActivity(), R.drawable.complete));
            }
    }
    @Override
    protected  void onResumeLazy()
    {
        super.onResumeLazy();
        Logger.log(LOG_TAG,"onResumeLazy");
        // Every lazy resume reloads the order, in addition to the load scheduled in init. This
        // is skipped when mOrder is not set.
        if (mOrder != null) {
            loadData();
        }
    }
    /**
     * Precondition: mOrder must be non-null. Each caller checks this, either directly or by only
     * being set up when an order exists.
     */
    private void loadData() {

        Map<String, String> param = new HashMap<>();
        // The id is sent as a decimal string under "oid", wrapped into a JSON request body.
        param.put("oid", mOrder.getId() + "");
        RequestBody requestBody = HttpManager.getRequestParamJson(param);
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views.
        addRxSubscription(ApiClient.getApiService().getOrderDetail(requestBody)
                .compose(HttpManager.observerTransform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<MyOrder>(getContext(), false) {

                        @Override
                        protected void _onError(int operationType, String msg) {
                            // On failure the refresh indicator is stopped, and the current order
                            // and view are left unchanged.
                            mPtrFrame.refreshComplete();
                        }

                        @Override
                        protected void _onNext(MyOrder obj) {
                            onOrderLoaded(obj);
                        }

                        // Stops the indicator, then replaces mOrder with the fetched order, so
                        // later reloads use its id and updateView reads its statuses.
                        protected void onOrderLoaded(MyOrder order) {
                            mPtrFrame.refreshComplete();
                            mOrder = order;
                            updateView();
                        }
                    }));
           }
    @Override
    public void onDestroyViewLazy()
    {
        super.onDestroyViewLazy();
        // Clears mPtrFrame and mStepView through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

}
