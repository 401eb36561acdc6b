/*
 * Lists the signed-in user's coupon packages in two lists: packages that can still be sent, and
 * packages that are used up or not dispatched to this user. Tapping a package opens a detail
 * screen. initViews gives both lists an adapter with no items and a hidden titled header, then
 * starts a pull-to-refresh about 100 ms later. Each refresh runs loadCouponPkgs, which fetches the
 * packages, splits them by remaining send count and dispatch id under rules that change with
 * hasPermission18, and refills both adapters. Rows in the second list go through
 * OutdatedPkgAdapter, which greys out their icon and background.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemCouponPkgBinding;
import com.ellavia.s4s.databinding.DiscountItemBinding;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.listener.CouponPkgClickListener;
import com.ellavia.s4s.listener.DiscountClickListener;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.ShowTotalListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the listener to both package adapters.
 */
public class MyCouponPkgActivity extends BaseActivity implements CouponPkgClickListener, DiscountClickListener {
    @Bind(R.id.list_view)
    ShowTotalListView mListView;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.outdate_list_view)
    ShowTotalListView mOutDateListView;
    /**
     * Both adapters start with null items and get new lists through setItems after each successful
     * load.
     */
    private BindingListAdapter<CouponPkg, CouponPkgClickListener> couponAdapter;
    private OutdatedPkgAdapter<CouponPkg, CouponPkgClickListener> outdateAdapter;
    /**
     * List headers, hidden until a load shows them.
     */
    View couponHeader;
    View outdateHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);

        setTitleText(getString(R.string.my_coupon_pkg));


        initViews();
    }

    private void initViews(){
        couponAdapter = new BindingListAdapter<>(null, this, R.layout.item_coupon_pkg);
        outdateAdapter = new OutdatedPkgAdapter<>(null,this,R.layout.item_coupon_pkg);

        mListView.setAdapter(couponAdapter);
        mOutDateListView.setAdapter(outdateAdapter);

        // Both lists use the same header layout. Its send_passcard action is hidden, and only the
        // title text differs.
        couponHeader = LayoutInflater.from(this)
                .inflate(R.layout.item_user_online_header, null);

        TextView label = (TextView) couponHeader.findViewById(android.R.id.title);

        TextView action = (TextView) couponHeader.findViewById(R.id.send_passcard);
        action.setVisibility(View.GONE);

        mListView.addHeaderView(couponHeader);

        // Title of the sendable-package list.
        label.setText("优惠券礼包");

        outdateHeader = LayoutInflater.from(this)
                .inflate(R.layout.item_user_online_header, null);


        TextView outDatelabel = (TextView) outdateHeader.findViewById(android.R.id.title);

        TextView outDateaction = (TextView) outdateHeader.findViewById(R.id.send_passcard);
        outDateaction.setVisibility(View.GONE);

        outDatelabel.setText("已发完礼包");

        mOutDateListView.addHeaderView(outdateHeader);

        // Both headers start hidden so no titles show above empty lists before the first load.
        outdateHeader.setVisibility(View.GONE);
        couponHeader.setVisibility(View.GONE);

        // A pull reloads the packages, and pulling starts only when the list content is at its
        // top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshPkgs();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });

        // autoRefresh plays the pull animation and fires onRefreshBegin, so the first load takes
        // the same path as a manual pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);



    }

    private void refreshPkgs() {
        loadCouponPkgs();
    }

    public void loadCouponPkgs() {
        // When logged out, no request is sent: the pull is ended and the empty state is shown.
        if (AccountManager.getInstance().isLoggedIn()) {
            addSubscription(ApiImpl.instance().getCouponPkgs(
                    new ProgressSubscriber<List<CouponPkg>>(this, true) {
                        @Override
                        protected void _onNext(List<CouponPkg> couponPkgs) {
                            onPkgsLoaded(couponPkgs);
                        }

                        protected void onPkgsLoaded(List<CouponPkg> couponPkgs) {
                            // Ends the pull before sorting so it stops even for a null result.
                            mPtrFrame.refreshComplete();
                            List<CouponPkg> couponlist = new ArrayList<>();
                            List<CouponPkg> outlist = new ArrayList<>();
                            // A null result leaves both lists empty, which ends in the empty state
                            // below.
                            if(couponPkgs != null ) {
                                for (CouponPkg pkg : couponPkgs) {
                                    // When hasPermission18 is false, a package is sendable only if
                                    // canSendNum > 0 and myDispatchId is not 0. For example, 3
                                    // left with dispatch id 0 goes to the outdated list.
                                    if(!AccountManager.getInstance().hasPermission18()){
                                        if(pkg.getCanSendNum()>0 && pkg.getMyDispatchId() != 0) {
                                            couponlist.add(pkg);
                                        }else{
                                            outlist.add(pkg);
                                        }
                                        continue;
                                    }else{
                                        // With hasPermission18, a package is outdated when its
                                        // dispatch id is 0, or when none are left to send unless
                                        // statistics total is -1. For example, canSendNum 0, total
                                        // -1 and dispatch id 5 stays sendable, while canSendNum 0
                                        // with total 10 is outdated.
                                        if((pkg.getCanSendNum()<=0 && pkg.getStatistics().total != -1) || pkg.getMyDispatchId() == 0){
                                            outlist.add(pkg);
                                        }else{
                                            couponlist.add(pkg);
                                        }
                                    }
                                }
                            }
                            // setItems replaces each adapter's contents with the freshly split
                            // lists.
                            couponAdapter.setItems(couponlist);
                            outdateAdapter.setItems(outlist);
                            // After any successful load the outdated header is shown even if its
                            // list is empty, while the coupon header needs at least one sendable
                            // package. Neither header is hidden again by a later load.
                            outdateHeader.setVisibility(View.VISIBLE);


                            if(couponlist.size()>0){
                                couponHeader.setVisibility(View.VISIBLE);
                            }

                            if(outlist.size()>0){
                                outdateHeader.setVisibility(View.VISIBLE);
                            }

                            if (couponlist.isEmpty() && outlist.isEmpty()) {
                                mLoadIndicatorFrame.showEmpty();
                            } else {
                                mLoadIndicatorFrame.showContent();
                            }

                       }

                        @Override
                        protected void _onError(int code, String message) {
                            mPtrFrame.refreshComplete();
                            // A failed refresh keeps whatever the lists already show and falls
                            // back to the empty state only when both adapters hold no rows.
                            if (couponAdapter.getCount() == 0 && outdateAdapter.getCount() == 0) {
                                mLoadIndicatorFrame.showEmpty();
                            }
                        }
                    }));
        } else {
            mPtrFrame.refreshComplete();
            mLoadIndicatorFrame.showEmpty();
        }
    }

    @Override
    public void onDiscountClick(View itemView) {
        // The row's tag holds its data-binding object, from which the clicked item is read.
        final DiscountItemBinding binding = (DiscountItemBinding) itemView.getTag();
        DiscountInfo discountInfo = binding.getDiscountInfo();
        if (discountInfo != null) {
            Intent intent = new Intent(this, CouponTplDetailActivity.class);
            Bundle args = getIntent().getExtras();
            // The caller's extras are forwarded to the detail screen. When there are none, a new
            // bundle is used so the item key is still set.
            if (args == null) {
                args = new Bundle();
            }
            args.putSerializable("couponTemplate", discountInfo);
            intent.putExtras(args);
            startActivity(intent);
        }

    }

    @Override
    public void onCouponPkgClick(View itemView) {
        // Same pattern as onDiscountClick: the package goes under "couponpkg" alongside the
        // incoming extras.
        final ItemCouponPkgBinding binding = (ItemCouponPkgBinding) itemView.getTag();
        CouponPkg couponPkg = binding.getCouponPkg();
        if (couponPkg != null) {
            Intent intent = new Intent(this, CouponPkgDetailActivity.class);
            Bundle arg = getIntent().getExtras();
            if (arg == null) {
                arg = new Bundle();
            }
            arg.putSerializable("couponpkg", couponPkg);
            intent.putExtras(arg);
            startActivity(intent);
        }
    }

    /**
     * Shares the row layout with the sendable list and only restyles it to show used-up packages
     * in grey.
     */
    public class OutdatedPkgAdapter<T,E> extends BindingListAdapter{

        public OutdatedPkgAdapter(List items, Object listener, int layoutId) {
            super(items, listener, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            TextView couponNum = (TextView) convertView.findViewById(R.id.coupon_name);
            ImageView couponIcon = (ImageView)convertView.findViewById(R.id.ic_coupon_pkg);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_pkg_gray);
            // setCompoundDrawables draws nothing without bounds, so they are first set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            couponNum.setCompoundDrawables(drawable,null,null,null);
            // Set on every bind, so recycled rows always get the grey background.
            couponIcon.setBackgroundResource(R.drawable.coupon_bg_gray);
            return convertView;
        }
    }


}
