/*
 * Checks under Robolectric, with the manager logged in, that the home screen's pull-to-refresh
 * frame begins a refresh on opening and then completes it. A PtrUIHandler added after setup
 * records each begin and complete into a list in the order they arrive. The test awaits a complete
 * after the first begin, then checks that nothing else followed and that the frame is no longer
 * refreshing.
 */
package com.ellavia.sloth.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.testsupport.StandIn;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab refreshes its list when it opens, and the refresh completes when the reply is in. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theRefreshOnOpeningBeginsAndCompletes() {
        standIn.login(RuntimeEnvironment.getApplication(), StandIn.MANAGER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyPtrFrameLayout frame = home.findViewById(R.id.ptr_frame);
        // Filled by the handler's callbacks and read by the await condition and the final checks.
        List<String> seen = new ArrayList<>();
        // Only begin and complete are recorded; the other callbacks are left empty.
        frame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout f) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout f) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout f) {
                seen.add("begin");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout f) {
                seen.add("complete");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout f, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
        // The tab's first load may answer, and complete, before the delayed refresh begins.
        StandIn.await(() -> seen.contains("begin") && seen.lastIndexOf("complete") > seen.indexOf("begin"));
        // Only the part from the first begin is compared, so a complete from the tab's first load
        // before it does not matter, while a second begin or complete after it would fail.
        assertEquals(Arrays.asList("begin", "complete"), seen.subList(seen.indexOf("begin"), seen.size()));
        assertFalse(frame.isRefreshing());
    }
}
