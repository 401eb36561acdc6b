/*
 * Payment screen that reads an amount from the "money" Intent extra, lets the user choose one of
 * four pay methods and a service type, and builds a PayScanRequest at checkout. initView shows the
 * amount, installs text watchers that toggle hint labels and tidy the fee input, and selects the
 * credit method, whose fee is computed from the current shop's rate and limit. Checkout opens
 * ForwardPayActivity, does nothing for cash, or opens CaptureActivity. A RESULT_OK from either
 * opened page stores the returned "scancode" in barCode and calls submitScanPay, whose response
 * opens the success page or shows a toast. The request built in click must exist before
 * onActivityResult runs, since submitScanPay reuses it.
 */
package com.ellavia.s4s.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.req.PayScanRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.s4s.util.PriceInputFilter;
import com.ellavia.s4s.zxing.CaptureActivity;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付页
 */
public class PayEditActivity extends BaseActivity {

    @Bind(R.id.forward_linear)
    View mForwardLinear;
    @Bind(R.id.credit_linear)
    View mCreditLinear;
    @Bind(R.id.card_linear)
    View mCardLinear;
    @Bind(R.id.cash_linear)
    View mCashLinear;


    @Bind(R.id.money_edit)
    TextView mMoneyTxt;
    @Bind(R.id.comment_edit)
    EditText mCarMsg;
    @Bind(R.id.remark_edit)
    EditText mRemarkEdit;
    @Bind(R.id.fee_edit)
    EditText mFeeEdit;
    @Bind(R.id.fee_edit_behind)
    TextView mFeeEditBehind;
    @Bind(R.id.remark_edit_behind)
    TextView mUserEditBehind;

    @Bind(R.id.check_out)
    TextView scanPay;

    @Bind(R.id.car_edit_behind)
    TextView mCarBehindTxt;

    @Bind(R.id.service_txt)
    TextView serviceTxt;
    @Bind(R.id.service_fee_linear)
    View mServiceFeeLinear;
    @Bind(R.id.car_title)
    TextView carTitle;

    /**
     * Current pay method; click and initView set it and refreshPayType and the checkout branch
     * read it.
     */
    private MyPayType payType;

    /**
     * Empty until onActivityResult stores the scanned code; submitScanPay sends whatever value it
     * holds.
     */
    String barCode = "";

    /**
     * Null until the first checkout click; each checkout replaces it, and submitScanPay and
     * handlePayResponse read the latest one.
     */
    PayScanRequest payRequest;

    /**
     * Sent as a string in the request; showServiceTypePicker sets it to 7 for member recharge and
     * 1 for everything else.
     */
    int orderType = 1;

    private enum MyPayType {
        FORWARD,
        CREDIT,
        CARD,
        CASH
    }

    /**
     * Pay-method rows only change payType and refresh the selection; service_fee_tip opens the fee
     * dialog; serve_type opens the service picker anchored on the checkout view; check_out builds
     * the request and leaves the page.
     */
    @Nullable
    @OnClick({R.id.forward_linear,
            R.id.cash_linear,
            R.id.credit_linear,
            R.id.card_linear,
            R.id.service_fee_tip,
            R.id.check_out,
            R.id.serve_type})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.credit_linear:
                payType = MyPayType.CREDIT;
                refreshPayType();
                break;
            case R.id.card_linear:
                payType = MyPayType.CARD;
                refreshPayType();
                break;
            case R.id.forward_linear:
                payType = MyPayType.FORWARD;
                refreshPayType();
                break;
            case R.id.cash_linear:
                payType = MyPayType.CASH;
                refreshPayType();
                break;
            case R.id.service_fee_tip:
                MyDialogFragment.newInstance().show(getSupportFragmentManager(), "my dialog");
                break;
            case R.id.serve_type:
                showServiceTypePicker(scanPay);
                break;
            case R.id.check_out:

