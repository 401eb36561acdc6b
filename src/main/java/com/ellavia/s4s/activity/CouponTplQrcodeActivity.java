/*
 * Lists the QR codes created for one coupon template and lets the user create a new one or open an
 * existing one for display. onCreate sets up the list, installs a pull-to-refresh handler that
 * reloads both the template detail and the QR code statistics, and starts a refresh at once.
 * Creating a code goes through a screen started for a result; when it returns with success the new
 * code opens straight away, and any return refreshes again. Tapping a list item and opening after
 * creation both go through openQrcodeDraw, which passes the code and the current template to the
 * display screen.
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
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.fragment.CouponQrcodeDrawFragment;
import com.ellavia.s4s.fragment.CreateCouponQrcodeFrag;
import com.ellavia.s4s.listener.CarInfo;
import com.ellavia.s4s.listener.QrcodeClickListener;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.common.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponTplQrcodeActivity extends BaseActivity implements QrcodeClickListener{

    @Bind(R.id.custom_actionbar_right_txt) TextView mRightImg;
    @Bind(R.id.load_ind_frame) LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.ptr_frame) MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.list_view) AutoLoadMoreListView mListView;

    DiscountInfo couponTemplate;
    /**
     * List adapter over CouponQrcode items inflated from item_coupon_qrcode; it holds no items
     * until loadQrcodes fills it.
     */
    BindingListAdapter<CouponQrcode, CouponTplQrcodeActivity> adapter;

    @OnClick(R.id.custom_actionbar_right_txt)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.custom_actionbar_right_txt:
                // The wrapper activity is told which fragment to host by its canonical class name
                // and which title to show; request code 0 is what onActivityResult checks before
                // opening the created code.
                Intent intent = new Intent(this, WrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponTemplate", couponTemplate);
                bundle.putString("class", CreateCouponQrcodeFrag.class.getCanonicalName());
                bundle.putString("title","创建二维码");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponTemplate = (DiscountInfo) getIntent().getSerializableExtra("couponTemplate");
        setContentView(R.layout.activity_coupon_qrcodes);
        ButterKnife.bind(this);
        initViews();
        // Each pull reloads both the template and its QR codes; a pull is allowed only when the
        // content is scrolled to its top, as PtrDefaultHandler decides.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCouponDetail();
                loadQrcodes();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // autoRefresh runs onRefreshBegin, so the first load takes the same path as a manual pull
        // and shows the refresh header.
        mPtrFrame.autoRefresh();

        // A CarInfo event reloads only the template detail, not the list.
        addSubscription(EventBus.subscribe(CarInfo.class, this::refreshCoupon));
    }

    void refreshCoupon(CarInfo carInfo) {
        loadCouponDetail();
    }

    private void initViews() {
        setTitleText(couponTemplate.getTitle());
        // Creating codes is offered only when the template's sender type is not 2.
        if(couponTemplate.getSenderType() != 2) {
            mRightImg.setText("创建二维码");
            mRightImg.setVisibility(View.VISIBLE);
        }
        this.adapter = new BindingListAdapter<>(null, this, R.layout.item_coupon_qrcode);
        mListView.setAdapter(adapter);
    }

    /** 刷新优惠券详细 */
    private void loadCouponDetail() {
        Map<String, Object> map = new HashMap<>();
        // Both ids are turned into strings before going into the JSON body.
        map.put("sid", "" + AccountManager.getInstance().getShopId());
        map.put("tid", "" + couponTemplate.getId());
        RequestBody body = HttpManager.getRequestParamJson(map);
        Observable<DiscountInfo> observable = ApiClient.getApiService().getTemplateDetail(body)
                .compose(HttpManager.<DiscountInfo>observerTransform());
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ProgressSubscriber<DiscountInfo>(this, false) {
                    @Override
                    protected void _onNext(DiscountInfo discountInfo) {
                        // Keeps the old template's shop on the new one; nothing is redrawn here,
                        // so the refreshed template only feeds later intents.
                        CarShop shop = couponTemplate.getShop();
                        if(discountInfo != null) {
                            couponTemplate = discountInfo;
                        }
                        couponTemplate.setShop(shop);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }
        ));
    }

    /** 刷新二维码 */
    private void loadQrcodes() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", "" + AccountManager.getInstance().getShopId());
        map.put("tplId", "" + couponTemplate.getId());
        RequestBody body = HttpManager.getRequestParamJson(map);
        Observable<JsonElement> observable = ApiClient.getApiService().getQrcodeStatics(body)
                .compose(HttpManager.<JsonElement>observerTransform());
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ProgressSubscriber<JsonElement>(this, false) {
                    @Override
                    protected void _onNext(JsonElement jsonElement) {
                        List<CouponQrcode> coupons = null;
                        // Anything other than a JSON object with a positive total and a list
                        // yields no items. Example: total 0 with a list empties the screen, while
                        // total 2 with a list of two entries shows two rows.
                        JsonObject params = (jsonElement != null && jsonElement.isJsonObject()) ?
                                ((JsonObject) jsonElement) : null;
                        JsonElement total = params != null ? params.get("total") : null;
                        JsonElement listJson = params != null ? params.get("list") : null;
                        if(total == null || total.getAsInt() <= 0 || listJson == null) {
                            coupons = null;
                        } else {
                            coupons = new Gson().fromJson(listJson,
                                    new TypeToken<List<CouponQrcode>>() {}.getType());
                        }
                        // Null items count as empty, so the empty state is shown instead of a
                        // blank list.
                        adapter.setItems(coupons);
                        if(adapter.isEmpty()) {
                            mLoadIndicatorFrame.showEmpty();
                        } else {
                            mLoadIndicatorFrame.showContent();
                        }
                        // The refresh spinner stops here on success and in _onError on failure.
                        mPtrFrame.refreshComplete();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the server message is shown, the error state replaces the
                        // list and the refresh header is closed.
                        showMessage(message);
                        mLoadIndicatorFrame.showError();
                        mPtrFrame.refreshComplete();

                    }
                }
        ));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 弹出二维码
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create screen carries a new couponQrcode to display;
        // any return, successful or not, then refreshes both template and list.
        if(requestCode == 0 && resultCode == RESULT_OK) {
            openQrcodeDraw((CouponQrcode) data.getSerializableExtra("couponQrcode"));
        }
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onQrcodeClick(View v) {
        // Each item view keeps its data binding in its tag, from which the clicked code is read; a
        // view without one is ignored.
        ItemCouponQrcodeBinding binding = (ItemCouponQrcodeBinding) v.getTag();
        if(binding != null) {
            openQrcodeDraw(binding.getQrcodeInfo());
        }
    }

    private void openQrcodeDraw(CouponQrcode couponQrcode) {
        // The display fragment gets the code, the template and its title through the same wrapper
        // activity used for creation.
        Intent i = new Intent(this, WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", CouponQrcodeDrawFragment.class.getCanonicalName());
        bundle.putSerializable("couponQrcode", couponQrcode);
        bundle.putSerializable("couponTemplate", couponTemplate);
        bundle.putString("title", "领用二维码");
        i.putExtras(bundle);
        startActivity(i);
    }
}
