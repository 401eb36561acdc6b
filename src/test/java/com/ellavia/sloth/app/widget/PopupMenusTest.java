/*
 * Checks that ActionSheet and DropDownMenu report a tapped item and then their dismissal to their
 * listeners, in that order. Both listeners append to one shared calls list, so its contents show
 * both the events and their order. Each popup is anchored to the activity's content view.
 */
package com.ellavia.sloth.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ellavia.sloth.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupMenusTest {

    /**
     * JUnit creates a fresh instance for each test, so every test gets its own activity and its
     * own empty calls list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final View anchor = activity.findViewById(android.R.id.content);
    /**
     * Items are recorded as position followed by text, for example "1b". The cancel and dismiss
     * callbacks are recorded as plain words.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void actionSheetReportsTheChosenItemThenItsDismissal() {
        // Building the sheet shows it straight away, with no show() call needed.
        ActionSheet sheet = new ActionSheet(anchor, activity, "Reason", Arrays.asList("a", "b"),
                new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int pos, String item) {
                        calls.add(pos + item);
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                });
        assertTrue(sheet.isShowing());
        ((ListView) sheet.getContentView().findViewById(R.id.list)).performItemClick(null, 1, 0);
        // Picking an item closes the sheet, and onCancel still fires after onItemSelected. The
        // cancel callback therefore runs on every dismissal, not only when the user backs out.
        assertFalse(sheet.isShowing());
        assertEquals(Arrays.asList("1b", "cancel"), calls);

        // The same sheet instance can be shown again after it was dismissed.
        sheet.show();
        assertTrue(sheet.isShowing());
    }

    @Test
    public void dropDownMenuReportsTheChosenItemThenItsDismissal() {
        // The menu is built with an empty title and a null fourth argument, and unlike the sheet
        // it appears only when showAsDropDown is called.
        DropDownMenu menu = new DropDownMenu(anchor, activity, "", Arrays.asList("QR code", "Tax"), null,
                new DropDownMenu.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos, String item) {
                        calls.add(pos + item);
                    }

                    @Override
                    public void onDismiss() {
                        calls.add("dismiss");
                    }
                });
        menu.showAsDropDown(anchor, 0, 0);
        ((ListView) menu.getContentView().findViewById(R.id.over_list)).performItemClick(null, 0, 0);
        assertFalse(menu.isShowing());
        // A selection is followed by onDismiss, so "0QR code" always comes before "dismiss".
        assertEquals(Arrays.asList("0QR code", "dismiss"), calls);
    }
}
