/*
 * Draws its shape's fill in the given colour, then white text centred over the bounds. The builder
 * fixes a font size and picks a rectangle or an oval.
 */
package com.ellavia.sloth.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled shape in one colour with white text centred on it, e.g. a name's first letter as an
 * avatar.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint();
    private final String text;

    private TextDrawable(Shape shape, String text, int color, int fontSize) {
        super(shape);
        getPaint().setColor(color);
        this.text = text;
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(fontSize);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Ascent is negative and descent positive, so with ascent -30 and descent 8 the baseline
        // sits 11 px below the centre, which centres the glyph box vertically.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Zero unless fontSize is called, in which case the text paint gets size zero.
         */
        private int fontSize;

        /**
         * Only returns this, so chains read begin, options, end.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(new RectShape(), text, color, fontSize);
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color, fontSize);
        }
    }
}
