/*
 * Exercises the question, chat and push screens under Robolectric, always signed in as
 * StandIn.MANAGER, which the @Before method sets up before any screen is built. Each test drives
 * real activities through the Screens helpers and waits with StandIn.await, because lists and
 * titles fill in asynchronously. The two push tests share one order of calls: onTop first fakes
 * which activity is on top of the task, then push broadcasts a JPush intent. They differ only in
 * that top activity and in the action sent, so the receiver's result depends on both.
 */
package com.ellavia.s4s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.ConversationActivity;
import com.ellavia.s4s.activity.ConversationListActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.QuestionDetailActivity;
import com.ellavia.s4s.activity.ShopImageSliderActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.testsupport.Screens;
import com.ellavia.testsupport.StandIn;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J70 browse questions, J71 answer one, J72 chat, J73 push alerts. */
@RunWith(RobolectricTestRunner.class)
public class AskChatPushJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application Robolectric built for this test; onTop and push both use it, so the faked
     * task list and the broadcast belong to the same context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        standIn.login(app, StandIn.MANAGER);
    }

    @Test
    public void newQuestionShowsItsImageAndIsAnsweredButNotEmpty() {
        WrapActivity qa = Screens.fromMe(R.id.profile_question, WrapActivity.class);
        ListView list = qa.findViewById(R.id.list_view);
        // The wrapped adapter's count excludes the header, so the wait needs a real question, a
        // finished layout and a child past the headers; with one header, the child count must
        // reach 2 before getChildAt(1) is a data row rather than null.
        StandIn.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0
                && !list.isLayoutRequested() && list.getChildCount() > list.getHeaderViewsCount());
        ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount());
        // The row's children are addressed by position (4 is the question text, 6 the image, 10
        // the detail link), so reordering the row's layout breaks these indices.
        assertEquals("A warning light came on after the oil change.", ((TextView) row.getChildAt(4)).getText().toString());

        Screens.tap(row.getChildAt(6));
        ShopImageSliderActivity images = Screens.open(Screens.next(qa), ShopImageSliderActivity.class);
        // The question carries one image, so the slider's pager must hold exactly one page.
        assertEquals(1, ((ViewPager) images.findViewById(R.id.viewPager)).getAdapter().getCount());

        Screens.tap(row.getChildAt(10));
        QuestionDetailActivity detail = Screens.open(Screens.next(qa), QuestionDetailActivity.class);
        // The first tap comes before any text is entered and must be refused with a toast; only
        // the second tap, with text, is accepted.
        Screens.tap(detail.findViewById(R.id.btn_answer));
        Screens.awaitToast("请先编辑回答内容");
        ((EditText) detail.findViewById(R.id.answer_edit)).setText("Please bring the car in today.");
        Screens.tap(detail.findViewById(R.id.btn_answer));
        Screens.awaitToast("回复成功");
        ListView posts = detail.findViewById(R.id.post_list);
        // After the reply, the post list's wrapped adapter must hold exactly the one answer just
        // sent.
        StandIn.await(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() == 1);
    }

    @Test
    public void chatListConnectsAndAConversationIsTitledWithTheCustomersName() {
        ConversationListActivity chats = Screens.fromMe(R.id.profile_chat, ConversationListActivity.class);
        TextView shown = (TextView) chats.getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
        StandIn.await(() -> shown.getText().toString().startsWith("rong://" + app.getPackageName() + "/conversationlist"));

        ConversationActivity chat = Screens.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=s4s_11")), ConversationActivity.class);
        TextView title = chat.findViewById(R.id.custom_actionbar_title);
        StandIn.await(() -> "Chen Jie".equals(title.getText().toString()));
        // The title and RongCloudEvent's user info must agree on the name for s4s_11, so the title
        // comes from the same user lookup.
        assertEquals("Chen Jie", RongCloudEvent.getInstance().getUserInfo("s4s_11").getName());
    }

    /** InfoManager keeps the process's first application; each test here has its own. */
    private void onTop(Class<?> activity) {
        // Without this, InfoManager would consult the ActivityManager of an earlier test's
        // application, whose task list the setTasks call below never changes.
        ReflectionHelpers.setStaticField(InfoManager.class, "context", app);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        // The shadow ActivityManager now reports a single running task whose top activity is the
        // given class.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private void push(String action, String extra) {
        // Limiting the broadcast to this package keeps it inside the app; the payload is JSON text
        // in JPushInterface.EXTRA_EXTRA, for example {"url":"order/new"}.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    @Test
    public void aNewOrderPushLoadsTheOrdersTabAndBadgesIt() {
        HomeActivity home = org.robolectric.Robolectric.setupActivity(HomeActivity.class);
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        // The orders tab (index 1) is selected before the push, so its list is loaded when the
        // badge is checked.
        tabs.setCurrentItem(1);
        // The badge is found by position inside AHBottomNavigation's own views: tab 1's view, its
        // second child, then the library's notification id.
        TextView badge = ((ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).findViewById(
                com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification);
        onTop(HomeActivity.class);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"order/new\"}");
        // With HomeActivity on top, a received order/new push must put text on the badge; an empty
        // badge keeps the wait false until it times out.
        StandIn.await(() -> badge.getText().length() > 0);
    }

    @Test
    public void tappingAnOrderNotificationOpensHome() {
        // Another screen is on top this time, so opening the notification has to start
        // HomeActivity.
        onTop(QuestionDetailActivity.class);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"url\":\"order/new\"}");
        StandIn.await(() -> true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a broadcast receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
