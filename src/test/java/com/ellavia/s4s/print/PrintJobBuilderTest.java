/*
 * Checks that PrintJobBuilder.addImage turns a 16-by-2 bitmap into one byte array whose raster
 * part sets a bit for each dark pixel. The bitmap starts all white, so only the pixels painted
 * black can produce set bits.
 */
package com.ellavia.s4s.print;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintJobBuilderTest {

    @Test
    public void imageGoesOutAsCentredRasterWithDarkDotsSet() {
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 8; x++) {
            bitmap.setPixel(x, 0, Color.BLACK);
        }
        bitmap.setPixel(15, 1, Color.BLACK);
        PrintJobBuilder builder = new PrintJobBuilder();
        builder.addImage(16, bitmap);
        // Each 16-pixel row packs into 2 bytes, with the leftmost pixel in the high bit. Row 0,
        // black at x 0 to 7, gives 0xFF 0x00. Row 1, black only at x 15, gives 0x00 0x01.
        assertArrayEquals(new byte[]{
                0x1B, 0x61, 0x01,
                0x1D, 0x76, 0x30, 0x00, 2, 0, 2, 0,
                (byte) 0xFF, 0x00,
                0x00, 0x01,
                0x1B, 0x61, 0x00}, builder.build());
    }
}
