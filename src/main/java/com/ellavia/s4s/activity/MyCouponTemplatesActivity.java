/*
 * Shows the signed-in user's coupon templates in two lists: sendable ones in the main list and
 * used-up ones in a greyed second list. The templates come either from an intent extra or from a
 * network request started by pull-to-refresh. `MyCouponTemplatesListener` splits the response into
 * `usableCoupons` and `expiredCoupons`, fills both adapters and reveals the headers. Tapping a row
 * opens the template detail screen, passing along any customer extra this screen was started with.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.DiscountItemBinding;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.listener.DiscountClickListener;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCouponTemplatesActivity extends BaseActivity implements DiscountClickListener, LoadMoreListener {
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    ShowTotalListView mListView;
    @Bind(R.id.outdate_list_view)
    ShowTotalListView mOutDateListView;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    /**
     * Adapter for sendable templates; `MyCouponTemplatesListener` replaces its items on each
     * successful load.
     */
    BindingListAdapter<DiscountInfo, DiscountClickListener> adapter;
    View headerView;
    /**
     * Adapter for templates sorted out as not sendable, drawn with the greyed style of
     * `OutDateAdapter`.
     */
    OutDateAdapter<DiscountInfo, DiscountClickListener> outDateAdapter;
    View outDateHeaderView;
    private String nextPageKey;

    /**
     * Shared buffers that the listener clears and refills on every response before handing them to
     * the adapters.
     */
    List<DiscountInfo> usableCoupons = new ArrayList<DiscountInfo>();
    List<DiscountInfo> expiredCoupons = new ArrayList<DiscountInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Views must be bound before `initViews` touches `mListView` and the other fields, or they
        // are still null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Starts with no items; the list is filled later by `setItems`, either from the intent
        // extra or from the listener.
        adapter = new BindingListAdapter<>(null, this, R.layout.item_discount);
        outDateAdapter = new OutDateAdapter<DiscountInfo, DiscountClickListener>(null, this, R.layout.item_discount);
        mListView.setAdapter(adapter);
        mOutDateListView.setAdapter(outDateAdapter);
        // Inflated with no parent because it is attached as a list header rather than added to a
        // view group.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_user_online_header, null);
        TextView tvCoupon = (TextView) headerView.findViewById(android.R.id.title);
        TextView tvSendPasscard = (TextView) headerView.findViewById(R.id.send_passcard);
        tvSendPasscard.setVisibility(View.GONE);
        mListView.addHeaderView(headerView);
        tvCoupon.setText("优惠券");

        outDateHeaderView = LayoutInflater.from(this).inflate(R.layout.item_user_online_header, null);
        TextView tvCoupon2 = (TextView) outDateHeaderView.findViewById(android.R.id.title);
        TextView tvSendPasscard2 = (TextView) outDateHeaderView.findViewById(R.id.send_passcard);
        tvSendPasscard2.setVisibility(View.GONE);
        tvCoupon2.setText("已发完优惠券");
        // Both headers start hidden; only the listener makes one visible, and only when its list
        // has at least one item.
        outDateHeaderView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        mOutDateListView.addHeaderView(outDateHeaderView);

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the content is scrolled to its top, so a pull
                // inside a scrolled list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // A list passed in the intent is shown as is, with no request, no split into the two lists
        // and no header shown; otherwise a refresh is started 100 ms later on the UI thread, which
        // calls `loadData(true)` through the handler above.
        List<DiscountInfo> couponTemplates = (List<DiscountInfo>) getIntent().getSerializableExtra("couponTemplates");
        if (couponTemplates != null) {
            adapter.setItems(couponTemplates);
        } else {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 100);
        }
    }

    private void loadData(boolean isRefresh) {
        Logger.debug(TAG, "loadData " + isRefresh);
        requestCouponTemplates(isRefresh);
    }

    /**
     * 请求优惠券模板列表
     */
    void requestCouponTemplates(boolean isRefresh) {
        // When not logged in, nothing is requested and no callback reaches the listener.
        if (AccountManager.getInstance().isLoggedIn()) {
            // The full-screen spinner appears only on a refresh of an empty list, so a pull over
            // existing rows keeps them on screen.
            if (isRefresh && adapter.getCount() == 0) {
                mLoadIndicatorFrame.showLoading();
            }
            if (isRefresh)
                nextPageKey = null;
            // Each request gets a new listener bound to this activity; `false` makes its progress
            // display non-cancelable.
            addSubscription(ApiImpl.instance().getCouponTemplates(new MyCouponTemplatesListener(this, this, false)));
        }
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView customListView) {
        loadData(false);
    }

    @Override
    public void onDiscountClick(View view) {
        // The row's tag is expected to hold its `DiscountItemBinding`, which carries the
        // `DiscountInfo` bound to that row.
        DiscountItemBinding binding = (DiscountItemBinding) view.getTag();
        DiscountInfo couponTemplate = binding.getDiscountInfo();

        if (couponTemplate != null) {
            Intent intent = new Intent(this, CouponTplDetailActivity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("couponTemplate", couponTemplate);

            // The customer is forwarded only when this screen was itself started with one.
            if (this.getIntent().getSerializableExtra("customer") != null) {
                bundle.putSerializable("customer", this.getIntent().getSerializableExtra("customer"));
            }

            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    /**
     * Reuses the base binding adapter but restyles every row after binding. The style is set again
     * on each `getView`, so recycled rows keep the greyed look.
     */
    public class OutDateAdapter<T, E> extends BindingListAdapter {

        public OutDateAdapter(List list, Object callbackValue, int layoutId) {
            super(list, callbackValue, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(R.id.discount_unit)).setBackgroundResource(R.drawable.coupon_discount_outdate_bg);
            ((TextView) view.findViewById(R.id.price_txt)).setTextColor(getResources().getColor(io.rong.imkit.R.color.dark_text_color3));
            return view;
        }
    }
}
