/*
 * Adds paging to a ListView. The list listens to its own scrolling, and when the last row is on
 * screen it sets a loading flag, shows the footer and calls the listener once. Scroll events are
 * then ignored until the owner calls loadMoreComplete(), which clears the flag and hides the
 * footer. setShowLoadMore(false) hides the footer and stops new requests.
 */
package com.ellavia.sloth.app.widget.listview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

/**
 * ListView that asks its LoadMoreListener for the next page when its last row comes into view,
 * while load-more is shown. A "loading" footer is shown until loadMoreComplete().
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private boolean showLoadMore;
    /**
     * True from the listener call until loadMoreComplete(), so only one request is in flight at a
     * time.
     */
    private boolean loading;
    private LoadMoreListener loadMoreListener;

    public AutoLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The footer sits in a wrapper so that hiding it leaves no empty row.
        FrameLayout wrapper = new FrameLayout(getContext());
        footer = LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, wrapper, false);
        footer.setVisibility(View.GONE);
        wrapper.addView(footer);
        // The footer is added as not selectable and with no data object, so taps on it are not
        // reported as item clicks.
        addFooterView(wrapper, null, false);
        // The view is its own scroll listener, so a later setOnScrollListener call from outside
        // would replace it and stop load-more.
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setShowLoadMore(boolean show) {
        showLoadMore = show;
        // Turning it on shows nothing yet; the footer appears only when the next trigger fires in
        // onScroll.
        if (!show) {
            footer.setVisibility(View.GONE);
        }
    }

    public void loadMoreComplete() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    /**
     * Styles the footer: progress size in dp and tint, text size in sp and colour.
     */
    public void setupDefaultLoadMoreView(int progressSize, int progressColor, int textSize, int textColor) {
        ProgressBar progress = (ProgressBar) footer.findViewById(R.id.load_more_progress);
        ViewGroup.LayoutParams lp = progress.getLayoutParams();
        // progressSize is in dp: 24 at density 2.0 becomes 48 pixels, and the int cast drops any
        // fraction.
        lp.width = lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressSize,
                getResources().getDisplayMetrics());
        progress.setLayoutParams(lp);
        // progressColor and textColor are colour resource ids, resolved through getResources().
        progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(progressColor), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) footer.findViewById(R.id.load_more_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setTextColor(getResources().getColor(textColor));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer views count toward totalItemCount, so at least one adapter row is
        // needed. An empty adapter with only the footer wrapper gives 1 > 0 + 1, which is false,
        // so no load starts.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // The last row is in view when first plus visible reaches the total: first 10 with 5
        // visible and a total of 15 triggers a load.
        if (showLoadMore && !loading && loadMoreListener != null && hasRows
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMoreBegin(this);
        }
    }
}