                // The analytics map carries the department's shop id only when a department
                // exists; otherwise events are logged with an empty map.
                Map<String, String> uMengMap = new HashMap<>();
                if (AccountManager.getInstance().hasDepartment() && AccountManager.getInstance().getDepartment() != null) {
                    uMengMap.put("sid", AccountManager.getInstance().getDepartment().getShopId() + "");
                }

                // Only card and credit checkouts log an analytics event; forward and cash log
                // none.
                if (payType == MyPayType.CARD) {
                    MobclickAgent.onEvent(this, "pay_card", uMengMap);
                } else if (payType == MyPayType.CREDIT){
                    MobclickAgent.onEvent(this, "pay_credit", uMengMap);
                }

                // A fresh request per checkout, so values from an earlier attempt never carry
                // over.
                payRequest = new PayScanRequest();
                payRequest.setCarNo(mCarMsg.getText().toString().trim());
                payRequest.setDesc(mRemarkEdit.getText().toString().trim());
                payRequest.setOrderType(orderType + "");
                // The tag is the visible service type label, which is how services sharing
                // orderType 1 are told apart.
                payRequest.setTag(serviceTxt.getText().toString());

                if (orderType == 6) {
                    payRequest.setUserName(mCarMsg.getText().toString().trim());
                }

                // This shop id comes from the user; submitScanPay later replaces it with the
                // department's shop id when a department exists.
                if (AccountManager.getInstance().getUser() != null) {
                    payRequest.setShopId(AccountManager.getInstance().getUser().getShopId() + "");
                }

                // The amount comes from the Intent extra, not from the displayed mMoneyTxt text.
                // If the extra is empty, neither price field is set.
                String xprice = getIntent().getStringExtra("money");

                if (!TextUtils.isEmpty(xprice)) {
                    // price and payPrice start equal; for credit only, payPrice becomes price plus
                    // the parsed fee text while price keeps the base amount.
                    long price = CommonUtils.parseCurrencyToCents(xprice);
                    payRequest.setPrice(price + "");
                    payRequest.setPayPrice(price + "");

                    // 追加平台费用
                    if (payType == MyPayType.CREDIT) {
                        if (!TextUtils.isEmpty(mFeeEdit.getText().toString().trim())) {
                            long fee = CommonUtils.parseCurrencyToCents(mFeeEdit.getText().toString().trim());
                            price = price + fee;
                            payRequest.setPayPrice(price + "");
                        }
                    }
                }

                // The remark gets the same trimmed car text as carNo.
                payRequest.setRemark(mCarMsg.getText().toString().trim());

                // Forward opens its own page with request code 1; a RESULT_OK from it also leads
                // to submitScanPay through onActivityResult.
                if (payType == MyPayType.FORWARD) {
                    Intent intent = new Intent(PayEditActivity.this, ForwardPayActivity.class);
                    intent.putExtra("param", payRequest);
                    startActivityForResult(intent, 1);
                    return;
                } else if (payType == MyPayType.CASH) {
                    // Cash ends checkout with no request sent and no page opened.
                    return;
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);

                    // Card is marked "card" in the request and the Intent; credit is marked
                    // "alipay". submitScanPay later sets "alipay" for both.
                    if (payType == MyPayType.CARD) {
                        payRequest.setPayType("card");
                        intent.putExtra("payType", "card");
                    } else {
                        payRequest.setPayType("alipay");
                    }
                    intent.putExtra("pay_param", payRequest);
                    // The fee is passed as the raw field text, for card as well as credit.
                    intent.putExtra("fee", mFeeEdit.getText().toString());

                    // The scanner is opened with request code 0; its result arrives in
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist, and initView must follow
        // bind because it uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_edit);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.pay_edit_root).setBackgroundColor(getResources().getColor(R.color.white));

        // payType must be set before refreshPayType, because the credit branch fills the fee
        // field.
        payType = MyPayType.CREDIT;

        refreshPayType();

        setTitleText(getString(R.string.get_pay));

