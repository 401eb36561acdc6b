/*
 * Covers the start of the app under Robolectric: the splash and guide on a first run, the splash
 * and guide going home when a session is saved, SMS-code login, logout and the Me tab. It also
 * checks on a small phone that every clickable control on the entry screens can be reached by
 * touch. Tests move between screens with Screens.next and Screens.open, which read the intent each
 * activity starts. A saved session is made by logging in through StandIn and then calling restart,
 * which resets AccountManager's in-memory fields while the preferences stay as written.
 */
package com.ellavia.s4s;

import static com.ellavia.testsupport.Screens.assertEachControlIsReached;
import static com.ellavia.testsupport.Screens.next;
import static com.ellavia.testsupport.Screens.open;
import static com.ellavia.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.GuideActivity;
import com.ellavia.s4s.activity.CashInputActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.activity.SearchActivity;
import com.ellavia.s4s.activity.SettingActivity;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J01 open the app, J02 log in by SMS code, J05 log out, J80 the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Rule
    public StandIn standIn = new StandIn();


    @Test
    public void firstRunShowsTheGuideThenLoginAndASavedSessionGoesHome() throws Exception {
        // With no session saved, the splash must lead to the guide, and the guide's start button
        // must lead to login.
        GuideActivity guide = open(next(Robolectric.setupActivity(SplashActivity.class)), GuideActivity.class);
        tap(guide.findViewById(R.id.guide_start));
        open(next(guide), MyLoginActivity.class);

        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        // restart drops the in-memory login, so the following splash must rebuild the session from
        // what was saved.
        restart();
        HomeActivity home = open(next(Robolectric.setupActivity(SplashActivity.class)), HomeActivity.class);
        RecyclerView onlineCustomers = home.findViewById(R.id.user_lv);
        StandIn.await(() -> onlineCustomers.getAdapter().getItemCount() == 4);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // Bottom-navigation item 4 is the Me tab, whose profile_name must show the manager's name.
        assertEquals("Li Wei", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
    }

    /** On a phone of 360 by 740 dp, the way in by touch: sign-in, each tab, the cash keypad, the search. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhoneReachesEachControlOnTheWayIn() {
        GuideActivity guide = open(next(Robolectric.setupActivity(SplashActivity.class)), GuideActivity.class);
        assertEachControlIsReached(guide.getWindow().getDecorView());
        tap(guide.findViewById(R.id.guide_start));
        assertEachControlIsReached(open(next(guide), MyLoginActivity.class).getWindow().getDecorView());

        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The tab views are reached as the children of the parent of the library's small
        // container, one child per tab.
        ViewGroup tabs = (ViewGroup) home.findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_small_container).getParent();
        // Tabs are tapped from last to first, and the whole window is checked after each, so every
        // tab's controls are checked while that tab is showing.
        for (int tab = tabs.getChildCount() - 1; tab >= 0; tab--) {
            tap(tabs.getChildAt(tab));
            assertEachControlIsReached(home.getWindow().getDecorView());
        }
        // The home screen stays open, so after the cash screen is checked the search button is
        // tapped on the same home.
        tap(home.findViewById(R.id.action_cash_linear));
        assertEachControlIsReached(open(next(home), CashInputActivity.class).getWindow().getDecorView());
        tap(home.findViewById(R.id.action_search));
        assertEachControlIsReached(open(next(home), SearchActivity.class).getWindow().getDecorView());
    }

    /** The app is closed: its memory goes, a fresh AccountManager's, and its preferences stay. */
    private static void restart() throws Exception {
        // A fresh instance built through the no-argument constructor, made accessible for this,
        // supplies the initial value of each field.
        Constructor<AccountManager> fresh = AccountManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        AccountManager restarted = fresh.newInstance();
        // Each instance field of the fresh object is copied onto the singleton, so code already
        // holding AccountManager.getInstance() sees the reset state; static fields are left as
        // they are.
        for (Field field : AccountManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(AccountManager.getInstance(), field.get(restarted));
            }
        }
    }

    @Test
    public void theGuideGoesHomeSignedInWithASavedSession() throws Exception {
        // Here the saved session is found by the guide itself, not the splash: its start button
        // must go home and leave the user logged in.
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        restart();
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        tap(guide.findViewById(R.id.guide_start));
        open(next(guide), HomeActivity.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void smsLoginRefusesABadPhoneThenLogsInWithTheStandInsCode() {
        MyLoginActivity login = Robolectric.setupActivity(MyLoginActivity.class);
        EditText phone = login.findViewById(R.id.login_phone);
        phone.setText("1380000");
        tap(login.findViewById(R.id.login_send_code));
        // A 7-digit phone is refused with the input_phone_number_error toast before any code is
        // sent.
        assertEquals(login.getString(R.string.input_phone_number_error), ShadowToast.getTextOfLatestToast());

        phone.setText(StandIn.MANAGER);
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer because the code is read from the console line "SMS
        // code for <phone>: <code>"; the finally restores it even if the await fails.
        System.setOut(new PrintStream(console, true));
        try {
            tap(login.findViewById(R.id.login_send_code));
            StandIn.await(() -> console.toString().contains("SMS code for"));
        } finally {
            System.setOut(out);
        }
        // The group captures the digits after the colon on the first such line.
        Matcher code = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(console.toString());
        assertTrue(code.find());
        String sent = code.group(1);
        ((EditText) login.findViewById(R.id.login_code)).setText(sent.substring(0, 5) + (sent.charAt(5) == '9' ? "0" : "9"));
        tap(login.findViewById(R.id.login_submit));
        Screens.awaitToast("wrong verification code");
        ((EditText) login.findViewById(R.id.login_code)).setText(sent);
        // The correct code entered on the same screen must then log in and open home.
        tap(login.findViewById(R.id.login_submit));

        HomeActivity home = open(next(login), HomeActivity.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // The shop name fills in after login, so it is awaited before being compared with the
        // current shop's name.
        StandIn.await(() -> ((TextView) home.findViewById(R.id.profile_shop)).length() > 0);
        assertEquals(AccountManager.getInstance().getCurrentShop().getName(),
                ((TextView) home.findViewById(R.id.profile_shop)).getText().toString());
    }

    @Test
    public void logOutClearsTheSessionAndTheMeTabThenAsksForLogin() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        tap(setting.findViewById(R.id.commit_btn));
        StandIn.await(() -> setting.getSupportFragmentManager().getFragments().size() > 0);
        // The confirm button is inside the dialog fragment that commit_btn adds, so the fragment
        // is awaited before its view is searched.
        tap(setting.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialog_custom_yes));

        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Logging out must leave the saved user_token empty, not just end the in-memory session.
        assertEquals("", SharedPrefsHelper.getInstance(setting).getString("user_token"));
        HomeActivity home = open(next(setting), HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // Tapping the profile on the Me tab while logged out must lead to login.
        tap(home.findViewById(R.id.profile_person));
        open(next(home), MyLoginActivity.class);
    }

    @Test
    public void meTabShowsTheUserAndOpensSettings() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // The Me tab must show the user's display name as held by AccountManager.
        assertEquals(AccountManager.getInstance().getUser().getUserDisplayName(),
                ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
        tap(home.findViewById(R.id.profile_setting));
        open(next(home), SettingActivity.class);
    }
}
