/*
 * Stand-in for com.shizhefei ViewPagerIndicator's ColorBar, which no registry here serves: a bar of
 * one colour under the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        view = new View(context);
        view.setBackgroundColor(color);
        this.height = height;
    }

    /** In pixels; until set, the bar spans the whole tab. */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width == 0 ? tabWidth : width;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }
}
