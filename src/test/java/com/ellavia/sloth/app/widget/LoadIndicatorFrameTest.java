/*
 * Checks how LoadIndicatorFrame switches between a loading state, an error state and its content.
 * The test adds a plain View as the frame's child and watches its visibility. While the error is
 * shown the overlay hides the content and shows the error string, and a tap on the overlay runs
 * the retry listener. showContent brings the child back and hides the overlay.
 */
package com.ellavia.sloth.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadIndicatorFrameTest {

    @Test
    public void errorHidesTheContentAndRetriesWhenTapped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadIndicatorFrame frame = new LoadIndicatorFrame(activity);
        View content = new View(activity);
        // The frame shows and hides this child itself, so its visibility records which state the
        // frame is in.
        frame.addView(content);
        // A one-element array lets the anonymous listener count its retries.
        final int[] retries = {0};

        frame.showLoading();
        assertTrue(frame.isLoading());
        // showError also ends the loading state, as the next assertion shows.
        frame.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });
        assertFalse(frame.isLoading());
        assertEquals(View.GONE, content.getVisibility());
        TextView msg = (TextView) frame.findViewById(R.id.load_indicator_msg);
        assertEquals(activity.getString(R.string.load_indicator_error), msg.getText().toString());
        frame.findViewById(R.id.load_indicator_overlay).performClick();
        assertEquals(1, retries[0]);

        // showContent undoes the error state: the child is visible again and the overlay is gone.
        frame.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.load_indicator_overlay).getVisibility());
    }
}
