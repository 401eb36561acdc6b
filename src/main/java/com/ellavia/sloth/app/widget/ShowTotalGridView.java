/*
 * GridView whose onMeasure swaps the incoming height spec for AT_MOST with a very large size. The
 * grid then measures to the height its rows need rather than the height its parent offers.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ShowTotalGridView extends GridView {
    public ShowTotalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowTotalGridView(Context context) {
        super(context);
    }

    public ShowTotalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field holds,
        // because its top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
