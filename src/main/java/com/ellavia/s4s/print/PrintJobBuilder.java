/*
 * Appends command and text bytes to one growing buffer in call order.
 */
package com.ellavia.s4s.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Collects the ESC/POS bytes of a receipt for a 58 mm thermal printer. Images go out centred as
 * GS v 0 rasters (one bit a dot, dark pixels black), text as GBK lines. build() returns all bytes
 * added so far, so one builder can be built again after more is added.
 */
public class PrintJobBuilder {
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    /**
     * Scales the bitmap to width dots, keeping its aspect ratio, and adds it centred.
     */
    public void addImage(int width, Bitmap bitmap) {
        // Integer division keeps the ratio, with a floor of one row: a 400x200 bitmap at width 384
        // gives 384*200/400 = 192 rows.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // Rows are padded to whole bytes: width 384 gives 48 bytes per row, and width 380 also
        // gives 48.
        int rowBytes = (width + 7) / 8;
        byte[] raster = new byte[rowBytes * height];
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            scaled.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                // Gray is 0.30R + 0.59G + 0.11B in integer percent. A pixel prints only if it is
                // mostly opaque (alpha above 127) and darker than 128; for example (100,100,100)
                // gives gray 100 and prints.
                int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                if (Color.alpha(c) > 127 && gray < 128) {
                    // Bit 7 of each byte is the leftmost pixel: x = 10 sets mask 0x20 in byte 1 of
                    // the row.
                    raster[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        // ESC a 1 centres the image; ESC a 0 afterwards restores left alignment for the text that
        // follows.
        addBytes(new byte[]{0x1B, 0x61, 0x01});
        addBytes(new byte[]{0x1D, 0x76, 0x30, 0x00,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        addBytes(raster);
        addBytes(new byte[]{0x1B, 0x61, 0x00});
    }

    /**
     * Adds one line of text.
     */
    public void addText(String line) {
        // Each line gets its own newline, and the text is encoded as GBK so Chinese characters
        // print.
        addBytes((line + "\n").getBytes(Charset.forName("GBK")));
    }

    public void addBytes(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
    }

    public byte[] build() {
        return data.toByteArray();
    }
}
