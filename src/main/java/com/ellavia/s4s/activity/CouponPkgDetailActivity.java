/*
 * Shows one coupon package: its coupons in a pull-to-refresh list, counts of total and remaining
 * coupons, and actions to issue the package or open its QR code screen. The package arrives as the
 * couponpkg intent extra. loadPkgDetail then fetches a fresh copy on first open, on each pull and
 * on each CarInfo event, and replaces the couponPkg field with that copy. click and the action
 * sheet read that field, so after a successful load they use the latest fetched copy. Taps on a
 * coupon row come back through onDiscountClick.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.databinding.DiscountItemBinding;
import com.ellavia.s4s.listener.CarInfo;
import com.ellavia.s4s.listener.DiscountClickListener;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.common.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CouponPkgDetailActivity extends BaseActivity implements DiscountClickListener {

    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.total_num)
    TextView mTotalNumTxt;
    @Bind(R.id.leave_num)
    TextView mLeaveNumTxt;
    @Bind(R.id.send_customer)
    TextView mSendCustomerTxt;
    @Bind(R.id.custom_actionbar_right)
    ImageView mRightImg;
    @Bind(R.id.bottom_linear)
    View mBottomLinear;
    /**
     * Starts as the intent extra and is replaced by each successful detail load; click,
     * loadPkgDetail and both launched screens all read it.
     */
    private CouponPkg couponPkg;

    /**
     * Dispatches on view id for both bound views; the QR case passes the current package on to the
     * QR code screen.
     */
    @OnClick({R.id.send_customer, R.id.custom_actionbar_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.custom_actionbar_right:
                Intent qrcodeIntent = new Intent(this, CouponPkgQrcodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponpkg", couponPkg);
                qrcodeIntent.putExtras(bundle);
                startActivity(qrcodeIntent);
                break;
            case R.id.send_customer:
                // Builds one to four entries: the first always, the second only for users with
                // dispatch permission, and the last two only when the package is loaded and its
                // send type is not 2. For example, a user without permission and a package of send
                // type 2 see a single entry.
                List<String> actionSheetNames = new ArrayList<>();
                actionSheetNames.add("发给车主");
                if (hasDispatchPermission()) {
                    actionSheetNames.add("发给店员");
                }
                if (couponPkg != null && couponPkg.getSendType() != 2) {
                    actionSheetNames.add("发放到在线店铺");
                    actionSheetNames.add("二维码发放");
                }
                new ActionSheet(view, this, "优惠券礼包发放", actionSheetNames, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        Intent intent = new Intent(CouponPkgDetailActivity.this, DispatchCustomerAcitivity.class);
                        // Starts from the extras this screen was opened with, so whatever the
                        // caller passed is forwarded to the dispatch screen along with the package
                        // and type.
                        Bundle bundle1 = getIntent().getExtras();
                        if (bundle1 == null) {
                            bundle1 = new Bundle();
                        }
                        bundle1.putSerializable("couponpkg", couponPkg);
                        // The type is chosen by comparing the selected label text, so these
                        // literals must match the ones added to actionSheetNames exactly; a label
                        // with no match puts no new type into the bundle.
                        if ("发给车主".equals(item)) {
                            bundle1.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.CUSTOMER);
                        }
                        if ("发给店员".equals(item)) {
                            bundle1.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.STAFF);
                        }
                        if ("发放到在线店铺".equals(item)) {
                            bundle1.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.ONLINE_SHOP);
                        }
                        if ("二维码发放".equals(item)) {
                            bundle1.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.QRCODE);
                        }
                        intent.putExtras(bundle1);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private BindingListAdapter<DiscountInfo, DiscountClickListener> discountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_pkg_detail);
        // Binding must come after setContentView, so that the ids exist, and before initView,
        // which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // Any CarInfo event reloads the package; the event's content is not used.
        addSubscription(EventBus.subscribe(CarInfo.class, (CarInfo event) -> onRefreshEvent(event)));
    }

    void onRefreshEvent(CarInfo carInfo) {
        loadPkgDetail();
    }

    private void initView() {
        // The extra must be present, because getSendType is called on it a few lines below without
        // a null check.
        couponPkg = (CouponPkg) getIntent().getSerializableExtra("couponpkg");
        boolean isCardList = getIntent().getBooleanExtra("card_coupon_pkg", false);
        // When the screen is opened from a card list, the bottom bar is hidden and the QR code
        // button is not made visible.
        if (isCardList) {
            mBottomLinear.setVisibility(View.GONE);
        }
        if (couponPkg.getSendType() != 2 && !isCardList) {
            mRightImg.setImageResource(R.drawable.qrcode);
            mRightImg.setVisibility(View.VISIBLE);
        }

        //头布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header becomes position 0 of the list, ahead of the adapter's rows; it is added
        // before setAdapter, which older ListView versions require.
        View headerView = inflater.inflate(R.layout.item_user_online_header, null);
        TextView firstHeaderTxt = (TextView) headerView.findViewById(android.R.id.title);
        firstHeaderTxt.setText("礼包所含优惠券");
        //头布局
        mListView.addHeaderView(headerView);

        // The activity is passed as the DiscountClickListener argument, which matches
        // onDiscountClick below.
        discountAdapter = new BindingListAdapter<>(null, this, R.layout.item_discount);
        mListView.setAdapter(discountAdapter);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPkgDetail();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Initial load; later loads come from pulls and CarInfo events.
        if (couponPkg != null) loadPkgDetail();
    }

    /**
     * Fetches the package by id; on failure the old data stays and the refresh indicator is
     * stopped.
     */
    private void loadPkgDetail() {
        // Requests the package by the id of the current couponPkg, so the field must be non-null
        // here.
        addSubscription(ApiImpl.instance().getCouponPkgDetail(couponPkg.getId(), new ProgressSubscriber(this, false) {
            @Override
            protected void _onNext(Object data) {
                handlePkg((CouponPkg) data);
            }

            @Override
            protected void _onError(int code, String msg) {
                mPtrFrame.refreshComplete();
            }

            protected void handlePkg(CouponPkg pkg) {
                // Stops the pull indicator first, for both a package result and a null result.
                mPtrFrame.refreshComplete();
                if (pkg != null) {
                    couponPkg = pkg;
                    //优惠券所属店铺
                    if (pkg.getCoupons() != null) {
                        CarShop carShop = AccountManager.getInstance().getCurrentShop();
                        for (DiscountInfo discountInfo : pkg.getCoupons()) {
                            // Coupons sent without a shop are given the shop the account currently
                            // works in, if there is one; coupons that already name a shop keep it.
                            if (discountInfo.getShop() == null && carShop != null) {
                                discountInfo.setShop(carShop);
                            }
                        }
                    }
                    discountAdapter.setItems(pkg.getCoupons());
                    if (pkg != null && !"".equals(pkg.getTitle())) {
                        CouponPkgDetailActivity.this.setActionBarTitle(pkg.getTitle());
                    }
                    if (pkg.getStatistics() != null) {
                        // Remaining equals total minus sent. For example, total 50 and sendNum 48
                        // give 2, while total 50 and sendNum 50 give 0, which disables the send
                        // button below.
                        int leaveNum = pkg.getStatistics().total - pkg.getStatistics().sendNum;
                        mLeaveNumTxt.setText(highlightKeyword(getString(R.string.pkg_leave, leaveNum), leaveNum + ""));
                        mTotalNumTxt.setText(highlightKeyword(getString(R.string.pkg_total, pkg.getStatistics().total), pkg.getStatistics().total + ""));
                        if (leaveNum <= 0) {
                            //优惠券剩余数量为0，禁用按钮
                            mSendCustomerTxt.setEnabled(false);
                        }
                    } else {
                        // Without statistics both counts are cleared, so no values from an earlier
                        // load remain on screen.
                        mLeaveNumTxt.setText("");
                        mTotalNumTxt.setText("");
                    }
                } else {
                    // A null package closes the screen.
                    finish();
                }
            }
        }));
    }


    /**
     * 高亮显示文字颜色
     */
    public SpannableStringBuilder highlightKeyword(String str, String keyWord) {
        // Colours only the first occurrence of keyWord. For example, str "Left 5" with keyWord "5"
        // gets a span from index 5 to 6. Because the number is searched for in the whole formatted
        // text, a matching digit earlier in the resource text would be coloured instead. A null or
        // absent keyword returns the text unstyled.
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        if (keyWord != null && str.indexOf(keyWord) != -1) {
            int color = getResources().getColor(R.color.orange);//计算颜色值
            ForegroundColorSpan span = new ForegroundColorSpan(color);//改变颜色
            spannable.setSpan(span, str.indexOf(keyWord), str.indexOf(keyWord) + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//把关键字高亮
        }
        return spannable;
    }

    @Override
    public void onDiscountClick(View view) {
        // Each row view must carry its DiscountItemBinding as its tag; the coupon then opens in
        // the template detail screen with fromPkg set.
        DiscountInfo discountInfo = ((DiscountItemBinding) view.getTag()).getDiscountInfo();
        if (discountInfo != null) {
            Intent intent = new Intent(this, CouponTplDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable("couponTemplate", discountInfo);
            bd.putBoolean("fromPkg", true);
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the user is logged in, has a shop-user entry whose shop id equals the
     * user's current shop id, and that entry's permission list contains code 18. The list is
     * pipe-separated: "3|18|20" splits into three entries and matches on the second. Each entry
     * must be a whole number, because Integer.parseInt throws otherwise.
     */
    public Boolean hasDispatchPermission() {
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
            User user = AccountManager.getInstance().getUser();
            for (int i = 0; i < user.getShopUsers().size(); i++) {
                if (user.getShopUsers().get(i).getShop() != null && user.getShopId() == user.getShopUsers().get(i).getShop().getId()) {
                    if (!TextUtils.isEmpty(user.getShopUsers().get(i).getPermissions())) {
                        String[] strs = user.getShopUsers().get(i).getPermissions().split("\\|");
                        for (int j = 0; j < strs.length; j++) {
                            int permissioncode = Integer.parseInt(strs[j]);
                            if (permissioncode == 18) {
                                return true;
                            }
                        }

                    }
                }
            }

        }
        // Also reached when no entry matches or the matching entry's permissions are empty.
        return false;
    }
}
