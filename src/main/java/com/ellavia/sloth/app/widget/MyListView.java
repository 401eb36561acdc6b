package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

public class MyListView extends AutoLoadMoreListView {

    /**
     * 手势监听器，用来辅助判断listview上下滚动状态
     */
    private GestureDetector gestureDetector;

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public MyListView(Context context) {
        super(context);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new ScrollDirectionListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        Logger.log("MyListView", "[beck]onInterceptTouchEvent ");
        // The list intercepts only when the parent list would intercept and the gesture is mostly
        // vertical. The non-short-circuit & evaluates both sides, so the detector sees every event
        // of the stream and keeps its gesture state complete.
        boolean flag = super.onInterceptTouchEvent(motionevent) & gestureDetector.onTouchEvent(motionevent);
        Logger.log("MyListView", "[beck]onInterceptTouchEvent value:" + flag);
        return flag;
    }

    class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent2, float f1, float f2) {
            // A scroll counts as vertical when the Y distance has a larger magnitude than the X
            // distance. A diagonal with equal distances counts as horizontal.
            return Math.abs(f2) > Math.abs(f1);
        }

    }

}
