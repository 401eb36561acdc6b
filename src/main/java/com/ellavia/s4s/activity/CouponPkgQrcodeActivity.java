/*
 * Lists the QR codes issued for one coupon package and lets the user create a new code or open an
 * existing one for display. The package comes in as the couponpkg extra. Every pull-to-refresh,
 * including the automatic ones at start and after the create screen returns, runs loadPkgDetail
 * and loadQrcodeStats side by side. The first refreshes the couponPkg field while keeping its
 * shop; the second fills the adapter and switches the indicator frame between empty, content and
 * error. A newly created code comes back through onActivityResult, which opens it and refreshes
 * the list.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemCouponQrcodeBinding;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.fragment.CreateCouponQrcodeFrag;
import com.ellavia.s4s.fragment.PkgQrcodeDrawFragment;
import com.ellavia.s4s.listener.CarInfo;
import com.ellavia.s4s.listener.QrcodeClickListener;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPkgQrcodeActivity extends BaseActivity implements QrcodeClickListener {

    @Bind(R.id.custom_actionbar_right_txt)
    TextView mRightImg;
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    /**
     * The requests read its id, and the launched screens receive it.
     */
    CouponPkg couponPkg;

    @OnClick({R.id.custom_actionbar_right_txt})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.custom_actionbar_right_txt:
                // Opens the create screen for a result; onActivityResult treats request code 0 as
                // its reply.
                Intent intent = new Intent(this, WrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponpkg", couponPkg);
                bundle.putString("class", CreateCouponQrcodeFrag.class.getCanonicalName());
                bundle.putString("title", "创建二维码");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    BindingListAdapter<CouponQrcode, CouponPkgQrcodeActivity> qrcodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which takes the title and send type from it, so the extra must be
        // present.
        couponPkg = (CouponPkg) getIntent().getSerializableExtra("couponpkg");
        setContentView(R.layout.activity_coupon_qrcodes);
        ButterKnife.bind(this);
        initView();
        // Each pull runs both requests, and each can end the refresh, so the indicator stops when
        // the first of them calls refreshComplete.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPkgDetail();
                loadQrcodeStats();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load through the same handler instead of calling the loaders directly.
        mPtrFrame.autoRefresh();
        addSubscription(EventBus.subscribe(CarInfo.class, (CarInfo event) -> onRefreshEvent(event)));
    }

    void onRefreshEvent(CarInfo event1) {
        loadPkgDetail();
    }

    private void initView() {
        setActionBarTitle(couponPkg.getTitle());
        // Only a package whose send type is not 2 offers the create button.
        if (couponPkg.getSendType() != 2) {
            mRightImg.setText("创建二维码");
            mRightImg.setVisibility(View.VISIBLE);
        }
        qrcodeAdapter = new BindingListAdapter<>(null, this, R.layout.item_coupon_qrcode);
        mListView.setAdapter(qrcodeAdapter);
    }

    private void loadPkgDetail() {
        // On failure only a toast is shown; stopping the pull indicator is then left to the stats
        // request.
        addSubscription(ApiImpl.instance().getCouponPkgDetail(couponPkg.getId(), new ProgressSubscriber(this, false) {
            @Override
            protected void _onNext(Object data) {
                handlePkg((CouponPkg) data);
            }

            @Override
            protected void _onError(int code, String msg) {
                CouponPkgQrcodeActivity.this.showToast(msg);
            }

            protected void handlePkg(CouponPkg pkg) {
                mPtrFrame.refreshComplete();
                if (pkg != null) {
                    // Keeps the shop from the current package on the fresh copy. If the incoming
                    // package named shop A, the reloaded one names shop A too, whatever the server
                    // returned; if it named none, the copy's shop becomes null.
                    CarShop shop = couponPkg.getShop();
                    couponPkg = pkg;
                    couponPkg.setShop(shop);
                } else {
                    finish();
                }
            }
        }));
    }

    private void loadQrcodeStats() {
        Logger.debug(TAG, "loadQrcodeStatics");
        // Asks for this package's codes in the current shop, sent as a JSON body with sid and
        // tplId.
        Map<String, Object> paramsini = new HashMap<String, Object>();
        paramsini.put("sid", AccountManager.getInstance().getShopId());
        paramsini.put("tplId", couponPkg.getId());
        RequestBody param = HttpManager.getRequestParamJson(paramsini);
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the adapter and views are updated.
        addSubscription(ApiClient.getApiService()
                .getQrcodePkgStatics(param)
                .compose(HttpManager.<JsonElement>observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<JsonElement>(this, false) {
                    @Override
                    protected void _onNext(JsonElement data) {
                        handleStats(data);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        CouponPkgQrcodeActivity.this.showToast(msg);
                        // A failed stats request shows the error state as well as the toast.
                        mLoadIndicatorFrame.showError();
                        mPtrFrame.refreshComplete();
                    }

                    protected void handleStats(JsonElement stats) {
                        Logger.debug(TAG, "loadQrcodeStatics onNext" + stats);
                        List<CouponQrcode> list = null;
                        if (stats != null && stats.isJsonObject()) {
                            JsonObject json = (JsonObject) stats;
                            JsonElement totalJE = json.get("total");
                            JsonElement listJE = json.get("list");
                            // A list is parsed only when total is above zero and a list element is
                            // present; otherwise null goes to the adapter. For example,
                            // {"total":0,"list":[]} leaves list null, and if the adapter then
                            // reports empty, the empty view is shown.
                            if (totalJE != null && totalJE.getAsInt() > 0 && listJE != null) {
                                list = new Gson().fromJson(listJE, new TypeToken<List<CouponQrcode>>() {
                                }.getType());
                            }
                        }
                        qrcodeAdapter.setItems(list);
                        if (qrcodeAdapter.isEmpty()) {
                            mLoadIndicatorFrame.showEmpty();
                        } else {
                            mLoadIndicatorFrame.showContent();
                        }
                        // The refresh is finished here on success, and in _onError on failure.
                        mPtrFrame.refreshComplete();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Only a successful reply to request 0 is opened; the refresh below runs for any
            // result, so the list picks up a new code.
            CouponQrcode couponQrcode = (CouponQrcode) data.getSerializableExtra("couponQrcode");
            openQrcodeDraw(couponQrcode);
        }
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onQrcodeClick(View view) {
        // The row view's tag holds its binding; a view without one is ignored.
        ItemCouponQrcodeBinding binding = (ItemCouponQrcodeBinding) view.getTag();
        if (binding != null) {
            openQrcodeDraw(binding.getQrcodeInfo());
        }
    }

    private void openQrcodeDraw(CouponQrcode couponQrcode) {
        Intent intent = new Intent(this, WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", PkgQrcodeDrawFragment.class.getCanonicalName());
        bundle.putSerializable("couponQrcode", couponQrcode);
        // This key is spelled couponPkg, unlike the couponpkg key used elsewhere, so the draw
        // fragment must read this spelling.
        bundle.putSerializable("couponPkg", couponPkg);
        bundle.putString("title", "领用二维码");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
