/*
 * Shows one payment record and its order, lets the shop print a ticket for it, and launches
 * pass-card verification. onCreate reads the PayInfo from the intent and calls loadOrderDetail.
 * That method either renders the record directly or fetches the full order from the server, then
 * calls updateView on the main thread. Printing runs printTicket, then either trackPrint at once
 * when logo and QR print jobs are already cached in the PrintManager, or generateQrCode, then
 * encodeQrCode on an io thread, then trackPrint. loadOrderDetail dereferences payInfo, so the
 * 'payinfo' extra must be present.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PayInfo;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayInfoDetailActivity extends BaseActivity {

    /**
     * Payment record from the 'payinfo' intent extra. Its order is replaced by the server copy
     * once loadOrderDetail succeeds.
     */
    PayInfo payInfo;

    @Bind(R.id.pay_price)
    TextView mPayPrice;

    @Bind(R.id.sever_type)
    TextView mServerType;

    @Bind(R.id.car_no)
    TextView mCarNo;

    @Bind(R.id.pay_time)   //订单时间
    TextView mPayTime;

    @Bind(R.id.pay_num)    //订单编号
            TextView mPayNum;

    @Bind(R.id.pay_type)   //支付方式
            TextView mPayType;

    @Bind(R.id.real_price)  //实际收取
            TextView mRealPrice;

    @Bind(R.id.withdraw_fee)    //手续费
            TextView mWithdrawFee;

    @Bind(R.id.send_passcard_txt)
    TextView mSendPassCardTxt;

    @Bind(R.id.user_desc)
    TextView mUserDescTxt;  //车主备注

    @Bind(R.id.s4s_desc)
    TextView mS4SDescTxt;   //商家备注

    /**
     * Action-bar text view reused as the print button. It is disabled while a print is being
     * prepared.
     */
    private TextView printButton;

    /**
     * Print manager taken from the app component. It holds the connection state and the cached
     * logo and QR print jobs.
     */
    PrintManager printer;
    private SharedPrefsHelper prefs;
    /**
     * Stops the verification screen from being launched twice. startPasscardVerify clears it, and
     * it is set again only when that screen returns without RESULT_OK.
     */
    private boolean canVerify = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("PayInfoDetailActivity", "onCreate");
        setContentView(R.layout.activity_pay_detail);

        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.pay_detail));
        payInfo = (PayInfo) getIntent().getSerializableExtra("payinfo");
        // Runs before prefs, printButton and printer are assigned. A fetched order arrives later
        // through the main-thread subscriber, but with no order updateView runs synchronously
        // here.
        loadOrderDetail();

        prefs = SharedPrefsHelper.getInstance(this);
        // The print button lives in the custom action bar layout, not in activity_pay_detail, so
        // it is found by that layout's id.
        printButton = (TextView) findViewById(io.rong.imkit.R.id.custom_actionbar_right_txt);
        printButton.setVisibility(View.VISIBLE);
        printButton.setText("打印小票");
        printButton.setOnClickListener(this::printTicket);

        printer = MyApp.getAppComponent();
    }


    /**
     * Does nothing unless the record has an order. With a connected printer it disables the
     * button, then prints at once when both cached jobs exist, or otherwise builds them first.
     * With no connection it opens PrinterSettingActivity and does not print.
     */
    void printTicket(View view) {
        if (payInfo != null && payInfo.getOrder() != null) {
            if (printer.getState() == PrintManager.STATE_CONNECTED) {
                printButton.setEnabled(false);
                if (printer.getLogo() != null && printer.getQrCode() != null) {
                    trackPrint(null);
                    printButton.setEnabled(true);
                } else {
                    generateQrCode();
                }
            } else {
                startActivity(new Intent(this,PrinterSettingActivity.class));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult resultCode:" + resultCode);
        // RESULT_OK from the verification screen means the order changed, so it is fetched again
        // and redrawn. Any other result only re-arms canVerify.
        if (resultCode == RESULT_OK) {
            loadOrderDetail();
        } else {
            canVerify = true;
        }
    }

    /**
     * Fills the views from payInfo. With an order, every field comes from it; without one, only
     * price and time are shown and the pass-card button is disabled. A null payInfo leaves the
     * views untouched.
     */
    private void updateView() {
        Logger.debug(TAG, "updateView");
        if (payInfo != null && payInfo.getOrder() != null) {
            MyOrder order = payInfo.getOrder();
            mPayPrice.setText(order.getPayNumber());
            mRealPrice.setText(order.getRealPrice());
            mWithdrawFee.setText(order.getWithdrawFeeStr());
            mServerType.setText(order.getTypeName(this));
            // The car label prefers the user's display name, then the contact. For example, a null
            // name, contact 'abc' and remark 'wash' give 'abc/wash'. When the user exists but both
            // are null, the label is just '/wash'.
            String carno = "";
            if(order.getUser() != null){
                if(order.getUser().getUserDisplayName() != null)carno = order.getUser().getUserDisplayName();
                else if(order.getUserContact() != null)carno=order.getUserContact();
            }else{
                carno=order.getUserContact();
            }
            if (!TextUtils.isEmpty(order.getRemark())) {
                carno += ("/" + order.getRemark());
            }
            mCarNo.setText(carno);

            mPayNum.setText(order.getOrderId());
            mPayType.setText(order.getOrderPayType(getBaseContext()));


            // The shop's services are a '|'-separated string; 'a|b' splits into two entries. The
            // button is made visible only when splitting yields at least one entry and is never
            // hidden here, so its default visibility comes from the layout.
            ShopUser currentShopUser = AccountManager.getInstance().getCurrentShopUser();
            List<String> sevs = null;
            if (currentShopUser != null) {

                if (!TextUtils.isEmpty(currentShopUser.getServices())) {
                    String sev =currentShopUser.getServices();
                    String[] sevarray = sev.split("\\|");
                    sevs = new ArrayList<String>(Array.getLength(sevarray));
                    Collections.addAll(sevs, sevarray);
                }
            }
            if (sevs != null && !sevs.isEmpty()) {
                mSendPassCardTxt.setVisibility(View.VISIBLE);
            }

            // A pass card already sent disables the button; otherwise a click opens verification.
            if (order.getPassCard() != null) {
                mSendPassCardTxt.setText(getString(R.string.have_send_pass_card));
                mSendPassCardTxt.setEnabled(false);
            } else {
                mSendPassCardTxt.setOnClickListener(this::startPasscardVerify);
            }

            mPayTime.setText(payInfo.getTime());
            mUserDescTxt.setText(payInfo.getOrder().getDesc() != null ? payInfo.getOrder().getDesc() : "");
            mS4SDescTxt.setText(payInfo.getOrder().getS4sDesc() != null ? payInfo.getOrder().getS4sDesc() : "");
        } else if (payInfo != null) {
            Logger.debug(TAG, "no order info" + payInfo.getPriceDisplay());
            mPayPrice.setText(payInfo.getPriceDisplay());
            mPayTime.setText(payInfo.getTime());
            mSendPassCardTxt.setEnabled(false);
        }
    }

    /**
     * Launches PasscardVerifyActivity for a result, passing the order. canVerify turns false
     * first, so repeated taps before the screen opens start it only once.
     */
    void startPasscardVerify(View view) {
        if (canVerify) {
            canVerify = false;
            Intent intent = new Intent(this, PasscardVerifyActivity.class);
            intent.putExtra("order", payInfo.getOrder());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Without an order there is nothing to fetch, so the view is drawn from payInfo alone.
     * Otherwise the order id is posted as JSON under 'oid', the call runs on an io thread, and the
     * result is handled on the main thread.
     */
    private void loadOrderDetail() {
        Logger.debug(TAG, "loadOrderDetail");
        if (payInfo.getOrder() == null) {
            updateView();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("oid", payInfo.getOrder().getId() + "");
            RequestBody body = HttpManager.getRequestParamJson(params);
            addSubscription(ApiClient.getApiService().getOrderDetail(body).compose(HttpManager.observerTransform()).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).
                    subscribe(new ProgressSubscriber<Object>(this, false) {

                        @Override
                        protected void _onNext(Object t) {
                            onOrderLoaded((MyOrder) t);
                        }

                        @Override
                        protected void _onError(int errCode, String ErrMsg) {
                            // A failed fetch closes the screen.
                            finish();
                        }

                        protected void onOrderLoaded(MyOrder order) {
                            // Replaces the order so that later prints and pass-card checks use the
                            // server copy.
                            payInfo.setOrder(order);
                            updateView();
                        }
                    })
            );
        }
    }


    /**
     * The QR encodes a pay URL ending in the shop id. The id comes from the 'pref_id_default_shop'
     * preference or, when that is unset (-1) and an account is logged in, from the user's shop.
     * With no shop id nothing is encoded and the print button is re-enabled without printing.
     */
    private void generateQrCode() {
        Logger.debug(TAG, "generateQrCode");

        int width = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.share_qrcode_width);
        int sid = SharedPrefsHelper.getInstance(this).getInt("pref_id_default_shop", -1);
        if (sid == -1 && AccountManager.getInstance().isLoggedIn()) {
            sid = AccountManager.getInstance().getUser().getShopId();
        }
        Logger.debug(TAG, "generateQrCode sid:" + sid);
        if (sid != -1) {
            final String payUrl = "http://shop.example/pay/" + sid;
            // defer runs encodeQrCode only on subscription, so the bitmap work happens on the io
            // thread and trackPrint is called on the main thread.
            addSubscription(Observable
                    .defer(() -> encodeQrCode(payUrl, width))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::trackPrint));
        } else {
            printButton.setEnabled(true);
        }
    }

    /**
     * Builds print jobs with one PrintJobBuilder. When no logo is cached, a 300-wide logo image is
     * added and built into the logo job first; then the QR bitmap is added at 260 and built into
     * the QR job. If encoding fails, no QR job is stored and a null bitmap is still emitted.
     */
    Observable<Bitmap> encodeQrCode(String shareUrl, int width) {
        PrintJobBuilder builders = new PrintJobBuilder();

        if(printer.getLogo() == null){
            builders.addImage(300, BitmapFactory.decodeResource(getResources(), R.drawable.print_logo));
            printer.setLogo(builders.build());

        }

        String qrInfo = shareUrl;
        Logger.debug(TAG, "generateQrCode qrInfo:" + qrInfo);
        Bitmap bitmap = null;
        try {
            bitmap = new QrCodeEncoder(this, qrInfo, width).encodeAsBitmap();
            builders.addImage(260, bitmap);
            printer.setQrCode(builders.build());
        } catch (WriterException e) {
            Logger.error(TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(bitmap);
    }

    /**
     * The bitmap is not used; the order printed is payInfo's. The 'bill_print' analytics event
     * carries the shop id as 'sid' only when a user is logged in.
     */
    void trackPrint(Bitmap bitmap) {
        Map<String, String> map = new HashMap<>();
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
            map.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
        }
        MobclickAgent.onEvent(this, "bill_print", map);
        printer.printOrder(payInfo.getOrder());
    }

}
