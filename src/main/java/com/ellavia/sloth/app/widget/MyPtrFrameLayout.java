/*
 * Pull-to-refresh container that puts a MyCloudHeader in the header slot of PtrFrameLayout and
 * registers it and a PtrClassicDefaultFooter as UI handlers. Every constructor calls initViews
 * after super, so the header, footer and detector exist before any touch arrives. Interception
 * needs both the parent's own decision and a vertical scroll reported by the detector.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrFrameLayout extends PtrFrameLayout {

    private MyCloudHeader header;
    private PtrClassicDefaultFooter footer;
    private GestureDetector gestureDetector;


    public MyPtrFrameLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The header gets this layout's XML attributes, which are null for the one-argument
        // constructor.
        header = new MyCloudHeader(getContext(), attrs);
        this.setHeaderView(header);
        this.addPtrUIHandler(header);
        footer = new PtrClassicDefaultFooter(getContext());
        // setFooterView is the load-more forks'; 1.0.11 takes a header and one content child only
        this.addPtrUIHandler(footer);
        gestureDetector = new GestureDetector(getContext(), new VerticalScrollListener());
    }


    public MyCloudHeader getHeader() {
        return header;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Because of &&, the detector sees only events the parent already wants to intercept, and
        // it returns false for anything but a qualifying scroll, leaving that event to the
        // children.
        return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);
    }


    /**
     * 纵向滑动距离大于横向时才返回 true
     */
    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties are not vertical: distanceX 5 with distanceY 5 gives false, while distanceX 3
            // with distanceY 6 gives true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
