/*
 * ViewPager whose height follows a header view. When a header is set, it is measured at the
 * pager's width with unconstrained height, and the pager is then forced to exactly that height.
 * Without a header, measuring is left to ViewPager.
 */
package com.ellavia.s4s.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ellavia.sloth.util.Logger;

public class CustomPager extends ViewPager {
	private View headerView;

	public CustomPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomPager(Context context) {
		super(context);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	
		if (headerView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = headerView.getMeasuredHeight();
			Logger.debug("CustomPager", "onMeasure h:" + h);
			// A negative measured height is clamped to zero so the EXACTLY spec gets a valid size.
			if (h <= 0) {
				h = 0;
			}
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	
	}

}
