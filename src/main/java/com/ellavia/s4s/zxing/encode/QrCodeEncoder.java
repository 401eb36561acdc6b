/*
 * Turns a string into a QR code bitmap. The constructor keeps the text and the side length.
 * encodeAsBitmap asks the QR writer for a module matrix scaled to that size, then copies each cell
 * into an ARGB pixel array.
 */
package com.ellavia.s4s.zxing.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text (a pay or coupon link) as a square black-on-white QR code of the given size in
 * pixels, UTF-8 encoded, with a one-module quiet zone.
 */
public class QrCodeEncoder {
    private final String contents;
    private final int dimension;

    public QrCodeEncoder(Context context, String contents, int dimension) {
        this.contents = contents;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // Throws WriterException when the text cannot be encoded, for example when it is too long
        // for a QR code.
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: cell (x, y) lands at y*width + x, so with width 200, cell (3,
                // 2) is pixel 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
