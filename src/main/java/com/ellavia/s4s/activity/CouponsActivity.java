/*
 * Shows the coupons of one customer in a list that is filled through loadCoupons. onCreate binds
 * the views only when the intent carries a customer. setupViews then sends pull-to-refresh,
 * load-more and a delayed first load into that same call. Each response is marked with the
 * customer's selected coupons and put into the single adapter. The load indicator frame is then
 * switched between loading, empty, content and error from the adapter's count.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.CouponItemBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.PersonCoupon;
import com.ellavia.s4s.listener.CarCouponClickListener;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons of the customer passed in the intent extra "user", with pull-to-refresh,
 * automatic load-more and a tap that opens the coupon detail.
 */
public class CouponsActivity extends BaseActivity implements CarCouponClickListener, LoadMoreListener {

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;

    /**
     * Customer taken from the intent. onCreate finishes the activity when it is absent and starts
     * no load, so every later use sees a non-null value.
     */
    User customer;
    /**
     * Id of the last coupon in the latest non-empty response, kept as a string; a fresh load
     * clears it first.
     */
    String lastCouponId;

    /**
     * The only adapter for the list. Its count decides which state the load indicator frame shows
     * after each response or error.
     */
    BindingListAdapter<Coupon, CarCouponClickListener> couponAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        customer = (User) getIntent().getSerializableExtra("user");
        // Without a customer nothing is inflated or bound, so the view fields stay null and no
        // load is started.
        if (customer == null) {
            finish();
        } else {
            setContentView(R.layout.activity_my_coupon);
            ButterKnife.bind(this);
            setActionBarTitle(getString(R.string.my_coupons));
            setupViews();
        }
    }

    private void setupViews() {
        List<Coupon> coupons = new ArrayList<>();
        couponAdapter = new BindingListAdapter<Coupon, CarCouponClickListener>(coupons, this, R.layout.item_coupon);
        mListView.setAdapter(couponAdapter);
        mListView.setLoadMoreListener(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshCoupons(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load is posted 100 ms later on the frame's queue, so it runs after onCreate
        // has returned instead of inside it.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCoupons(true);
            }
        }, 100);
    }

    private void refreshCoupons(boolean isFresh) {
        loadCoupons(isFresh);
    }

    /**
     * A fresh load replaces the list contents, and any other load appends to them. Nothing is
     * requested while no account is logged in, so the refresh and load-more indicators are not
     * reset in that case.
     */
    private void loadCoupons(final boolean isFresh) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The full-screen loading state appears only for a fresh load over an empty list. A
            // pull-to-refresh over existing coupons keeps them visible under the pull header.
            if (isFresh && couponAdapter.getCount() == 0) {
                mLoadIndicatorFrame.showLoading();
            }
            if (isFresh) {
                lastCouponId = null;
            }
            // Both the success and the error path below end by completing the pull and load-more
            // indicators.
            addSubscription(ApiImpl.instance().getCustomerCoupons(customer.getId(), 0, new ProgressSubscriber<PersonCoupon>(CouponsActivity.this, false) {

                @Override
                protected void _onNext(PersonCoupon personCoupon) {
                    handleCoupons(personCoupon);
                }

                protected void handleCoupons(PersonCoupon personCoupon) {
                    List<Coupon> coupons = null;
                    if (personCoupon != null && personCoupon.list != null) {
                        coupons = personCoupon.list;
                        // Mark the coupons the customer has already selected
                        if (personCoupon.selectedCoupon != null) {
                            // Nested scan by id. For list ids 4, 7, 9 and selected id 7, only
                            // coupon 7 gets setChoose(true), and the inner loop stops at the first
                            // match.
                            for (Coupon coupon : coupons) {
                                for (Coupon coupon1 : personCoupon.selectedCoupon) {
                                    if (coupon.getId() == coupon1.getId()) {
                                        coupon.setChoose(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Both indicators are completed whichever one started the load, so neither is
                    // left spinning.
                    mPtrFrame.refreshComplete();
                    mListView.loadMoreComplete();
                    // An empty or missing list leaves the adapter as it was, so a refresh that
                    // returns nothing does not clear the coupons already shown.
                    if (coupons != null && coupons.size() > 0) {
                        // For coupons with ids 5, 9 and 12 this stores "12".
                        lastCouponId = String.valueOf(coupons.get(coupons.size() - 1).getId());
                        if (isFresh) {
                            couponAdapter.setItems(coupons);
                        } else {
                            couponAdapter.addItems(coupons);
                        }
                    }

                    // Decided from the adapter rather than the response, so after an empty append
                    // the earlier items still count as content.
                    if (couponAdapter.getCount() == 0) {
                        mLoadIndicatorFrame.showEmpty();
                    } else {
                        mLoadIndicatorFrame.showContent();
                    }
                }

                @Override
                protected void _onError(int errorCode, String errorMsg) {
                    showToast(errorMsg);
                    mPtrFrame.refreshComplete();
                    mListView.loadMoreComplete();
                    // The error state with its retry action appears only when nothing is listed
                    // and the code is negative. Otherwise the toast is the only feedback and the
                    // frame keeps its current state.
                    if (couponAdapter.getCount() == 0 && errorCode < 0) {
                        mLoadIndicatorFrame.showError(this::onRetryClick);
                    }
                }

                private void onRetryClick(View v) {
                    // Retry always starts over with a fresh load.
                    loadCoupons(true);
                }
            }));
        }
    }

    /** The request does not page, so a load-more loads the whole list again in place of the old one. */
    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView view) {
        refreshCoupons(true);
    }

    @Override
    public void onCarCouponClick(View itemView) {
        // Expects each item view's tag to be its CouponItemBinding; a tag of any other type throws
        // ClassCastException here.
        Coupon coupon = ((CouponItemBinding) itemView.getTag()).getCoupon();
        if (coupon != null) {
            // The detail screen gets the coupon as a serializable "coupon" extra and the
            // nopassword flag set to true.
            Intent intent = new Intent(this, CouponDetailActivity.class);
            intent.putExtra("nopassword", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon", coupon);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
