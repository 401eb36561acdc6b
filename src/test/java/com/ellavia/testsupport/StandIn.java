package com.ellavia.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import s4sserver.Main;

/**
 * The server stand-in for a test: started in-process on a free loopback port, with the app's
 * ApiClient pointed at it; logs staff in through the app's own login calls.
 */
public class StandIn extends ExternalResource {

    /** The demo shop's manager, who works in both of its shops. */
    public static final String MANAGER = "13800000001";

    @Override
    protected void before() throws Throwable {
        ApiClient.baseUrl = "http://127.0.0.1:" + Main.start(0) + "/";
        // The session is process-wide and outlives a test: each test starts signed out.
        AccountManager.getInstance().logout2(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        Main.stop();
    }

    /** Asks for an SMS code as the login screen does and reads it from the stand-in's console. */
    public String requestCode(Context context, String tel) {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            boolean[] done = {false};
            ApiImpl.instance().requestSms(tel, new ProgressSubscriber<Object>(context, false) {
                @Override
                protected void _onNext(Object o) {
                    done[0] = true;
                }

                @Override
                protected void _onError(int code, String msg) {
                    throw new AssertionError(msg);
                }
            });
            await(() -> done[0]);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS code for " + tel + ": (\\d+)").matcher(console.toString());
        if (!m.find()) {
            throw new AssertionError("no code on the console: " + console);
        }
        return m.group(1);
    }

    /** Logs the staff member in through the app's own login call, which saves the session. */
    public void login(Context context, String tel) {
        String code = requestCode(context, tel);
        boolean[] done = {false};
        ApiImpl.instance().register(context, tel, code, null, null, new ProgressSubscriber<LoginExplicitData>(context, false) {
            @Override
            protected void _onNext(LoginExplicitData data) {
                done[0] = true;
            }

            @Override
            protected void _onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds; network replies arrive on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
