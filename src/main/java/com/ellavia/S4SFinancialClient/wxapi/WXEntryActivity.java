/*
 * Receives WeChat's callback intent, hands it to the shared API object so that onReq or onResp
 * runs, and then closes at once. Only a successful authorization answer produces output, and it
 * leaves this screen only through the event bus.
 */
package com.ellavia.S4SFinancialClient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.listener.ContactInfo;
import com.ellavia.sloth.common.event.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity the WeChat SDK calls back with the answer to MyLoginActivity's SendAuth request.
 * A granted authorization's code goes to the login screen as a ContactInfo title.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApp.wxApi is assigned in MyApp.onCreate, which runs before any activity is created.
        MyApp.wxApi.handleIntent(getIntent(), this);
        // Finishing at once keeps this screen from showing; the result travels only through the
        // posted event.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied answers, and responses of any other type, are dropped without
        // posting an event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ContactInfo info = new ContactInfo();
            info.title = ((SendAuth.Resp) resp).code;
            EventBus.post(info);
        }
    }
}
