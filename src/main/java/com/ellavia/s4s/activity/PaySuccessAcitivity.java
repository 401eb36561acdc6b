/*
 * Shows a payment-success summary from intent extras: the amount, the current shop's name, the
 * time of display and, when a scan request was passed, its service remark and car number. Tapping
 * see_more flips expanded and shows or hides the three detail rows.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import com.ellavia.s4s.account.AccountManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.model.req.PayScanRequest;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

public class PaySuccessAcitivity extends BaseActivity {

    @Bind(R.id.car_linear)
    LinearLayout mCarLinear;
    @Bind(R.id.service_linear)
    LinearLayout mServiceLinear;
    @Bind(R.id.pay_linear)
    LinearLayout mPayLinear;
    @Bind(R.id.see_more)  //详情-- 收起
            TextView mSeeMore;
    @Bind(R.id.pay_price)  //支付金额
            TextView mPayPrice;
    @Bind(R.id.shop_name)  //店铺名字
            TextView mShopName;
    @Bind(R.id.pay_time)  //支付时间
            TextView mPayTime;
    @Bind(R.id.pay_num)
            TextView mPayNumber;
    @Bind(R.id.service_type)  //服务类型
            TextView mServiceType;
    @Bind(R.id.car_model)
            TextView mCarModel;

    /**
     * Tracks whether the detail rows are shown. It starts false and flips on each see_more tap.
     */
    Boolean expanded = false;


    @OnClick(R.id.see_more)
    public void click(View view) {

        switch (view.getId()) {
            case R.id.see_more:
                expanded = !expanded;
                toggleDetails(expanded);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("PaySuccessAcitivity", "onCreate");
        setContentView(R.layout.activity_pay_success);

        ButterKnife.bind(this);
        refreshPayInfo();

    }

    /**
     * 'payNumber' is the amount in fen and defaults to 0; 1234 fen is 12.34 yuan. The same
     * formatted text goes into both amount views. The time shown is the moment this runs, not a
     * time from the request.
     */
    public void refreshPayInfo() {
        PayScanRequest payScanRequest = (PayScanRequest) getIntent().getSerializableExtra("mPayRequest");
        int payMount = getIntent().getIntExtra("payNumber",0);
        mPayNumber.setText(getString(R.string.pay_number, CommonUtils.formatFenToYuan(payMount)));
        mPayPrice.setText(getString(R.string.pay_number, CommonUtils.formatFenToYuan(payMount)));
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentShop() != null) {
            mShopName.setText(AccountManager.getInstance().getCurrentShop().getName());
              }
        String time = DateUtils.formatNow(DateFormats.PAY_TIME_FORMAT);
        mPayTime.setText(time);

        // Without a scan request there are no details to show, so the see_more toggle is hidden.
        if (payScanRequest != null) {

        mServiceType.setText(payScanRequest.getRemark());
        mCarModel.setText(payScanRequest.getCarNo());
        }else {
            mSeeMore.setVisibility(View.GONE);
        }


    }


    /**
     * Sets all three rows to VISIBLE or GONE together. GONE also removes their space from the
     * layout.
     */
    public void toggleDetails(Boolean bShow) {
        if (bShow) {
            mCarLinear.setVisibility(View.VISIBLE);
            mServiceLinear.setVisibility(View.VISIBLE);
            mPayLinear.setVisibility(View.VISIBLE);

        } else {
            mCarLinear.setVisibility(View.GONE);
            mServiceLinear.setVisibility(View.GONE);
            mPayLinear.setVisibility(View.GONE);
        }
    }


}
