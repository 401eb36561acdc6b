/*
 * Checks that AutoLoadMoreListView calls onLoadMoreBegin once when its end comes into view, and
 * not again until loadMoreComplete is called. Each layout pass is what lets the list see that its
 * end is visible. After setShowLoadMore(false), no further requests are made.
 */
package com.ellavia.sloth.app.widget.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoadMoreListViewTest {

    @Test
    public void asksForTheNextPageOnceAtTheEndUntilTheLoadCompletes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> rows = new ArrayList<>();
        rows.add("1");
        rows.add("2");
        final AutoLoadMoreListView list = new AutoLoadMoreListView(activity);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        final int[] pages = {0};
        list.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreBegin(AutoLoadMoreListView listView) {
                pages[0]++;
            }
        });
        // setShowLoadMore is set before the adapter, so the first layout can already ask for a
        // page.
        list.setShowLoadMore(true);
        list.setAdapter(adapter);
        layout(list);
        // The second pass also shows the end, but a load is still open, so the count stays at 1.
        layout(list);
        assertEquals(1, pages[0]);

        adapter.add("3");
        // A new row plus loadMoreComplete re-arms the list. The next layout finds the end visible
        // again and asks for page 2.
        list.loadMoreComplete();
        layout(list);
        assertEquals(2, pages[0]);

        list.loadMoreComplete();
        // Even after the load completes, switching load-more off stops any further request.
        list.setShowLoadMore(false);
        layout(list);
        assertEquals(2, pages[0]);
    }

    /**
     * Measures and lays out at an exact 480 by 800 pixels, so the short list fits and its last row
     * is on screen.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
