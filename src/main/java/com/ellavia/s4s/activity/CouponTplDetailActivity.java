/*
 * Shows one coupon template, passed in as the couponTemplate extra, and offers ways to open its QR
 * code list, read its usage tips or dispatch it. onCreate binds the template into the data binding
 * layout, adjusts the bottom bar and action bar icon from intent flags and the template's sender
 * type, then asks the server for fresh detail; every return from a started activity repeats that
 * request. The dispatch button builds an action sheet whose options depend on the user's
 * permission for the current shop and on the sender type, and each choice opens the matching
 * dispatch screen with the template attached.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.databinding.CouponTplDetailBinding;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.listener.CarInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.common.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponTplDetailActivity extends BaseActivity{

    @Bind(R.id.bottom_linear) View mBottomLinear;
    @Bind(R.id.btn_dispatch) TextView mDispatchBtn;
    @Bind(R.id.custom_actionbar_right) ImageView mRightImg;

    /**
     * Template shown and passed on to every screen opened from here; each non-null detail response
     * replaces it, so later intents carry the newest copy.
     */
    DiscountInfo couponTemplate;

    /**
     * Data binding for the layout root coupon_root; calling setDiscount on it redraws the template
     * fields.
     */
    CouponTplDetailBinding binding;

    @OnClick({R.id.custom_actionbar_right, R.id.linear_use_tips, R.id.btn_dispatch})
    public void click(View view) {
        switch (view.getId()) {
            //二维码列表
            case R.id.custom_actionbar_right:
                // Started for a result so that coming back triggers onActivityResult and a detail
                // reload.
                Intent i = new Intent(this, CouponTplQrcodeActivity.class);
                i.putExtra("couponTemplate", couponTemplate);
                startActivityForResult(i, 0);
                break;
            //使用说明
            case R.id.linear_use_tips:
                Intent j = new Intent(this, CouponUseTipsActivity.class);
                j.putExtra("couponTemplate", couponTemplate);
                startActivity(j);
                break;
            //发放
            case R.id.btn_dispatch:
                // Option labels double as keys, because onItemSelected matches the chosen text
                // against these same strings. Example: a user with staff permission and a template
                // whose senderType is 1 sees all five options; with senderType 2 only the first
                // three.
                List<String> list = new ArrayList<>();
                list.add("发给车主");
                if (canDispatchToStaff()) {
                    list.add("发给店员");
                    list.add(getString(R.string.dispatch_department));
                }
                // senderType 为 2 时不提供在线店铺和二维码发放
                if (couponTemplate != null && couponTemplate.getSenderType() != 2) {
                    list.add("发放到在线店铺");
                    list.add("二维码发放");
                }
                new ActionSheet(view, this, "优惠券发放", list, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position, String text) {
                        // Department dispatch goes to its own screen with only the template id and
                        // this user's dispatch id, and returns early so none of the customer
                        // screen setup below runs.
                        if (getString(R.string.dispatch_department).equals(text)) {
                            startActivity(new Intent(CouponTplDetailActivity.this, DispatchDepartmentAcitivity.class)
                                    .putExtra("tid", couponTemplate.getId()).putExtra("dispatchId", couponTemplate.getMyDispatchId()));
                            return;
                        }
                        Intent intent = new Intent(CouponTplDetailActivity.this, DispatchCustomerAcitivity.class);
                        // Starting from this activity's own extras passes flags such as fromPkg on
                        // to the dispatch screen, while the couponTemplate entry is overwritten
                        // with the current, possibly refreshed, template.
                        Bundle bundle = getIntent().getExtras();
                        if(bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putSerializable("couponTemplate", couponTemplate);
                        // At most one of these labels matches the chosen text, so type is set
                        // once.
                        if ("发给车主".equals(text)) {
                            bundle.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.CUSTOMER);
                        }
                        if ("发给店员".equals(text)) {
                            bundle.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.STAFF);
                        }
                        if ("发放到在线店铺".equals(text)) {
                            bundle.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.ONLINE_SHOP);
                        }
                        if ("二维码发放".equals(text)) {
                            bundle.putSerializable("type", DispatchCustomerAcitivity.SendTypeEnum.QRCODE);
                        }
                        intent.putExtras(bundle);
                        // The return reloads the detail, since onActivityResult ignores the
                        // request code.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a template nothing can be shown, so the activity closes before any layout is set
        // or request is made.
        couponTemplate = (DiscountInfo) getIntent().getSerializableExtra("couponTemplate");
        if (couponTemplate == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_coupon_template_detail);
        // Data binding is attached first and given the intent's template so fields show at once;
        // ButterKnife must bind before initViews, which reads mBottomLinear and mRightImg, and the
        // server request then refreshes what is shown.
        binding = DataBindingUtil.bind(findViewById(R.id.coupon_root));
        binding.setDiscount(couponTemplate);
        ButterKnife.bind(this);
        initViews();
        loadCouponDetail();

        addSubscription(EventBus.subscribe(CarInfo.class, CouponTplDetailActivity::onEvent));
    }

    static void onEvent(CarInfo carInfo) {

    }

    private void initViews() {
        // When opened with fromPkg true the bottom bar holding the dispatch button is hidden, and
        // the QR code icon below is not shown either.
        if(getIntent().getBooleanExtra("fromPkg", false)) {
            mBottomLinear.setVisibility(View.GONE);
        }
        // The QR icon is made visible only for a sender type other than 2 outside the fromPkg
        // case; otherwise it keeps the layout's own visibility.
        if(couponTemplate.getSenderType() != 2 && !getIntent().getBooleanExtra("fromPkg", false)) {
            mRightImg.setImageResource(R.drawable.qrcode);
            mRightImg.setVisibility(View.VISIBLE);
        }
    }

    /** 读取优惠券详情 */
    private void loadCouponDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", AccountManager.getInstance().getShopId());
        map.put("tid", couponTemplate.getId());
        RequestBody body = HttpManager.getRequestParamJson(map);
        Observable<DiscountInfo> observable = ApiClient.getApiService().getTemplateDetail(body)
                .compose(HttpManager.<DiscountInfo>observerTransform());
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the binding is updated.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ProgressSubscriber<DiscountInfo>(this, false) {
                    @Override
                    protected void _onNext(DiscountInfo discountInfo) {
                        // The shop is read from the old template before replacement and set on
                        // whichever template remains, so it survives even if the response lacks
                        // it; a null response keeps the old template.
                        CarShop shop = couponTemplate.getShop();
                        if(discountInfo != null) {
                            couponTemplate = discountInfo;
                        }
                        couponTemplate.setShop(shop);
                        binding.setDiscount(couponTemplate);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }
        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any started screen returns, whatever the request or result code, so changes
        // made there show on return.
        loadCouponDetail();
    }

    public Boolean canDispatchToStaff() {
        // True only for a logged-in user whose shop user entry for the current shop id holds
        // permission code 18; the first entry whose shop id matches decides, and no match, no user
        // or no login gives false.
        if(AccountManager.getInstance().isLoggedIn()) {
            if(AccountManager.getInstance().getUser() != null) {
                User user = AccountManager.getInstance().getUser();
                for(int i = 0; i < user.getShopUsers().size(); i++) {
                    if(user.getShopUsers().get(i).getShop() != null && user.getShopId() == user.getShopUsers().get(i).getShop().getId()) {
                        return hasPermissionCode(user.getShopUsers().get(i).getPermissions());
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 权限串以 | 分隔，包含 18 时返回 true
    public Boolean hasPermissionCode(String permissions) {
        if(!TextUtils.isEmpty(permissions)) {
            // Splits on a literal bar, and each segment must parse as an integer or parseInt
            // throws. Example: "3|18|20" returns true at the second segment, while "180" returns
            // false.
            String[] params = permissions.split("\\|");
            for(int i = 0; i < params.length; i++) {
                if(Integer.parseInt(params[i]) == 18) {
                    return true;
                }
            }
        }
        return false;
    }
}
