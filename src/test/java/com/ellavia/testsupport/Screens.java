/*
 * Helpers for driving screens in Robolectric tests: following the intent an activity started,
 * building the activity that intent resolves to, tapping controls only once they can be seen and
 * used, checking that each clickable control outside lists takes a touch at its centre, typing
 * into edit dialogs and awaiting toasts. Waiting goes through StandIn.await. Both tap and
 * assertEachControlIsReached go through assertShown, so all of them apply the same test of what
 * counts as seen.
 */
package com.ellavia.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Walks the app's screens as a user does: from the Me tab, through the screens they start. */
public final class Screens {

    /**
     * Only static helpers; no instances are made.
     */
    private Screens() {
    }

    /** The intent the activity started next, once it has (network replies may come first). */
    public static Intent next(Activity from) {
        // A one-element array lets the lambda keep the intent it found; Robolectric's
        // getNextStartedActivity consumes the intent it returns, so the kept value is the only
        // one.
        Intent[] next = {null};
        StandIn.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sets up the activity the intent names or, for an implicit one, the manifest resolves. */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // The class the package manager resolves must be the one expected, so an intent naming
        // another screen fails here instead of building the wrong activity.
        assertEquals(expected.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Home, its Me tab, the row: the screen the row opens. */
    public static <T extends Activity> T fromMe(int row, Class<T> expected) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // The Me tab must be showing before the given row is tapped.
        tap(home.findViewById(row));
        return open(next(home), expected);
    }

    /**
     * Taps the control as a user does, once it is seen: shown, with a size, a word on one that shows
     * text (a field's hint will do) and an image on an image.
     */
    public static void tap(View control) {
        assertShown(control);
        control.performClick();
    }

    public static void assertShown(View control) {
        StandIn.await(() -> true);
        String name = nameOf(control);
        // The failure messages name the control by its resource entry name, or by the view itself
        // when it has no id.
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof TextView) {
            TextView text = (TextView) control;
            // A text control passes with text or a non-empty hint, so an empty field with a hint
            // counts as seen.
            assertTrue(name + " has no word", text.length() > 0 || text.getHint() != null && text.getHint().length() > 0);
        }
        if (control instanceof ImageView) {
            assertTrue(name + " has no image", ((ImageView) control).getDrawable() != null);
        }
    }

    private static String nameOf(View view) {
        return view.getId() == View.NO_ID ? String.valueOf(view) : view.getResources().getResourceEntryName(view.getId());
    }

    /**
     * Checks each control the screen shows outside its lists as a finger finds it: seen (as
     * {@link #assertShown}), its centre inside the screen, and the topmost control under that
     * centre or holding it, so that nothing covers it.
     */
    public static void assertEachControlIsReached(View view) {
        // Hidden views and lists are skipped along with everything inside them, so list rows are
        // never checked.
        if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView || view instanceof RecyclerView) {
            return;
        }
        // Only views with click listeners are checked, but containers are still walked below.
        if (view.hasOnClickListeners()) {
            assertShown(view);
            String name = nameOf(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int x = at[0] + view.getWidth() / 2;
            // The centre in window coordinates: a view at (10, 20) with width 100 and height 40
            // gives (60, 40).
            int y = at[1] + view.getHeight() / 2;
            Rect seen = new Rect();
            // The centre must lie inside the part of the view visible on the screen, not only
            // inside its bounds.
            assertTrue(name + " is off the screen", view.getGlobalVisibleRect(seen) && seen.contains(x, y));
            View touched = touched(view.getRootView(), x, y);
            View inside = touched;
            // Climbs from the touched view towards the root; the control passes if it is the
            // touched view or one of its ancestors, so a clickable child inside it may take the
            // touch.
            while (inside != null && inside != view) {
                inside = inside.getParent() instanceof View ? (View) inside.getParent() : null;
            }
            assertTrue(name + " is covered by " + touched, inside == view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertEachControlIsReached(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view a touch at that point goes to: the topmost clickable one, as the views dispatch it. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not visible, or that does not hold the point, yields null; right and
        // bottom edges are exclusive, as in Rect.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because later children draw on top of earlier
            // ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // A view under the point that is not clickable yields null, so the search falls back to
        // its parent or an earlier sibling.
        return view.isClickable() ? view : null;
    }

    /** Types into the edit dialog the activity shows under that tag and confirms. */
    public static void typeInDialog(Activity activity, String tag, String text) {
        StandIn.await(() -> true);
        // The dialog is found through the framework fragment manager under the given tag, not the
        // support one.
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
        ((EditText) dialog.findViewById(R.id.dialog_custom_edit)).setText(text);
        tap(dialog.findViewById(R.id.dialog_custom_yes));
        // Pending transactions are run so that whatever the confirm tap committed is applied
        // before the caller goes on.
        activity.getFragmentManager().executePendingTransactions();
    }

    /** Waits for a toast with that text, plain or in the app's toast layout. */
    public static void awaitToast(String text) {
        StandIn.await(() -> {
            Toast toast = ShadowToast.getLatestToast();
            // A toast in the app's layout carries its text in toast_text; that text is compared
            // when present, and the plain toast text otherwise.
            TextView shown = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
            return text.equals(shown != null ? shown.getText().toString() : ShadowToast.getTextOfLatestToast());
        });
    }
}
