/*
 * Drives ProgressSubscriber through two failure paths with a Recorder that keeps what _onError
 * receives. The first path is a real Retrofit request to a local port where nothing listens. The
 * second is an Observable that fails at once with a ResultException. Neither chain sets a
 * scheduler, so each subscribe has finished its callbacks by the time it returns.
 */
package com.ellavia.s4s.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {

    /**
     * A minimal Retrofit service with one POST endpoint returning HttpResult, which is just enough
     * to produce a real network call.
     */
    interface Server {
        @POST("v2/app/init")
        Observable<HttpResult<Object>> init();
    }

    /**
     * The constructor passes true, while the login test passes false. This test then expects a
     * ProgressDialog to have been created and closed again by the time the error arrives.
     */
    static class Recorder extends ProgressSubscriber<Object> {
        int code;
        String msg;

        Recorder(Activity activity) {
            super(activity, true);
        }

        @Override
        protected void _onNext(Object o) {
        }

        @Override
        protected void _onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Test
    public void failedRequestAndServerErrorReachOnErrorAndCloseTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int port;
        // Binding port 0 yields a free port. The try block then closes the socket, so a connection
        // to that port is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Server closed = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(Server.class);

        Recorder failed = new Recorder(activity);
        // RxJavaCallAdapterFactory.create() runs the call synchronously, so failed.code and
        // failed.msg are already set when subscribe returns.
        closed.init().subscribe(failed);
        // A transport failure reaches _onError as code -1 with the fixed message below, not as the
        // exception's own text.
        assertEquals(-1, failed.code);
        assertEquals("网络连接失败", failed.msg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());

        Recorder refused = new Recorder(activity);
        // A ResultException passes its code and message through unchanged, here 3 and "no such
        // shop".
        Observable.error(new ResultException(3, "no such shop")).subscribe(refused);
        assertEquals(3, refused.code);
        assertEquals("no such shop", refused.msg);
    }
}
