/*
 * Holds a button's settings until createView builds a centred TextView from them; the row reads
 * the width separately and uses it to size the button.
 */
package com.ellavia.s4s.view.SwipeMenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One button of a swipe menu: its background, width in pixels and title (size in sp).
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    /**
     * Pixel width for the button's layout params; it is 0 if never set, which leaves the button no
     * width.
     */
    private int width;
    private String title;
    /**
     * Passed to TextView.setTextSize, which reads it as sp.
     */
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Builds a fresh view on every call, so each row gets its own buttons from the same settings.
     */
    TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        view.setText(title);
        view.setTextSize(titleSize);
        view.setTextColor(titleColor);
        return view;
    }
}
