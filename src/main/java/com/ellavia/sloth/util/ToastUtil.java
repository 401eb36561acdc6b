/*
 * Shows short custom toasts and maps numeric status codes from network or server calls to user
 * messages. One static Toast is shared: every showToast cancels the previous one before building a
 * new view, so at most one toast from this class is visible, and cancelToast can clear it from
 * anywhere. showStatus and showStatusMessage choose a resource string per code and route it
 * through showToast, except for the one code that opens a non-cancelable update dialog.
 */
package com.ellavia.sloth.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavia.sloth.app.R;
import com.ellavia.sloth.app.widget.fragment.ConfirmDialogFragment;

public class ToastUtil {

	/**
	 * Holds the last toast shown, so that the next call or cancelToast can dismiss it.
	 */
	private static  Toast toast;

	public static void cancelToast() {
		if (toast!= null)
		toast.cancel();
	}

	public static void showToast(Context context,String msg) {
		Logger.debug(" showToast " + msg);

		// The old toast is cancelled even when the app is in the background and the new toast is
		// skipped.
		if (toast != null) toast.cancel();
		if(!CommonUtils.isAppInForeground(context)){
			Logger.debug(" app in background, cancel toast." + msg);
			return;
		}
		// The layout is inflated without a parent. If it lacks toast_text, the toast still shows,
		// just without the message.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView tvMsg = (TextView) view.findViewById(R.id.toast_text);
		if (tvMsg != null) {
			tvMsg.setText(msg);
		}
		toast = new Toast(context);
		// The toast sits 64 dp above the bottom edge, converted to pixels for the current screen
		// density.
		int px = DensityUtils.dpToPx(context, 64f);
		toast.setGravity(Gravity.BOTTOM, 0, px);
		// A duration of 0 is Toast.LENGTH_SHORT.
		toast.setDuration(0);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Passes a null message, so only codes with a fixed resource string produce any output.
	 */
	public static void showStatus(Context context, int status) {
		showStatusMessage(context, status, null);
	}

	public static void showStatusMessage(Context context, int status, String msg) {
		Log.d("ToastUtil", status + " <--status  msg-> " + msg);

		// Codes -103, -102, 1001 and 1002 show the generic network error with the code filled in,
		// while -100 and -1 share the connect-failure text. Codes -10, 0, 2001 and 41001 show
		// nothing.
		switch (status) {

			case -103:
			case -102:
                showToast(context, context.getString(R.string.network_error, status));
				break;
			case -101:
                showToast(context, context.getString(R.string.network_timeout));
				break;
			case -100:
                showToast(context, context.getString(R.string.network_connect_fail));
				break;
			case -10:
			case 0:
			case 2001:
            case 41001:
                break;
			case -1:
                showToast(context, context.getString(R.string.network_connect_fail));
                break;
			case 500:
                showToast(context, context.getString(R.string.system_error_toast));
				break;
			case 1001:
			case 1002:
                showToast(context, context.getString(R.string.network_error, status));
				break;
            case 1003:
                showToast(context, context.getString(R.string.server_1003));
                break;
            case 1004:
                showToast(context, context.getString(R.string.server_1004));
                break;
            case 1005:
                showToast(context, context.getString(R.string.server_1005));
                break;
			case 1006:
				showToast(context, context.getString(R.string.server_1006));
				break;
			case 1007:
				showToast(context, context.getString(R.string.server_1007));
				break;
			case 1008:
				showToast(context, context.getString(R.string.server_1008));
				break;
			case 1009:
				showToast(context, context.getString(R.string.server_1009));
				break;
			case 1010:
				showToast(context, context.getString(R.string.server_1010));
				break;
			case 1012:
				showToast(context, context.getString(R.string.server_1012));
				break;
			case 2002:
				showToast(context, context.getString(R.string.server_2002));
				break;
			case 2003:
				showToast(context, context.getString(R.string.server_2003));
				break;
			case 2004:
				showToast(context, context.getString(R.string.server_2004));
				break;
			case 2005:
				showToast(context, context.getString(R.string.server_2005));
				break;
            case 2006:
                showToast(context, context.getString(R.string.server_2006));
                break;
            case 2007:
                showToast(context, context.getString(R.string.server_2007));
                break;
            case 2008:
                showToast(context, context.getString(R.string.server_2008));
                break;
            case 2009:
                showToast(context, context.getString(R.string.server_2009));
                break;

			// Code 2010 opens the update dialog instead of a toast.
			case 2010:
				showAppTooLowDialog(context);
				break;

            // Code 42001 reuses the server_2001 text.
            case 42001:
                showToast(context, context.getString(R.string.server_2001));
                break;

			default:
				// Unlisted codes show msg only when the code is non-negative and msg is non-null.
				// Unlisted negative codes, and every unlisted code reached through showStatus,
				// stay silent.
				if (status >= 0 && msg != null) {
                    showToast(context, msg);
				}
				break;
		}
	}

	private static void showAppTooLowDialog(Context context) {
		Resources resources = context.getResources();
		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(context, resources.getString(R.string.update_app), resources.getString(R.string.dialog_msg_update_app), resources.getString(R.string.update_dialog), new ConfirmDialogFragment.ConfirmCallback() {

			@Override
			public void onConfirm() {
			}
		});
		// The dialog cannot be dismissed with back or an outside touch. It is shown only when the
		// context is an Activity; with any other context, nothing appears.
		dialog.setCancelable(false);
		if (context instanceof Activity) {
			dialog.show(((Activity) context).getFragmentManager(), "show app too low");
		}
	}
}
