/*
 * Types into an EditText fitted with PriceInputFilter one piece at a time. Each append passes
 * through the filter on its own, and the final text shows which pieces were let in.
 */
package com.ellavia.s4s.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceInputFilterTest {

    @Test
    public void refusesAThirdDecimalAndASecondPoint() {
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        price.setFilters(new InputFilter[]{new PriceInputFilter()});
        price.append("12.3");
        price.append("4");
        // This would make 12.345, so the filter drops it and the text stays 12.34.
        price.append("5");
        // The text already has a point, so a second one is refused as well.
        price.append(".");
        assertEquals("12.34", price.getText().toString());
    }
}
