/*
 * Draws a simple_divide_line drawable under each visible RecyclerView child, across the parent's
 * width inside its horizontal padding.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellavia.sloth.app.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.simple_divide_line);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a width of 400 and 16 px padding on each side, dividers run from x=16 to x=384.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A divider starts at the child's bottom plus its bottom margin and is as tall as the
            // drawable, e.g. bottom 100, margin 4, height 2 gives 104 to 106. onDrawOver paints
            // above the items, and no item offsets reserve space for it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
