/*
 * Draws a translucent, shadowed rounded backdrop behind a centered white text child, and animates
 * the backdrop's width once the view first gets a nonzero width. setText adds the TextView and
 * sets the corner radius. onLayoutChange records the center and width, then builds and starts the
 * animator a single time. The animator drives tweenRadius through radiusProperty, whose setter
 * invalidates the view so that drawChild redraws the backdrop as a fraction of the width. The
 * backdrop is painted in drawChild just before the child, so it sits under the text.
 */
package com.ellavia.sloth.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.sloth.app.res.AppColor;
import com.ellavia.sloth.util.DensityUtils;

public class ToastFrameLayout extends FrameLayout implements View.OnLayoutChangeListener {
	/**
	 * Stays null until the first layout pass with a nonzero width; being non-null is what stops
	 * onLayoutChange from building and starting it again.
	 */
	Animator animator;
	float centerX;
	float centerY;
	private TextView textView;
	private int width;
	int verticalPadding;
	int horizontalPadding;
	int cornerRadius;
	private float opacity = 1f;
	/**
	 * Fraction of the view width that the backdrop spans, centered on centerX; it is 0 until the
	 * animation runs, so the backdrop has zero width before then.
	 */
	private float tweenRadius = 0;
	private float tweenOrigin = 0;
	private float tweenOriginY = 0;
	private static final TimeInterpolator interpolator = new LinearInterpolator();
	private Paint shadowPaint = new Paint();

	public ToastFrameLayout(@NonNull Context context) {
		this(context, null);
	}

	public ToastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public ToastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * The backdrop paint is a translucent black fill with a black shadow, blurred 10 and offset 5
	 * px right and down. Paddings are converted from dp, so on a density-2 screen the text gets 80
	 * px on each side and 20 px above and below.
	 */
	private void init() {
		shadowPaint.setColor(getResources().getColor(AppColor.black_trans_80));
		shadowPaint.setAntiAlias(true);
		shadowPaint.setShadowLayer(10, 5, 5, Color.BLACK);
		addOnLayoutChangeListener(this);
		setClipChildren(false);
		horizontalPadding = DensityUtils.dp2px(getContext(), 40);
		verticalPadding = DensityUtils.dp2px(getContext(), 10);
	}

	/**
	 * Each call creates and adds another TextView. cornerRadius is set only here, so the backdrop
	 * corners stay square until the first call.
	 */
	public void setText(String text) {
		textView = new TextView(getContext());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		addView(textView);
		textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		cornerRadius = DensityUtils.dp2px(getContext(), 4);
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Recomputed on every layout pass. The center is in the view's own coordinates,
		// the same ones drawChild draws in.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		width = getWidth();
		// A nonzero width is required because createAnimator divides by it, and a null animator is
		// required so that later layout passes do not restart the animation.
		if (width != 0 && animator == null) {
			animator = createAnimator();
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animator.start();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int count = canvas.save();
		// The backdrop spans tweenRadius times the width around the center and the full height;
		// for example, width 400 and tweenRadius 0.75 give left 50 and right 350.
		float left = centerX - tweenRadius * width / 2;
		float top = centerY - getHeight() / 2;
		float right = centerX + tweenRadius * width / 2;
		float bottom = centerY + getHeight() / 2;
		RectF rectF = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
		boolean child2 = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(count);
		return child2;
	}

	protected Animator createAnimator() {
		// Keyframes are fractions of the width. With width 400 and horizontalPadding 80, start is
		// 0.6 and end is 0.8, so the backdrop grows from 240 px to the full 400, shrinks to 288
		// (0.72), then settles at 320.
		float start = (float) (width - horizontalPadding * 2) / width;
		float end = (float) (width - horizontalPadding) / width;
		float[] radii = new float[] {start, 1f, end * 0.9f, end};
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, radiusProperty, radii);
		// With auto-cancel on, starting this animator cancels any running animator that has the
		// same target and property.
		animator1.setAutoCancel(true);
		animator1.setDuration(300);
		animator1.setInterpolator(interpolator);
		// Both tweens wait 80 ms, then pass linearly through the four keyframes in 300 ms.
		animator1.setStartDelay(80);

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, originProperty, radii);
		animator2.setAutoCancel(true);
		animator2.setDuration(300);
		animator2.setInterpolator(interpolator);
		animator2.setStartDelay(80);

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, opacityProperty, start, 1f);
		animator3.setAutoCancel(true);
		animator3.setDuration(120);
		animator3.setInterpolator(interpolator);

		AnimatorSet animatorSet = new AnimatorSet();

		// animator2 and animator1 start together and share their timing, so width and origin move
		// in step.
		animatorSet.play(animator2).with(animator1);
		return animatorSet;
	}

	/**
	 * These property adapters let ObjectAnimator write private fields; each setter calls
	 * invalidate so the next draw uses the new value.
	 */
	private static final FloatProperty<ToastFrameLayout> radiusProperty = new FloatProperty("tweenRadius") {

		public Float readTweenRadius(ToastFrameLayout object) {
			return object.tweenRadius;
		}

		public void applyTweenRadius(ToastFrameLayout object, float value) {
			object.tweenRadius = value;
			object.invalidate();
		}

		@Override
		public Float get(Object object) {
			return readTweenRadius((ToastFrameLayout) object);
		}

		@Override
		public void setValue(Object object, float value) {
			applyTweenRadius((ToastFrameLayout) object, value);
		}
	};

	private static final FloatProperty<ToastFrameLayout> originProperty = new FloatProperty("tweenOrigin") {

		public Float readTweenOrigin(ToastFrameLayout object) {
			return object.tweenOrigin;
		}

		public void applyTweenOrigin(ToastFrameLayout object, float value) {
			// Writes the same value into both origin fields.
			object.tweenOrigin = object.tweenOriginY = value;
			object.invalidate();
		}

		@Override
		public Float get(Object object) {
			return readTweenOrigin((ToastFrameLayout) object);
		}

		@Override
		public void setValue(Object object, float value) {
			applyTweenOrigin((ToastFrameLayout) object, value);
		}
	};

	private static final FloatProperty<ToastFrameLayout> opacityProperty = new FloatProperty("opacity") {

		public Float readOpacity(ToastFrameLayout object) {
			return object.opacity;
		}

		public void applyOpacity(ToastFrameLayout object, float value) {
			object.opacity = value;
			object.invalidate();
		}

		@Override
		public Float get(Object object) {
			return readOpacity((ToastFrameLayout) object);
		}

		@Override
		public void setValue(Object object, float value) {
			applyOpacity((ToastFrameLayout) object, value);
		}
	};
}
