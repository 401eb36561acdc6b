/*
 * Stand-in for a com.shizhefei ViewPagerIndicator scroll bar that the app calls by its obfuscated
 * name `b` (no registry here serves the library): a bar inflated from a layout, the size of the
 * selected tab, placed as the given gravity says.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class b implements ScrollBar {
    private final View view;
    private final Gravity gravity;

    public b(Context context, int layoutId, Gravity gravity) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return tabHeight;
    }
}
