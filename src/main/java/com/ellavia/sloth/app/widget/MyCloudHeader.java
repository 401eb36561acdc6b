/*
 * Draws a pull-to-refresh header of fixed height, made of two dots, a short arc and an outline
 * path built from four arcs and a line, all placed relative to the view centre. The pull layout
 * reports the pull fraction through onUIPositionChange, which picks a pulling or ready state and
 * redraws. In the pulling state the outline is traced in proportion to the pull, and once the
 * fraction reaches 1.5 it is drawn whole. onUIRefreshBegin starts a looping animator that retraces
 * the outline from 0 to 1 until onUIReset cancels it and returns to the normal state.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.ellavia.sloth.app.res.AppStyleable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 关于刷新控件的头试图
 */
public class MyCloudHeader extends View implements PtrUIHandler {
	/**
	 * 当前位置
	 */
	private static final byte STATE_NORMAL = 0x00;
	/**
	 * 拉动状态
	 */
	/* package */static final byte STATE_PULLING = 0x01;
	/**
	 * 准备释放
	 */
	/* package */static final byte STATE_PREPARE_RELEASE = 0x02;
	/**
	 * 出现进度
	 */
	/* package */static final byte STATE_SHOW_PROGRESS_BAR = 0x03;

	/* package */static final byte STATE_SHOW_RELEASE_RESULT = 0x04;

	/**
	 * Shared by onDraw, which picks what to draw from it, and the PtrUIHandler callbacks, which
	 * set it; the progress-bar and release-result values stop pull updates from overwriting it.
	 */
	private byte state = STATE_NORMAL;
	private final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
	@SuppressWarnings("unused")
	private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

	private Resources resources;
	private Bitmap failBitmap;
	private Bitmap successBitmap;

	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;

	private int outerRadius;
	private int innerRadius;

	/**
	 * Derived in onSizeChanged as outerRadius / 6.5, and used by setInsets when innerRadius is not
	 * positive.
	 */
	private float step;
	private final RectF outerRect = new RectF();
	private final RectF innerRect = new RectF();
	private final Paint paint = new Paint();
	private boolean refreshSucceeded = false;
	/**
	 * 下拉百分比
	 */
	private float pullPercent;

	/**
	 * Fraction from 0 to 1 written by the animator; in the progress-bar state it is the share of
	 * the outline length that gets drawn.
	 */
	private float progress;

	/**
	 * Kept so that startAnimation and onUIReset can cancel a running loop before replacing or
	 * dropping it.
	 */
	private ValueAnimator animator;

	@SuppressWarnings("unused")
	private final Paint backupPaint = new Paint();
	private int whiteColor = Color.parseColor("#ffffff");
	private int accentColor = Color.parseColor("#EC5B2F");
	int[] layerIds = {-1};

	public MyCloudHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MyCloudHeader(Context context) {
		this(context, null);
		readAttributes(context, null);
	}

