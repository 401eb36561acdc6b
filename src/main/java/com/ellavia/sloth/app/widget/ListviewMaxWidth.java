/*
 * Sizes a list to the width of its content.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose wrap_content width is that of its widest row.
 */
public class ListviewMaxWidth extends ListView {

    public ListviewMaxWidth(Context context) {
        super(context);
    }

    public ListviewMaxWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListviewMaxWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width from the parent is kept; otherwise every row is built and measured to
        // find the widest.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getAdapter() != null) {
            int maxWidth = 0;
            ListAdapter adapter = getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // A new row view is made for each item, with no recycling, so the cost grows with
                // the adapter count.
                View row = adapter.getView(i, null, this);
                row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxWidth = Math.max(maxWidth, row.getMeasuredWidth());
            }
            // Rows of 80, 140 and 100 px with 8 px of padding on each side give an exact width of
            // 156.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
