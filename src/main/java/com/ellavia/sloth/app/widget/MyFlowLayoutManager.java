/*
 * Places all adapter items in wrapping rows, in a single layout pass.
 */
package com.ellavia.sloth.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView layout that places items left to right and wraps to a new row when the next item
 * does not fit. It does not scroll; with auto-measure the RecyclerView grows to show every row.
 */
public class MyFlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Existing views are scrapped so every pass rebuilds the whole layout from position 0.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The decorated sizes read next include item decoration insets.
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // Same wrap test as a flow view: with 300 px available and items of 120, 120 and 100,
            // the third item starts a new row at the left padding.
            if (x > getPaddingLeft() && x + w > right) {
                y += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            layoutDecorated(view, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
