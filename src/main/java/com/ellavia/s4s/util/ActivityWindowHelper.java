package com.ellavia.s4s.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Starts the Alipay sign-in from the login screen. Alipay's sign-in SDK is not part of this
 * build: the helper opens the Alipay app when it is installed, and its answer (an auth code posted
 * as a ContactInfo) is not delivered here.
 */
public class ActivityWindowHelper {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }
}
