/*
 * Runs the Alipay sign-in and turns a successful answer into a ContactInfo event. setActivity must
 * come before start, because authorize builds its AuthTask from that activity. start then runs
 * authorize on an io thread and hands the answer map to onAuthResult on the main thread, which
 * posts the code.
 */
package com.ellavia.s4s.util;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.app.AuthTask;
import com.ellavia.s4s.listener.ContactInfo;
import com.ellavia.sloth.common.event.EventBus;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts the Alipay sign-in from the login screen through Alipay's SDK; the auth code of a
 * successful answer is posted as a ContactInfo's content, which the login screen waits for.
 */
public class ActivityWindowHelper {

    /**
     * The signed sign-in string is the shop's own Alipay registration; none is configured in this
     * build.
     */
    private static final String AUTH_INFO = "";

    /**
     * Set by the host screen through setActivity and read each time authorize runs.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // fromCallable defers authorize until subscription, so the blocking call runs on the io
        // scheduler and only the finished map comes back to the main thread.
        Observable.fromCallable(this::authorize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAuthResult);
    }

    /**
     * Alipay's answer to the sign-in; authV2 blocks until it comes, so start() runs it off the main
     * thread.
     */
    Map<String, String> authorize() {
        return new AuthTask(activity).authV2(AUTH_INFO, true);
    }

    /** A success is resultStatus "9000" with the auth code in the result's key=value pairs. */
    private void onAuthResult(Map<String, String> answer) {
        // The result string is prefixed with "?" so that Uri parses its key=value pairs as a
        // query; e.g. "a=1&auth_code=abc" gives "abc". A missing result or key gives null, and
        // then no event is posted.
        String authCode = Uri.parse("?" + answer.get("result")).getQueryParameter("auth_code");
        if ("9000".equals(answer.get("resultStatus")) && authCode != null) {
            ContactInfo info = new ContactInfo();
            info.content = authCode;
            EventBus.post(info);
        }
    }
}
