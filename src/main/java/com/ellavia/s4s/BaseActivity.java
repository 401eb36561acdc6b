/*
 * The shared base activity for the app. All dialog and toast requests are routed through one
 * MessageHandler on the main looper, keyed by the codes 3000 to 3004. Public helpers such as
 * showToast, showProgressDlgWithText and dismissProgressDlg post these messages and do no UI work
 * themselves. The handler then acts on the activity it holds weakly. The paused flag, kept by
 * onResume and onPause, decides whether a queued progress dialog may still be shown. It also
 * offers a phone-call confirmation dialog.
 */
package com.ellavia.s4s;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.sloth.app.SlothBaseActivity;
import com.ellavia.sloth.app.widget.fragment.ProgressDialogFragment;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.ToastUtil;

import io.rong.imkit.R;

import java.lang.ref.WeakReference;

public class BaseActivity extends SlothBaseActivity {

    /**
     * Holds the activity only through a WeakReference, so messages that arrive after the activity
     * has been collected are dropped.
     */
    public static class MessageHandler extends Handler {
        final WeakReference<BaseActivity> activityRef;

        MessageHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                Logger.debug(BaseActivity.class.getSimpleName(), "handleMessage what:" + msg.what);
                // Subclasses see every message through this hook before the built-in codes below
                // are handled, including codes this switch ignores.
                activity.onMessageReceived(msg);
                switch (msg.what) {
                    case 3000: // network state
                        // msg.obj must be an Integer here, since it is unboxed by the cast; only
                        // -1 produces the network-unavailable toast.
                        if ((Integer) msg.obj == -1){
                            activity.showToast(activity.getResources().getString(R.string.network_not_available));
                        }
                        break;
                    case 3001: // show progress dialog
                        // A show request that arrives while the activity is paused is discarded,
                        // not deferred.
                        if (!activity.paused) {
                            // One dialog instance is reused, and only its text is updated on later
                            // shows.
                            if (activity.progressDlg == null) {
                                activity.progressDlg = ProgressDialogFragment.newInstance(activity, (String) msg.obj);
                            }
                            activity.progressDlg.setProgressText((String) msg.obj);
                            if (!activity.progressDlg.isAdded()) {
                                activity.progressDlg.show(activity.getFragmentManager(), "Progress Dialog");
                                activity.progressDlg.setDismissOnResume(false);
                            }
                        }
                        break;
                    case 3002: // dismiss progress dialog
                        if (activity.progressDlg != null && activity.progressDlg.isAdded()) {
                            // When the dialog is not resumed, it is only flagged to dismiss itself
                            // on resume, so the dismissal is deferred rather than lost.
                            if (activity.progressDlg.isResumed()) {
                                activity.progressDlg.dismiss();
                                activity.progressDlg.setDismissOnResume(false);
                            } else {
                                activity.progressDlg.setDismissOnResume(true);
                            }
                        }
                        break;
                    case 3003: // show toast text
                        ToastUtil.showToast(activity, (String) msg.obj);
                        break;
                    case 3004: // show status toast
                        // The status code travels as a String, so text that is not an integer
                        // throws NumberFormatException on the main thread.
                        ToastUtil.showStatus(activity, Integer.parseInt((String) msg.obj));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected AccountManager accountManager;

    protected MessageHandler messageHandler;

    protected ProgressDialogFragment progressDlg;

    /**
     * Set false in onResume and true in onPause; read only by the 3001 show branch.
     */
    protected boolean paused;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler = new MessageHandler(BaseActivity.this);
        accountManager = AccountManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null or empty number shows a toast and no dialog. Otherwise the number is shown in a
     * yes/no dialog, and onYes starts ACTION_CALL with request code 0.
     */
    public void callPhone(final String phone) {
        // okBtnStr holds the cancel text and cancelBtnStr holds the call text; they are passed to
        // newInstance in that order.
        String okBtnStr = getString(R.string.cancel);
        String cancelBtnStr = getString(R.string.phone_call);
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(BaseActivity.this, getString(com.ellavia.S4SFinancialClient.R.string.shop_no_leave_tel));
        } else {
            YesNoDialog dlg = YesNoDialog.newInstance(BaseActivity.this, null, phone, okBtnStr, cancelBtnStr, new YesNoDialog.OnYesNoListener() {
                @Override
                public boolean onYes(YesNoDialog dialog) {
                    Intent intentPhoneCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivityForResult(intentPhoneCall, 0);
                    return true;
                }

                @Override
                public boolean onNo(YesNoDialog dialog) {
                    return true;
                }
            });
            if (dlg != null) {
                dlg.show(getSupportFragmentManager(), "Phone Call Dialog");
            }
        }
    }

    // Dialog and Toast Operation
    private void sendProgressMessage(int type, String text) {
        // A visible progress dialog is dismissed and the current toast cancelled before any new
        // message is queued.
        if (progressDlg != null && progressDlg.isVisible()) {
            dismissProgressDlgDirect();
        }
        ToastUtil.cancelToast();
        Message msg = null;
        // Type 1 is a text toast (3003), 2 is a status toast (3004) and 3 is a progress dialog
        // (3001). Any other type sends nothing. Removing pending messages of the same code first
        // leaves only the newest request in the queue.
        switch (type) {
            case 1:
                messageHandler.removeMessages(3003);
                msg = new Message();
                msg.what = 3003;
                msg.obj = text;
                break;
            case 2:
                messageHandler.removeMessages(3004);
                msg = new Message();
                msg.what = 3004;
                msg.obj = text;
                break;
            case 3:
                messageHandler.removeMessages(3001);
                msg = new Message();
                msg.what = 3001;
                msg.obj = text;
                break;
            default:
                break;
        }
        if (msg != null) {
            messageHandler.sendMessage(msg);
        }
    }

    public void onMessageReceived(Message msg) {
    }

    public void showToast(String text) {
        sendProgressMessage(1, text);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    @Override
    public void showProgressDlg() {
        Logger.debug("showProgressDlg");
        showProgressDlgWithText(null);
    }

    @Override
    public void showProgressDlgWithText(String text) {
        Logger.debug("showProgressDlg progressTxt:" + text);
        sendProgressMessage(3, text);
    }

    @Override
    public void dismissProgressDlg() {
        Logger.debug("dismissProgressDlg");
        if (progressDlg != null) {
            messageHandler.removeMessages(3001);
            messageHandler.removeMessages(3002);
            // A show still waiting in the queue is cancelled, and the dismissal runs 400 ms later,
            // replacing any earlier pending dismissal. Nothing is queued while no dialog has been
            // created.
            messageHandler.sendEmptyMessageDelayed(3002, 400);
        }
    }

    @Override
    public void dismissProgressDlgDirect() {
        Logger.debug("dismissProgressDlg Direct");
        messageHandler.removeMessages(3001);
        messageHandler.removeMessages(3002);
        // Unlike dismissProgressDlg, the 3002 message goes out without delay, even when
        // progressDlg is null.
        messageHandler.sendEmptyMessage(3002);
    }

}