        // parseDouble throws on a missing or malformed "money" extra, so this page requires a
        // numeric "money" value in its Intent. The value is rounded to the nearest cent.
        double dFromPay = Double.parseDouble(getIntent().getStringExtra("money")) * 100;
        // The amount is turned into a whole number before formatting, e.g. "12.5" becomes 1250
        // after the multiply and round.
        String from = CommonUtils.formatFenToYuan(Math.round(dFromPay));
        // getEditPrice later strips this same money_rmb wording to get the number back, so the two
        // must use the same string.
        mMoneyTxt.setText(getString(R.string.money_rmb, from));

        // The remark hint label is hidden while the field has text and shown again when it is
        // emptied.
        mRemarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    mUserEditBehind.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mUserEditBehind.setVisibility(View.GONE);
                } else {
                    mUserEditBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        // The fee watcher keeps the text a plain decimal amount and toggles the fee hint label.
        mFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    mFeeEditBehind.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cuts the fee to two decimals, e.g. "1.234": the dot is at 1, 5-1-1=3 > 2, so it
                // becomes "1.23". setText re-runs this watcher, and the shortened text then passes
                // this check.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mFeeEdit.setText(s);
                        mFeeEdit.setSelection(s.length());
                    }
                }
                // substring(0) is the whole string, so a lone "." becomes "0." with the cursor
                // after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mFeeEdit.setText(s);
                    mFeeEdit.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut back to the zero, e.g. "05"
                // becomes "0"; "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mFeeEdit.setText(s.subSequence(0, 1));
                        mFeeEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mFeeEditBehind.setVisibility(View.GONE);
                } else {
                    mFeeEditBehind.setVisibility(View.VISIBLE);
                }
            }
        });


        // The same filter array is later applied to mMoneyTxt as well.
        InputFilter[] filters = {new PriceInputFilter()};
        mFeeEdit.setFilters(filters);
        // The fee starts at a formatted zero; the second refreshPayType below may replace it with
        // the computed credit fee.
        mFeeEdit.setText(CommonUtils.formatFenToYuan(0l));


        // The car hint label follows the same show-when-empty rule, and emptying the field also
        // resets it to the non-warning style.
        mCarMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                } else {
                    mCarBehindTxt.setVisibility(View.VISIBLE);
                    setWarningStyle(mCarBehindTxt, false);
                }
            }
        });

        mCarMsg.requestFocus();

        mMoneyTxt.setFilters(filters);

        // 初始为汽车保养。

        orderType = 1;
        // The starting label matches the picker's first entry and orderType 1, and
        // updateCarInfoLabels sets the car labels to match it.
        serviceTxt.setText("汽车保养");

        // 更新标签
        updateCarInfoLabels();

        // Credit is selected again because the fee field was reset to zero after the first
        // refresh; refreshing now recomputes the credit fee over that zero.
        payType = MyPayType.CREDIT;


        refreshPayType();
    }

    /**
     * All four rows are cleared first, so exactly one row is selected afterwards; the last branch
     * covers CASH.
     */
    private void refreshPayType() {

        mForwardLinear.setSelected(false);
        mCreditLinear.setSelected(false);
        mCardLinear.setSelected(false);
        mCashLinear.setSelected(false);

        if (payType == MyPayType.FORWARD) {
            if (!mForwardLinear.isSelected()) {
                mForwardLinear.setSelected(true);
            }
        } else if (payType == MyPayType.CREDIT) {
            if (!mCreditLinear.isSelected()) {
                mCreditLinear.setSelected(true);
            }
            fillCreditFee();
        } else if (payType == MyPayType.CARD) {
            if (!mCardLinear.isSelected()) {
                mCardLinear.setSelected(true);
            }
        } else {
            if (!mCashLinear.isSelected()) {
                mCashLinear.setSelected(true);
            }
        }

        // The service fee row is shown only for credit; for other methods it is hidden, but its
        // text is left as it was.
        if (payType == MyPayType.CREDIT) {
            mServiceFeeLinear.setVisibility(View.VISIBLE);
        } else {
            mServiceFeeLinear.setVisibility(View.GONE);
        }
    }

    /**
     * false restores the hint color and removes icons; true tints the warning icon with the
     * warning color and shows it left of the text.
     */
    private void setWarningStyle(TextView view, boolean warning) {
        if (!warning) {
            view.setTextColor(getResources().getColor(R.color.edit_text_hint_color));
            view.setCompoundDrawables(null, null, null, null);

        } else {
            int color = getResources().getColor(R.color.warnning_color);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_warning);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            view.setTextColor(color);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set or
            // the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);

            view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                    R.dimen.drawable_padding_mini));
        }
    }


    /**
     * Offers eight fixed service labels in an ActionSheet anchored on the given view; the chosen
     * index sets orderType and the chosen text becomes the tag.
     */
    private void showServiceTypePicker(View anchor) {
        String [] servicceTypes = {"汽车保养", "车辆维修", "新车定金", "卡券购买", "保险续保", "新车购买", "会员充值", "其他服务"};

        int count = Array.getLength(servicceTypes);

        final ArrayList<String> arrayList = new ArrayList<>(count);
        Collections.addAll(arrayList, servicceTypes);

        new ActionSheet(anchor, this, "服务类型", arrayList, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int i, String choice) {
                // Member recharge (6) is order type 7; every other service is type 1, told apart
                // by the tag text.
                if (i == 0) {
                    orderType = 1;
                } else if (i == 1) {
                    orderType = 1;
                } else if (i == 6) {
                    orderType = 7;
                } else {
                    orderType = 1;
                }

                // The label is set before updateCarInfoLabels, which reads it to choose the car
                // field captions.
                serviceTxt.setText(choice);
                // 更新车辆标签
                updateCarInfoLabels();
            }

            // Cancelling keeps the current service type and orderType.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Adds the shop, the bar code and the pay type to the request built on checkout.
     */
    public void submitScanPay() {
        // The progress dialog is dismissed in handlePayResponse.
        showProgressDlg();

        // When a department exists its shop id replaces the user shop id set at checkout.
        if (AccountManager.getInstance().hasDepartment()) {
            payRequest.setShopId(AccountManager.getInstance().getDepartment().getShopId() + "");
        }

        // barCode is the value stored by onActivityResult just before this call.
        payRequest.setBarCode(barCode);
        // The pay type is set to "alipay" here whatever method was chosen.
        payRequest.setPayType("alipay");

        // The call runs on an io thread and the result is delivered on the main thread, so
        // handlePayResponse can touch views.
        addSubscription(ApiClient.getInstance().barPay(payRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>(
                        this::handlePayResponse,
                        BaseResponse.class)));
    }

    /**
     * On success it opens the success page with the displayed amount and the sent request, then
     * closes this page; otherwise it stays and shows a failure toast.
     */
    void handlePayResponse(BaseResponse rsp) {
        dismissProgressDlg();
        Logger.debug(TAG, " goTake rsp:" + rsp.toString());
        if (ErrorCodeChecker.isSuccess(rsp.error_code)) {
            Intent intent = new Intent(PayEditActivity.this, PaySuccessAcitivity.class);
            intent.putExtra("payNumber", getEditPrice());
            Bundle bundle = new Bundle();
            bundle.putSerializable("mPayRequest", payRequest);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            showToast(getString(R.string.scan_pay_failed));
        }
    }

    /**
     * Removes the text money_rmb gives for an empty amount, leaving the number, then scales it by
     * 100 to an int, e.g. "12.50" gives 1250. Empty text counts as "0".
     */
    private int getEditPrice() {
        String numberText = "";
        int money;
        if (!TextUtils.isEmpty(mMoneyTxt.getText().toString().trim())) {
            numberText = mMoneyTxt.getText().toString().trim().replace(getString(R.string.money_rmb, ""), "");
        } else {
            numberText = "0";
        }
        money = CommonUtils.roundToInt(Double.parseDouble(numberText) * 100);
        Logger.debug(TAG, "getEditPrice int money:" + money);
        return money;
    }

    /**
     * The car field is made visible in every case; only "新车购买" changes the caption to "购买人" and
     * its hint, the other services use the car-information wording.
     */
    public void updateCarInfoLabels() {

        if (TextUtils.equals(serviceTxt.getText(), "新车购买")) {
            mCarMsg.setVisibility(View.VISIBLE);
            carTitle.setText("购买人");
            mCarBehindTxt.setText("请如实填写");
        } else if (TextUtils.equals(serviceTxt.getText(), "其他服务")) {
            mCarMsg.setVisibility(View.VISIBLE);
            carTitle.setText("车辆信息");
            mCarBehindTxt.setText("请输入车辆信息");
        } else {
            mCarMsg.setVisibility(View.VISIBLE);
            carTitle.setText("车辆信息");
            mCarBehindTxt.setText("请输入车辆信息");
        }

    }

    /**
     * Explains the credit fee: it shows the shop's credit limit and user rate over a full-screen
     * dark dialog closed by a cover_close tap.
     */
    public static class MyDialogFragment extends DialogFragment{

        static MyDialogFragment newInstance() {
            return new MyDialogFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.frag_cover, container, false);

            TextView feeText = (TextView)v.findViewById(R.id.fee_txt);

            CarShop shop = AccountManager.getInstance().getCurrentShop();
            if (shop != null) {
                // The limit is divided by 100 in integer arithmetic, so 150099 is shown as "1500";
                // with no current shop the text stays as in the layout.
                int cridetLimit =  shop.getCreditLimit();
                float credit = shop.getCreditUserRate();

                feeText.setText(getString(R.string.credit_fee_txt,  cridetLimit/100+"", credit+""));
            }

            View infoView = v.findViewById(R.id.cover_close);
            infoView.setOnClickListener(this::onCloseClicked);

            return v;
        }

        final void onCloseClicked(View v) {
            dismiss();
        }

        /**
         * The dialog holds only an empty RelativeLayout; the DialogFragment then uses the view
         * returned by onCreateView as its content.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // request a window without the title
            RelativeLayout root = new RelativeLayout(getActivity());
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            Dialog builder = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setContentView(root);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            // The whole window is drawn at 0.9 alpha over the black background.
            builder.getWindow().getAttributes().alpha = 0.9f;


            return builder;

        }
    }

    /**
     * Fills the fee for credit from the part of the amount above the shop's credit limit. It
     * returns without change when the extra or shop is missing, when the rate is 0, or when the
     * amount does not parse.
     */
    private void fillCreditFee() {
        String ymoney = getIntent().getStringExtra("money");

        if (ymoney == null) {
            return;
        }

        CarShop shop = AccountManager.getInstance().getCurrentShop();
        if (shop == null) {
            return;
        }

        try {
            if (shop.getCreditUserRate() != 0.0f) {
                long xmoney = Math.round(Double.parseDouble(ymoney) * 100);
                long max = shop.getCreditLimit();
                // Only the amount above the limit is charged; at or below the limit the result is
                // negative and is clamped to 0 below.
                long fee = xmoney - max;
                float rate = shop.getCreditUserRate();

                // E.g. amount "2000", limit 150000, rate 6: xmoney 200000, fee 50000, dfee
                // 50000*6/1000/100 = 3.0.
                double dfee = (fee * rate / 1000.0 / 100);
                if (dfee  < 0) {
                    dfee = 0;
                }

                // Keeps three decimals of dfee and rounds half up on the last one before dropping
                // it, e.g. 0.125 gives 125, then 135, then 13; the 3.0 above gives 3000, then 300.
                int creditFee = (int) (dfee * 1000);

                if ((creditFee % 10) >= 5) {
                    creditFee = creditFee + 10;
                }
                creditFee /= 10;


                mFeeEdit.setText(CommonUtils.formatFenToYuan(creditFee));
                mFeeEditBehind.setVisibility(View.GONE);
            }
        }catch (NumberFormatException e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK takes the scanned code and submits; a cancelled result
        // leaves barCode and payRequest unchanged.
        if (resultCode == RESULT_OK) {
            barCode = data.getStringExtra("scancode");
            submitScanPay();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
