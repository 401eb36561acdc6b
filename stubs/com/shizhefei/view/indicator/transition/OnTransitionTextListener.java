/*
 * Stand-in for com.shizhefei ViewPagerIndicator's OnTransitionTextListener, which no registry here
 * serves: gives a TextView tab the selected or unselected colour and text size.
 */
package com.shizhefei.view.indicator.transition;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSizeId(Context context, int selectSizeId, int unSelectSizeId) {
        selectSize = context.getResources().getDimension(selectSizeId);
        unSelectSize = context.getResources().getDimension(unSelectSizeId);
        return this;
    }

    /**
     * Colour and size switch at once here; the library's version blends them by how far the tab is
     * selected.
     */
    @Override
    public void onTransition(View tab, boolean selected) {
        TextView text = (TextView) tab;
        text.setTextColor(selected ? selectColor : unSelectColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectSize : unSelectSize);
    }
}
