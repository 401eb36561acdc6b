/*
 * ScrollView meant to intercept only drags that are mostly vertical, so horizontal swipes reach
 * children. Interception needs both ScrollView's own decision and the gesture listener's, which
 * reports true only when a scroll step moves more vertically than horizontally.
 */
package com.ellavia.s4s.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollListener());
		// A zero fade length removes the edge shading at the top and bottom.
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the detector sees an event only when super already wants to
		// intercept. A step with dx=10 and dy=3 returns false here.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class ScrollListener extends GestureDetector.SimpleOnGestureListener {
		/*
		 * (non-Javadoc)
		 * @see
		 * android.view.GestureDetector$SimpleOnGestureListener#onScroll(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
