package com.ellavia.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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
        // The app's preferences helper and session are process-wide and outlive a test: each test
        // starts on its own fresh preferences, signed out.
        Field prefs = SharedPrefsHelper.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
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
            succeed(context, (ProgressSubscriber<Object> answer) -> ApiImpl.instance().requestSms(tel, answer));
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
        succeed(context, (ProgressSubscriber<LoginExplicitData> answer) ->
                ApiImpl.instance().register(context, tel, code, null, null, answer));
    }

    /** Makes the app's call with a subscriber and waits for its answer; an error fails the test. */
    public static <T> void succeed(Context context, Consumer<ProgressSubscriber<T>> call) {
        String[] result = {null};
        call.accept(new ProgressSubscriber<T>(context, false) {
            @Override
            protected void _onNext(T answer) {
                result[0] = "";
            }

            @Override
            protected void _onError(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        await(() -> result[0] != null);
        if (!result[0].isEmpty()) {
            throw new AssertionError(result[0]);
        }
    }

    /**
     * Runs the main looper until the condition holds; network replies arrive on it. The clock moves
     * a frame at a time, so animations that repost themselves (pull-to-refresh) come to an end.
     */
    public static void await(BooleanSupplier condition) {
        await(condition, 30000);
    }

    public static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frame();
    }

    private static void frame() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }
}
