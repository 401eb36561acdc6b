/*
 * Runs the login screen. The user signs in with a phone number and SMS code, or through WeChat or
 * Alipay. The third-party token arrives as a `ContactInfo` event and is sent to `login_third`. If
 * that account has no bound phone, its type and id are kept and sent with the next phone submit so
 * the two get linked. SMS requests drive a 60-second countdown timer shown in `MyLoginView`, and a
 * quick second press of back posts a `SelectionState` and finishes the screen.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.s4s.listener.ContactInfo;
import com.ellavia.s4s.listener.OperationCallback;
import com.ellavia.s4s.listener.SelectionState;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.ActivityWindowHelper;
import com.ellavia.s4s.view.MyLoginView;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyLoginActivity extends BaseActivity implements OperationCallback {
    @Bind(R.id.login_view)
    MyLoginView mView;
    @Bind(R.id.login_wx_btn)
    TextView loginwxbtn;
    @Bind(R.id.login_alipay_btn)
    TextView loginalipaybtn;


    /**
     * Created on the first successful SMS request and reused afterwards; cancelled and cleared in
     * `onDestroy`.
     */
    private MyLoginActivity.SmsCountDownTimer smsTimer;
    private int countDownSeconds = 60;
    /**
     * Value shown in the countdown when the timer finishes.
     */
    private int resetValue = 0;
    /**
     * Both are set only when `login_third` reports an unbound account; they stay null until then
     * and are sent with `register`.
     */
    private String thirdUserId;
    private String thirdType;

    /**
     * Time of the last back key press that showed the exit hint; 0 at start, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private Handler pwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with `what` 1 are handled, and their `obj` must be a String; it is put
            // into the login view's password.
            if (msg.what == 1) {
                String v = (String) msg.obj;
                mView.setPwd(v);
            }
        }
    };


    /**
     * loginWithWeChat starts WeChat authorization; the token comes back later as a
     * ContactInfo event.
     */
    @Override
    public void loginWithWeChat() {
        // Without the WeChat app installed, only a toast is shown and no authorization starts.
        if (!MyApp.wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MyApp.wxApi.sendReq(req);
        }
    }

    @Override
    public void loginWithAlipay() {
        ActivityWindowHelper helper = new ActivityWindowHelper();
        helper.setActivity(this);
        helper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WeChat button is clickable only while this screen is resumed; `onResume` turns it
        // back on.
        loginwxbtn.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mView.setCallback(this);
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides the keyboard unless the window already starts with it hidden, and only if some
        // view has focus.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Third-party results arrive through this event subscription rather than as a return
        // value.
        addSubscription(EventBus.subscribe(ContactInfo.class, this::onThirdAuthEvent));
    }

    private void onThirdAuthEvent(ContactInfo info) {
        // A title means source 1 and a content means source 0; the title is checked first, so an
        // event carrying both uses the title.
        if (info.title != null) {
            loginThird(info.title, 1);
        } else if (info.content != null) {
            loginThird(info.content, 0);
        }
    }

    @Override
    public void closeLogin() {
        // Leaving this way always reports a cancelled result to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginwxbtn.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        closeLogin();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * 取消计时器
     */
    private void cancelCountDownTimer() {
        Log.d(TAG, "cancelCountDownTimer");
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    /**
     * Asks the server for an SMS code. The view is reset 2 s later
     * whether the request succeeds or fails.
     */
    @Override
    public void requestSmsCode(String mobile) {
        // The `true` argument lets the user cancel the request's progress display.
        addSubscription(ApiImpl.instance().requestSms(mobile, new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object o) {
                startCountDown();
                // The view is reset 2 s later on both success and failure, so the send control
                // never stays stuck in its waiting state.
                startDelayedReset();
            }

            @Override
            protected void _onError(int errorCode, String message) {
                showToast(message);
                startDelayedReset();
            }
        }));
    }


    private void startDelayedReset() {
        // The timer fires on a new thread but `resetView` is delivered on the main thread, where
        // views may be touched.
        addSubscription(Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::resetView));
    }

    /**
     * The timer's Long value is not needed; the parameter exists only to match the subscriber
     * signature.
     */
    void resetView(Long unused) {
        mView.onSmsRequestDone();
    }

    private void startCountDown() {
        showToast("验证码已发送");
        mView.onSmsSent();
        // The timer is built once and reused; calling `start` again restarts the full countdown.
        if (smsTimer == null) {
            // 60 × 1000 gives a 60000 ms countdown ticking every 1000 ms, so `onTick` sees about
            // 59000, 58000 and so on.
            smsTimer = new MyLoginActivity.SmsCountDownTimer(countDownSeconds * 1000, 1000);
        }
        smsTimer.start();
    }

    @Override
    public void onSubmit(String mobile, String auth_code) {
        // If no third-party login set `thirdType` and `thirdUserId`, both are sent as null and
        // this is a plain phone login.
        addSubscription(ApiImpl.instance().register(this, mobile, auth_code, thirdType, thirdUserId, new ProgressSubscriber(this, true) {

            @Override
            protected void _onNext(Object o) {
                onLoginSuccess((LoginExplicitData) o);
            }

            protected void onLoginSuccess(LoginExplicitData loginInfo) {
                showToast("登录成功");
                Intent intent = new Intent(MyLoginActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            protected void _onError(int code, String message) {
                showToast(message);
            }
        }));
    }


    public void loginThird(String oauthToken, int source) {
        // `false` makes the progress display non-cancelable while the token is being checked.
        addSubscription(ApiImpl.instance().login_third(this, oauthToken, source, new ProgressSubscriber(this, false) {

            @Override
            protected void _onNext(Object loginInfo) {
                onThirdLoginResult((JsonElement) loginInfo);
            }

            protected void onThirdLoginResult(JsonElement loginInfo) {
                // Both keys present means the third-party account has no phone bound yet. The user
                // stays here, and the stored type and id go with the next `onSubmit`; without both
                // keys the login is complete and home opens.
                if (((JsonObject) loginInfo).has("ThirdType") && ((JsonObject) loginInfo).has("ThirdUserId")) {
                    String providerType;
                    JsonObject obj = (JsonObject) loginInfo;
                    providerType = obj.get("ThirdType").getAsString();
                    // Any type other than "wx" gets the Alipay message.
                    if ("wx".equals(providerType)) {
                        showToast("您的微信帐号还没有绑定手机号，请先填入手机号，完成绑定登录");
                    } else {
                        showToast("您的支付宝帐号还没有绑定手机号，请先填入手机号，完成绑定登录");
                    }
                    thirdType = obj.get("ThirdType").getAsString();
                    thirdUserId = obj.get("ThirdUserId").getAsString();
                } else {
                    Intent intent = new Intent(MyLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            protected void _onError(int code, String message) {
                // On error no toast is shown; only the view's failure state is set.
                mView.setSendFail();
            }
        }));
    }


    /**
     * The two stored fields are kept but not read here; the callbacks forward timing straight to
     * `mView`.
     */
    class SmsCountDownTimer extends CountDownTimer {
        private final long millisInFuture;
        private final long countDownInterval;

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // At the end the view gets `resetValue`, 0, instead of a remaining time.
            mView.updateCountDown(resetValue);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mView.updateCountDown(millisUntilFinished);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press shows the exit hint and records the time. A second press within 2000
            // ms posts a checked `SelectionState` and finishes; for example, presses at 10000 and
            // 11500 differ by 1500, so the second one exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getString(R.string.exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Logger.debug(TAG, "onKeyDown ready shutdown");
                SelectionState selectionState = new SelectionState();
                selectionState.checked = true;
                EventBus.post(selectionState);
                finish();
            }
            // Back is always consumed here, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