	/**
	 * Whenever a TypedArray comes back, accentColor takes the styled colour or the #108EE9
	 * fallback, replacing the field's initial value.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleable.MyPtrFrameHeader, 0, 0);

		if (ta != null) {
			accentColor = ta.getColor(AppStyleable.MyPtrFrameHeader_my_cloud_color, Color.parseColor("#108EE9"));
			ta.recycle();
		}

		resources = getContext().getResources();
		float density = resources.getDisplayMetrics().density;

	}

	/**
	 * Uses the smaller offset: with maxOffset 120, topMinusOffset 100 and innerRadius 20 the inset
	 * is 100 / 2 - 20 = 30; otherwise it is half of step, rounded up.
	 */
	public void setInsets(int maxOffset, int topMinusOffset) {
		float inset;
		float minOffset = Math.min(maxOffset, topMinusOffset);
		if (innerRadius > 0 && minOffset >= 0) {
			inset = minOffset / 2f - innerRadius;
		} else {
			inset = (float) Math.ceil(step / 2f);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to exactly 60dp, rounded to the nearest pixel (density 2 gives 120.5,
		// truncated to 120), while the width keeps the parent's spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (60 * getResources().getDisplayMetrics().density + 0.5f), MeasureSpec.EXACTLY));
	}

	/**
	 * Every drawing offset is relative to centerX and centerY, so they must be set here before the
	 * first onDraw.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;

		step = outerRadius / 6.5f;

		outerRect.left = centerX - (outerRadius);
		outerRect.right = centerX + (outerRadius);
		outerRect.top = centerY - (outerRadius);
		outerRect.bottom = centerY + (outerRadius);

		innerRect.left = centerX - innerRadius;
		innerRect.right = centerX + innerRadius;
		innerRect.top = centerY - innerRadius;
		innerRect.bottom = centerY + innerRadius;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = outerRadius;
		options.outHeight = outerRadius;
	}

	private Bitmap getRefreshResultBitmap() {
		return refreshSucceeded ? successBitmap : failBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The same Paint is reused on every frame, so the colour and style are set again here and
		// not carried over.
		paint.setAntiAlias(true);
		paint.setColor(accentColor);
		paint.setStrokeWidth(6);
		PathMeasure pathMeasure = new PathMeasure();
		paint.setStyle(Paint.Style.FILL);
		// 眼球
		canvas.drawCircle(centerX - 20, centerY - 10, 5, paint);
		canvas.drawCircle(centerX + 10, centerY - 10, 5, paint);

		paint.setStyle(Paint.Style.STROKE);

		// 微笑
		RectF smileyRect = new RectF(centerX - 10, centerY - 3, centerX, centerY + 3);
		// The sweep begins at 330 degrees and runs 240 degrees clockwise inside a 10 by 6 box left
		// of centre.
		canvas.drawArc(smileyRect, 330, 240, false, paint);
		// Progress-bar draws an animated slice, release-result draws only the dots and arc,
		// prepare-release draws the whole outline, and any other state (normal, pulling) draws a
		// pull-sized slice.
		switch (state) {
			/******************* 做出动作 *************************/
			case STATE_SHOW_PROGRESS_BAR:

				// With forceMoveTo false each arcTo joins the previous arc with a straight line,
				// giving one connected contour; moveTo then starts a separate bottom segment.
				Path path = new Path();
				path.arcTo(new RectF(centerX - 70, centerY - 20, centerX - 30, centerY + 20), 90, 180, false);// 左耳朵

				path.arcTo(new RectF(centerX - 50, centerY - 50, centerX + 15, centerY + 15), 180, 150, false);// 头顶

				path.arcTo(new RectF(centerX - 7, centerY - 38, centerX + 42, centerY + 23), 250, 87, false);// 右耳朵

				path.arcTo(new RectF(centerX + 25, centerY - 20, centerX + 60, centerY + 20), 267, 183, false);// 脸颊

				path.moveTo(centerX + 45, centerY + 20);
				path.lineTo(centerX - 50, centerY + 20);

				pathMeasure.setPath(path, true);

				// 截取0-前进度
				float stop1 = progress * pathMeasure.getLength();
				Path dst1 = new Path();

				pathMeasure.getSegment(0, stop1, dst1, true);
				// A zero-length line keeps a segment taken with getSegment visible on older
				// hardware-accelerated canvases.
				dst1.rLineTo(0, 0);

				canvas.drawPath(dst1, paint);
				break;

			case STATE_SHOW_RELEASE_RESULT:
				break;
			/******************* 下拉过程 *************************/
			default:
				float pullPercentFromStart = (pullPercent - 0.6f) / 0.9f;
				// Below 0.6 only the dots and arc show; from there the outline grows with the
				// pull.
				if (pullPercent >= 0.6f) {
					float pullPercentPlus1 = pullPercent - 1.2f;
					float percent = (float) pullPercentPlus1 / (1.5f - 1.2f);
					paint.setColor(accentColor);

					// Path
					Path arcPath = new Path();
					arcPath.arcTo(new RectF(centerX - 70, centerY - 20, centerX - 30, centerY + 20), 90, 180, false);// 左耳朵
					arcPath.arcTo(new RectF(centerX - 50, centerY - 50, centerX + 15, centerY + 15), 180, 150, false);// 头顶
					arcPath.arcTo(new RectF(centerX - 7, centerY - 38, centerX + 42, centerY + 23), 250, 87, false);// 右耳朵
					arcPath.arcTo(new RectF(centerX + 25, centerY - 20, centerX + 60, centerY + 20), 267, 183, false);// 脸颊
					arcPath.moveTo(centerX + 45, centerY + 20);
					arcPath.lineTo(centerX - 50, centerY + 20);

					pathMeasure.setPath(arcPath, true);

					// Maps 0.6 to 1.2 onto 0 to 1: a pull of 0.9 draws half the length; above 1.2
					// the stop passes the length and getSegment clamps it, so the whole outline
					// shows.
					float prenpercent = (pullPercent - 0.6f) / 0.6f;
					float stop = pathMeasure.getLength() * prenpercent;

					Path dst = new Path();
					pathMeasure.getSegment(0, stop, dst, true);

					dst.rLineTo(0, 0);

					canvas.drawPath(dst, paint);
				}
				break;
			// Reached once onUIPositionChange sees a pull of at least 1.5; it strokes the same
			// outline in full, using the style set above.
			case STATE_PREPARE_RELEASE: {
				// 完整轮廓
				Path fullPath = new Path();
				fullPath.arcTo(new RectF(centerX - 70, centerY - 20, centerX - 30, centerY + 20), 90, 180, false);// 左耳朵
				fullPath.arcTo(new RectF(centerX - 50, centerY - 50, centerX + 15, centerY + 15), 180, 150, false);// 头顶
				fullPath.arcTo(new RectF(centerX - 7, centerY - 38, centerX + 42, centerY + 23), 250, 87, false);// 右耳朵
				fullPath.arcTo(new RectF(centerX + 25, centerY - 20, centerX + 60, centerY + 20), 267, 183, false);// 脸颊
				fullPath.moveTo(centerX + 45, centerY + 20);
				fullPath.lineTo(centerX - 50, centerY + 20);

				canvas.drawPath(fullPath, paint);
				break;
			}

		}
	}

	/**
	 * Any running animator is cancelled first, so restarts never stack; the new one loops 0 to 1
	 * every 1500 ms, and each frame stores progress and redraws.
	 */
	private void startAnimation() {
		if (null != animator) {
			animator.cancel();
			animator = null;
		}
		// 0.0f - 1.0f
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(1500);
		animator.setInterpolator(accelerateInterpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				progress = (Float) valueAnimator.getAnimatedValue();
				invalidate();
			}
		});
		// Set before start so the first update already draws in the progress-bar state and pull
		// updates no longer change the state.
		state = STATE_SHOW_PROGRESS_BAR;
		animator.start();
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		// Dropping the animator here ends the progress loop, and later pull updates can set the
		// state again.
		state = STATE_NORMAL;
		if (null != animator) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		startAnimation();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		pullPercent = ptrIndicator.getCurrentPercent();
		if (STATE_SHOW_PROGRESS_BAR != state && STATE_SHOW_RELEASE_RESULT != state) {
			// A pull of 1.0 stays in the pulling state and draws (1.0 - 0.6) / 0.6, about two
			// thirds of the outline; 1.5 or more switches to the full outline.
			state = pullPercent < 1.5f ? STATE_PULLING : STATE_PREPARE_RELEASE;
			invalidate();
		}
	}
}
