package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 过滤掉横向滚动事件
 *
 */
public class VerticalScrollView extends ScrollView {

	/**
	 * gesture detector
	 */
	private GestureDetector gestureDetector;

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public VerticalScrollView(Context context) {
		super(context);
		setup(context);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when ScrollView would intercept and the detector reports a mostly
		// vertical scroll. Other drags stay with the children.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	/**
	 * set up gesture detector
	 *
	 * @param context
	 */
	private void setup(Context context) {
		gestureDetector = new GestureDetector(context, new VerticalScrollListener());
		setFadingEdgeLength(0);
	}

	/**
	 * reports whether a scroll is mostly vertical
	 *
	 */
	class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Ties between the two distances count as not vertical.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

}
