/*
 * Checks BindingListAdapter with item_printer rows, the way the screens use it. A first getView
 * with no recycled view inflates a row bound to item 0. Passing that row back for position 1 must
 * return the same view, rebound so that its first child shows item 1. The activity exists only to
 * give the parent FrameLayout a context.
 */
package com.ellavia.s4s.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.MyBluetoothItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A data-bound list row, through the adapter the screens use, shows its own item after binding. */
@RunWith(RobolectricTestRunner.class)
public class BindingListAdapterTest {

    @Test
    public void aRowShowsItsItemAndARecycledRowTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BindingListAdapter<MyBluetoothItem, Object> adapter = new BindingListAdapter<>(Arrays.asList(
                new MyBluetoothItem("Printer A", "00:11:22:33:44:55", 0),
                new MyBluetoothItem("Printer B", "66:77:88:99:AA:BB", 3)), null, R.layout.item_printer);
        FrameLayout parent = new FrameLayout(activity);

        ViewGroup row = (ViewGroup) adapter.getView(0, null, parent);
        assertEquals("Printer A", ((TextView) row.getChildAt(0)).getText().toString());

        // Reuse must hand back the very same view instance, so the text check below reads the
        // recycled row.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("Printer B", ((TextView) row.getChildAt(0)).getText().toString());
    }
}
