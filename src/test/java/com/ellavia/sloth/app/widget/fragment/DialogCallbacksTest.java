/*
 * Checks the callbacks of three dialogs: YesNoDialog, EditDialogFragment and ListDialogFragment.
 * YesNoDialog is shown through the support FragmentManager and needs the main looper idled before
 * its view exists. The other two use the framework FragmentManager and need
 * executePendingTransactions instead. Each test clicks real views inside the dialog and then
 * checks both the recorded calls and whether the dialog is still added.
 */
package com.ellavia.sloth.app.widget.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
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
public class DialogCallbacksTest {

    /**
     * A support FragmentActivity provides both fragment managers that the dialogs need.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final List<String> calls = new ArrayList<>();

    @Test
    public void yesNoDialogReportsTheButtonAndClosesOnlyWhenTheListenerSaysSo() {
        // The listener's return value decides whether the dialog closes. onYes returns false, so
        // the dialog stays open; onNo returns true, so it closes.
        YesNoDialog dialog = YesNoDialog.newInstance(activity, null, "Delete?", new YesNoDialog.OnYesNoListener() {
            @Override
            public boolean onYes(YesNoDialog d) {
                calls.add("yes");
                return false;
            }

            @Override
            public boolean onNo(YesNoDialog d) {
                calls.add("no");
                return true;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "yesno");
        // Idling the main looper lets the show transaction commit, so getView() is non-null
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.dialog_custom_yes).performClick();
        // Idling before the check lets any dismissal take effect first, so assertTrue really shows
        // that false kept the dialog open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.dialog_custom_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList("yes", "no"), calls);
    }

    @Test
    public void editDialogHandsOnTheTextOnlyWithinTheMaxLength() {
        EditDialogFragment dialog = EditDialogFragment.newInstance(activity, "Name", "", "", "OK", "Cancel",
                new EditDialogFragment.EditDialogListener() {
                    @Override
                    public void onConfirm(String text) {
                        calls.add(text);
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                });
        // Five characters is the longest text that onConfirm will receive.
        dialog.setMaxLength(5);
        dialog.setMaxLengthMessage("At most 5");
        dialog.show(activity.getFragmentManager(), "edit");
        // Commits the show transaction so the dialog's view exists before it is searched.
        activity.getFragmentManager().executePendingTransactions();

        EditText edit = (EditText) dialog.getView().findViewById(R.id.dialog_custom_edit);
        // "too long" has 8 characters, more than 5, so confirming calls neither listener method.
        edit.setText("too long");
        dialog.getView().findViewById(R.id.dialog_custom_yes).performClick();
        assertTrue(calls.isEmpty());
        // "Bay 3" has exactly 5 characters, which the limit accepts.
        edit.setText("Bay 3");
        dialog.getView().findViewById(R.id.dialog_custom_yes).performClick();
        // Flushes the dismissal so that isAdded() is false when checked.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(Arrays.asList("Bay 3"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void listDialogReportsTheTappedItem() {
        ListDialogFragment dialog = ListDialogFragment.newInstance(activity, Arrays.asList("Gallery", "Camera"),
                new ListDialogFragment.ListItemListener() {
                    @Override
                    public void onItemSelected(String item) {
                        calls.add(item);
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                });
        dialog.show(activity.getFragmentManager(), "list");
        activity.getFragmentManager().executePendingTransactions();

        ((ListView) dialog.getView()).performItemClick(null, 1, 1);
        activity.getFragmentManager().executePendingTransactions();
        // A tap reports only the item; onCancel is not called on the way out.
        assertEquals(Arrays.asList("Camera"), calls);
        assertFalse(dialog.isAdded());
    }
}
