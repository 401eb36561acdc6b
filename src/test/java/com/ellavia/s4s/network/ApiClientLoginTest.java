/*
 * Logs in through the app's real ApiClient and HttpManager pipeline while the StandIn rule is
 * active. StandIn issues a verification code for StandIn.MANAGER. The login helper turns whichever
 * ProgressSubscriber callback fires into a single string, so a failed login and a successful one
 * can be checked with the same assertEquals.
 */
package com.ellavia.s4s.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.testsupport.StandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The real ApiClient against the stand-in: a login reaches _onNext with the user, a wrong code _onError. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientLoginTest {

    @Rule
    public StandIn standIn = new StandIn();

    private String login(Context context, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", StandIn.MANAGER);
        params.put("code", code);
        // The anonymous subscriber writes the outcome into this one-element array. It stays null
        // until a callback has run.
        String[] result = {null};
        ApiClient.getApiService().login(HttpManager.getRequestParamJson(params))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LoginExplicitData>(context, false) {
                    @Override
                    protected void _onNext(LoginExplicitData data) {
                        result[0] = data.user.getPhone();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // An error is flattened to "code message", so a refused login reads as its
                        // numeric code, a space, then the server's text.
                        result[0] = code + " " + msg;
                    }
                });
        // subscribeOn(io) and observeOn(main) make delivery asynchronous, so the helper polls
        // through StandIn.await until a callback has written a value.
        StandIn.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void theIssuedCodeLogsInAndAWrongOneGetsTheServersMessage() {
        Context context = RuntimeEnvironment.getApplication();
        String code = standIn.requestCode(context, StandIn.MANAGER);
        // Makes sure the wrong code differs from the issued one: an issued 000000 is tried as
        // 111111, and any other code is tried as 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("1 wrong verification code", login(context, wrong));
        assertEquals(StandIn.MANAGER, login(context, code));
    }
}
