/*
 * Builds a card-issue request from the phone, name and car number fields, the edited point count
 * and the card level's ids, and posts it on an IO thread; the reply is handled on the main thread.
 * The level must arrive as a Serializable extra before anything is bound, and without it the
 * screen closes at once. The point field starts at the level's initial points and can be stepped
 * up or down before sending. The progress dialog opened when sending is closed again in
 * onSendCardResponse.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.req.SendCardRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.common.status.ErrorCodeChecker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Issues the card level passed in the "card" extra to a customer, found or created by phone. The
 * − and + buttons step the points the card starts with. Result code 1 tells CardDetailActivity
 * that one card was sent.
 */
public class SendCardAcitivity extends BaseActivity {

    EditText mTelNumber;
    EditText mUserName;
    EditText mCarNo;
    EditText mCouponNumberEdit;

    CardLevel cardLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_card);
        mTelNumber = (EditText) findViewById(R.id.telephone_number);
        mUserName = (EditText) findViewById(R.id.user_name);
        mCarNo = (EditText) findViewById(R.id.car_no);
        mCouponNumberEdit = (EditText) findViewById(R.id.point_number);
        // Read before any view is filled because the card name and starting points both come from
        // this level.
        cardLevel = (CardLevel) getIntent().getSerializableExtra("card");
        if (cardLevel == null) {
            // The return is needed because finish() does not end onCreate; the lines below would
            // otherwise read the null level.
            finish();
            return;
        }
        setTitleText(getString(R.string.send_card));
        ((TextView) findViewById(R.id.card_name)).setText(cardLevel.getTplName());
        // Concatenating with an empty string turns the int into text, e.g. initPoint 10 shows
        // "10".
        mCouponNumberEdit.setText(cardLevel.getInitPoint() + "");
        findViewById(R.id.subtract).setOnClickListener(SendCardClickListener.create(this));
        findViewById(R.id.plus).setOnClickListener(SendCardSubmitClickListener.create(this));
        // The fields are read when the button is tapped, so any edits made before the tap are
        // sent.
        findViewById(R.id.send_btn).setOnClickListener(v -> sendCard());
    }

    void increaseCouponNumber(View view) {
        mCouponNumberEdit.setText((getCouponNumber() + 1) + "");
        // Setting the text moves the cursor to the start, and this puts it back after the last
        // digit; e.g. after 9 becomes 10 the cursor sits at position 2.
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }

    /**
     * Never goes below 0; blank counts as 0.
     */
    void decreaseCouponNumber(View view) {
        int number = getCouponNumber();
        // Worked cases: 5 becomes 4, and 0 stays 0.
        mCouponNumberEdit.setText((number > 0 ? number - 1 : 0) + "");
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }

    private int getCouponNumber() {
        // Trimmed so that a value typed with spaces still parses; a field that is empty after
        // trimming yields 0 without calling parseInt.
        String text = mCouponNumberEdit.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Every value is sent as text. The shop id comes from the logged-in account; the template id,
     * template type and level id come from the card level.
     */
    public void sendCard() {
        SendCardRequest request = new SendCardRequest();
        request.setShopId(AccountManager.getInstance().getShopId() + "");
        request.setTid(cardLevel.getTplId() + "");
        request.setLid(cardLevel.getId() + "");
        request.setTel(mTelNumber.getText().toString().trim());
        request.setUserName(mUserName.getText().toString().trim());
        request.setCarNo(mCarNo.getText().toString().trim());
        request.setPoint(getCouponNumber() + "");
        request.setmCardType(cardLevel.getTplType() + "");
        // Shown before subscribing so the dialog is already up before any reply can arrive.
        showProgressDlg();
        // The request runs on an IO thread and the reply is delivered on the main thread, where
        // onSendCardResponse may touch views; the subscription is handed to addSubscription.
        addSubscription(ApiClient.getApiService().createUserCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(SendCardResponseAction.create(this), BaseResponse.class)));
    }

    /**
     * The dialog is dismissed first in both branches. On failure the screen stays open and shows
     * the server's error_msg, so the user can correct the fields and send again.
     */
    void onSendCardResponse(BaseResponse rsp) {
        dismissProgressDlg();
        if (ErrorCodeChecker.isSuccess(rsp.error_code)) {
            showToast(getString(R.string.send_card_success));
            setResult(1);
            finish();
        } else {
            showToast(rsp.error_msg);
        }
    }
}
