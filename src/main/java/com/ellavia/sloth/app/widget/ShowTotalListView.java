/*
 * AutoLoadMoreListView whose height spec is replaced by AT_MOST with the largest size a
 * MeasureSpec can hold. Its height is then bounded by the superclass's own measurement of its
 * content, not by the parent.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

public class ShowTotalListView extends AutoLoadMoreListView {
    public ShowTotalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowTotalListView(Context context) {
        super(context);
    }

    public ShowTotalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec changes; the width spec passes through as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
