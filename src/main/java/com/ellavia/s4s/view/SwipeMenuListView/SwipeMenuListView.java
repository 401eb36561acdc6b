/*
 * Wraps whatever adapter is set in MenuAdapter, so every row is a MenuLayout holding the adapter's
 * view and its buttons. onTouchEvent follows one gesture at a time: which row was under the down
 * point, whether the move has become a horizontal swipe, and which row is left open. It closes
 * that open row when another row is touched. A swipe scrolls the row by the finger's distance,
 * clamped to the menu's width, and on release the row snaps fully open or shut. menuCreator and
 * menuItemClickListener are read when rows are built and when buttons are tapped.
 */
package com.ellavia.s4s.view.SwipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import java.util.List;

/**
 * A load-more list whose rows slide left under a finger to show the buttons the MenuCreator puts
 * behind them. A row opens when dragged past half its menu, else springs back; touching another
 * row closes it. A tap on a button is reported with the row position and button index, and the
 * menu closes unless the listener returns true.
 */
public class SwipeMenuListView extends AutoLoadMoreListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * How far a finger must move before a swipe can start, taken from the platform's scaled touch
     * slop.
     */
    private final int touchSlop;
    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;
    /**
     * The row's scroll when the swipe began, so dragging an open row carries on from its open
     * position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * The row under the last down event, or null when that touch was not on a MenuLayout.
     */
    private MenuLayout touchedRow;
    /**
     * The one row left open; the code keeps at most one row open at a time.
     */
    private MenuLayout openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null is passed through so the adapter can still be cleared; any other adapter is
        // wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. Off any row it is -1, so getChildAt gives
                // null and touchedRow is null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof MenuLayout ? (MenuLayout) child : null;
                // Touching another row, or no row, closes the open one at once; touching the open
                // row keeps it open so it can be dragged back.
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, the direction that reveals the menu.
                float dx = downX - ev.getX();
                // A swipe starts only once the move passes the slop and is more horizontal than
                // vertical; e.g. 20 px across and 5 px down with a slop of 8 qualifies.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    startScroll = touchedRow.getScrollX();
                    // Stops parents from taking over the gesture now that this row owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A cancel copy goes to the list's own handling so it drops any press or click
                    // it had begun for this touch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped to 0..menuWidth; e.g. an open row of 160 px dragged 40 px right (dx
                    // -40) scrolls to 120.
                    touchedRow.scrollTo((int) Math.max(0, Math.min(touchedRow.menuWidth(), startScroll + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens past half the menu's width; e.g. with 160 px a scroll of 81 opens and
                    // a scroll of 80 shuts.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth() / 2;
                    touchedRow.scrollTo(open ? touchedRow.menuWidth() : 0, 0);
                    openRow = open ? touchedRow : null;
                    // Consumed, so the list does not treat the release as a click.
                    return true;
                }
                break;
        }
        // Anything that is not a swipe gets the list's normal handling, such as scrolling and item
        // clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * A row: the adapter's view at full width with the menu buttons laid out after it, shown by
     * scrolling the row left.
     */
    class MenuLayout extends ViewGroup {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        /**
         * The row's adapter position, refreshed by MenuAdapter.getView each time the view is
         * reused, so a button tap reports the current item.
         */
        int position;

        MenuLayout(View content) {
            super(content.getContext());
            this.content = content;
            addView(content);
            // The creator fills this row's menu once, when the row is first built; a reused row
            // keeps its buttons.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                View button = items.get(i).createView();
                button.setOnClickListener(v -> {
                    // A listener returning true keeps the menu open; with no listener, or a false
                    // return, the row closes and openRow is cleared if it was this row.
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        scrollTo(0, 0);
                        if (openRow == this) {
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(items.get(i).getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            // Valid only after a measure pass; it is the LinearLayout's width, which takes in all
            // the buttons' widths.
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            content.measure(widthMeasureSpec, heightMeasureSpec);
            // The row takes the exact height it is given, otherwise the content's measured height.
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : content.getMeasuredHeight();
            // The buttons are measured at their own widths and at the row's height, whatever the
            // row's width.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            // The content fills the row's width and the menu sits just past its right edge,
            // off-screen until the row is scrolled left by the menu's width.
            content.layout(0, 0, width, b - t);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /**
     * Wraps the list's adapter so each row view sits in a MenuLayout.
     */
    class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change and invalidation events so the list refreshes
            // when the data does.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through, so the list keeps recycled rows apart by the inner
            // adapter's types.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any recycled view is a MenuLayout, since this adapter builds every row.
            MenuLayout row = (MenuLayout) convertView;
            // The inner adapter gets the old content view to reuse, not the wrapper.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A new wrapper, and with it a MenuCreator call, is made only when there is no row or
            // the inner adapter returned a different view.
            if (row == null || content != row.content) {
                row = new MenuLayout(content);
            }
            // A recycled row may have been left open, so it is shut before it is shown for a new
            // position.
            row.scrollTo(0, 0);
            row.position = position;
            return row;
        }
    }
}
