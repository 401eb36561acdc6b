/*
 * Checks the phone number before either form button reaches the callback, and steps the send-code
 * button through its states: disabled with a sending label while the request runs, then a
 * countdown, then a resend label. For a sent code, the host calls onSmsSent, then
 * onSmsRequestDone, then updateCountDown until it reaches 0. The counting flag keeps
 * onSmsRequestDone from re-enabling the button during the countdown. setCallback must be called
 * before any button is tapped, because every handler calls the callback directly.
 */
package com.ellavia.s4s.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.listener.OperationCallback;
import com.ellavia.sloth.util.CommonUtils;

/**
 * The login form: phone number, SMS code, the send-code and log-in buttons, and the WeChat and
 * Alipay buttons that the layout places inside it. Actions go to the OperationCallback: requestSmsCode
 * asks for a code, onSubmit logs in, loginWithWeChat starts WeChat and loginWithAlipay Alipay.
 */
public class MyLoginView extends LinearLayout {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendButton;
    private OperationCallback callback;
    /**
     * True from onSmsSent until updateCountDown reaches 0 or setSendFail clears it.
     */
    private boolean counting;

    public MyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_my_login, this);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        codeEdit = (EditText) findViewById(R.id.login_code);
        sendButton = (Button) findViewById(R.id.login_send_code);
        sendButton.setOnClickListener(v -> {
            String phone = checkedPhone();
            if (phone != null) {
                // The button is disabled at once, so a second tap cannot send another request
                // before the host answers.
                sendButton.setEnabled(false);
                sendButton.setText(R.string.login_sending);
                callback.requestSmsCode(phone);
            }
        });
        findViewById(R.id.login_submit).setOnClickListener(v -> {
            String phone = checkedPhone();
            if (phone == null) {
                return;
            }
            // The code is trimmed, so a code made only of spaces counts as empty.
            if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                toast(getContext().getString(R.string.login_code_empty));
                return;
            }
            callback.onSubmit(phone, codeEdit.getText().toString().trim());
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These two buttons are wired after inflation finishes; callback is read only when a
        // button is tapped, so it can be set afterwards.
        findViewById(R.id.login_wx_btn).setOnClickListener(v -> callback.loginWithWeChat());
        findViewById(R.id.login_alipay_btn).setOnClickListener(v -> callback.loginWithAlipay());
    }

    /** The typed phone number, or null after telling why it can't be used. */
    private String checkedPhone() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(getContext().getString(R.string.login_phone_empty));
            return null;
        }
        // A non-empty number must also pass CommonUtils.isMobileNumber; each failure shows its own
        // message and returns null, which stops the caller.
        if (!CommonUtils.isMobileNumber(phone)) {
            toast(getContext().getString(R.string.input_phone_number_error));
            return null;
        }
        return phone;
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Only puts the text in the code field; submit still reads and trims it from there.
     */
    public void setPwd(String code) {
        codeEdit.setText(code);
    }

    /** The code was sent: the countdown starts. */
    public void onSmsSent() {
        counting = true;
    }

    /** The send-code request is over; unless the countdown runs, the button can be used again. */
    public void onSmsRequestDone() {
        // If onSmsSent came first, the countdown owns the button and this leaves it alone;
        // otherwise the button goes back to the send label.
        if (!counting) {
            sendButton.setEnabled(true);
            sendButton.setText(R.string.login_send_code);
        }
    }

    /** Milliseconds left before a new code can be asked for; 0 ends the countdown. */
    public void updateCountDown(long millisLeft) {
        if (millisLeft > 0) {
            sendButton.setEnabled(false);
            // Whole seconds come from integer division, so 59999 ms shows as 59.
            sendButton.setText(getContext().getString(R.string.login_count_down, millisLeft / 1000));
        } else {
            // Zero or less ends the countdown and offers the resend label.
            counting = false;
            sendButton.setEnabled(true);
            sendButton.setText(R.string.login_resend);
        }
    }

    /** A third-party login failed: the form can be used again. */
    public void setSendFail() {
        // Also clears counting, so the button returns to the send label whatever state it was in.
        counting = false;
        sendButton.setEnabled(true);
        sendButton.setText(R.string.login_send_code);
    }
}
