/*
 * Loads a shop customer's coupons from the server and lists those of one status in a
 * pull-to-refresh list. onCreateView reads the arguments, wires the list, the pull handler and the
 * push subscription, and starts the first load. Every load goes through loadCoupons, whose reply
 * or error arrives on the main thread in onPersonCoupon. onPersonCoupon moves the load indicator
 * between error, empty and content. Every reload path shown asks for a refresh, so the list is
 * replaced rather than appended.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.JPushMessage;
import com.ellavia.s4s.listener.CarCouponClickListener;
import com.ellavia.s4s.model.req.OnlineUserReq;
import com.ellavia.s4s.model.rsp.GetPersonCouponResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.common.status.ErrorCodeChecker;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One tab of a customer's coupons at the shop: those in the "coupon_status" argument (0 not used,
 * 1 used, 2 expired) of the customer "customer_id". Reloads on a pull and on a push.
 */
public class CouponTabFragment extends BaseFragment {
    /**
     * Both values are read once in onCreateView, and a missing key reads as 0, which selects
     * status 0.
     */
    private int mCustomerId;
    private int mStatus;
    LoadIndicatorFrame mLoadIndicatorFrame;
    MyPtrFrameLayout mPtrFrame;
    BindingListAdapter<Coupon, CarCouponClickListener> mAdapter;

    public static CouponTabFragment newInstance(Bundle bundle) {
        CouponTabFragment fragment = new CouponTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCustomerId = getArguments().getInt("customer_id");
        mStatus = getArguments().getInt("coupon_status");
        View view = inflater.inflate(R.layout.frag_customer_car, container, false);
        mLoadIndicatorFrame = (LoadIndicatorFrame) view.findViewById(R.id.load_ind_frame);
        mPtrFrame = (MyPtrFrameLayout) view.findViewById(R.id.ptr_frame);
        // Starts empty; items arrive only through setItems or addItems in onPersonCoupon.
        mAdapter = new BindingListAdapter<>(null, null, R.layout.item_coupon);
        ((ListView) view.findViewById(R.id.customer_car_list)).setAdapter(mAdapter);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCoupons(true);
            }
        });
        // Any JPushMessage on the EventBus is handed to CouponTabPushAction, and the subscription
        // is kept with addRxSubscription like the requests.
        addRxSubscription(EventBus.subscribe(JPushMessage.class, CouponTabPushAction.create(this)));
        // The loading view stays until the first reply or error reaches onPersonCoupon; a pull
        // refresh does not show it again.
        mLoadIndicatorFrame.showLoading();
        loadCoupons(true);
        return view;
    }

    /**
     * Sends the current shop id and the customer id as decimal strings (shop 12 becomes "12"). The
     * request runs on the IO scheduler and is delivered on the main thread; refresh is passed
     * through unchanged and decides replace or append.
     */
    void loadCoupons(boolean refresh) {
        OnlineUserReq request = new OnlineUserReq();
        request.sid = AccountManager.getInstance().getShopId() + "";
        request.user_id = mCustomerId + "";
        addRxSubscription(ApiClient.getApiService().getShopUserCoupons(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CouponTabPersonAction.create(this, refresh), error -> onPersonCoupon(refresh, null)));
    }

    /**
     * The reply holds all the customer's coupons; this tab keeps those in its status.
     */
    void onPersonCoupon(boolean refresh, GetPersonCouponResponse response) {
        // Ends the pull animation on every outcome, errors included.
        mPtrFrame.refreshComplete();
        // null is tested first so a network failure never reads error_code.
        if (response == null || !ErrorCodeChecker.isSuccess(response.error_code)) {
            mLoadIndicatorFrame.showError(CouponTabClickListener.create(this));
            return;
        }
        List<Coupon> coupons = new ArrayList<>();
        // The reply holds every status, so filtering happens here: with mStatus 1 and coupon
        // statuses [0, 1, 1, 2], two coupons are kept. On success response.data and its list must
        // not be null.
        for (Coupon coupon : response.data.list) {
            if (coupon.getStatus() == mStatus) {
                coupons.add(coupon);
            }
        }
        // refresh replaces the items; otherwise the matching coupons are appended to those already
        // shown.
        if (refresh) {
            mAdapter.setItems(coupons);
        } else {
            mAdapter.addItems(coupons);
        }
        // Empty is judged on the adapter's total after the update, so an append with no matches
        // still shows content if items are already there.
        if (mAdapter.getCount() == 0) {
            mLoadIndicatorFrame.showEmpty();
        } else {
            mLoadIndicatorFrame.showContent();
        }
    }

    /**
     * Reloads from scratch; the view passed in is not read.
     */
    void onDataBack(View view) {
        loadCoupons(true);
    }

    /**
     * Any push message reloads from scratch; the message content is not read.
     */
    void onPush(JPushMessage message) {
        loadCoupons(true);
    }
}
