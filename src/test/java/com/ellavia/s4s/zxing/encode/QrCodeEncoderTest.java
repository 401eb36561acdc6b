/*
 * Encodes a link into a QR bitmap with QrCodeEncoder, then decodes the bitmap again with ZXing's
 * QRCodeReader. The test passes only if the requested size and the exact text both survive the
 * round trip.
 */
package com.ellavia.s4s.zxing.encode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeEncoderTest {

    @Test
    public void encodedPayLinkReadsBack() throws Exception {
        String link = "http://shop-pay.example/pay/7";
        Bitmap bitmap = new QrCodeEncoder(RuntimeEnvironment.getApplication(), link, 240).encodeAsBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels copies the ARGB ints row by row with stride w, which is the packed layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer thresholds the luminance into black and white modules for the reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // The bitmap width equals the 240 passed to the encoder.
        assertEquals(240, w);
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }
}
