/*
 * Draws a circular pull-to-refresh indicator and follows PtrFrameLayout through the PtrUIHandler
 * callbacks. onUIPositionChange stores the pull percentage and, unless a refresh is running, picks
 * the pull or release state and redraws. onUIRefreshBegin starts an endless animator whose value
 * from 0 to 4 drives a spinning arc, and onUIReset cancels it and returns to state 0.
 * onSizeChanged must run before drawing, since it derives the radii, stroke width and arc
 * rectangles from circleRadius. Every state draws with the same two Paint objects, and the arrow
 * reuses one Path.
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

public class MyPtrHeader extends View implements PtrUIHandler {
    // const
    private static final byte PULL_TO_REFRESH = 1;
    private static final byte RELEASE_TO_REFRESH = 2;
    private static final byte IN_REFRESHING = 3;
    private static final byte IN_REFRESHING_COMPLETE = 4;

    private static final int N360 = 360;
    private static final int N90 = 90;
    private static final int N30 = 30;
    /**
     * 240 and 180 degrees. While refreshing, the arc's sweep moves between 30 and 270 (30 + 240),
     * and its start advances by 360 or 180 per phase.
     */
    private static final int N240 = N360 - N30 - N90;
    private static final int N180 = N360 - N90 - N90;

    private final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    private ValueAnimator animator;
    private final RectF outerRect = new RectF();
    private final RectF innerRect = new RectF();
    private final Paint paint = new Paint();
    int[] defaultColors = new int[]{0xFFFFFFFF};
    private int[] colors;
    private int colorIndex;
    private int innerRadius, outerRadius, circleRadius;
    private int width, height, centerX, centerY;
    private float strokeWidth;

    /**
     * Set by the refresh animator to values from 0 to 4. The integer part picks the spin phase in
     * onDraw, and the fraction drives it.
     */
    private float animationProgress; // 菊花动画状态
    /**
     * Holds the indicator's current percent. 1.3 is the release threshold, and a negative value
     * draws nothing.
     */
    private float pullProgress; // 下拉箭头状态
    private byte state = 0;

    private Bitmap failureBitmap;
    private Bitmap successBitmap;
    private boolean refreshSucceeded = false;
    private Resources resources;

    private float arrowScale = 1f;
    private int arrowHeight, arrowWidth;
    private int arrowColor = Color.parseColor("#ffffff");
    private int circleBgColor = Color.parseColor("#EC5B2F");
    private float arrowOffset = 0;
    private Path arrowPath;
    /**
     * onDraw clears this at the start of every frame, and drawArrow draws nothing unless it is
     * true.
     */
    private boolean showArrow;
    private final Paint arrowPaint = new Paint();


    public MyPtrHeader(Context context) {
        // The two-argument constructor already calls loadAttributes with null attrs, so this
        // second call repeats it with the same arguments.
        this(context, null);
        loadAttributes(context, null);
    }

    public MyPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.MyPtrFrameHeader, 0, 0);
        if (a != null) {
            arrowColor = a.getColor(AppStyleable.MyPtrFrameHeader_my_ptr_arrow_color, Color.parseColor("#108EE9"));
            circleBgColor = a.getColor(AppStyleable.MyPtrFrameHeader_my_ptr_circle_bg_color, Color.parseColor("#b2b2b2"));
            // The fallback of 40 is in raw pixels; only a value from XML is converted from its
            // dimension unit.
            circleRadius = a.getDimensionPixelSize(AppStyleable.MyPtrFrameHeader_my_ptr_circle_radius, 40);
            a.recycle();
        }
        resources = getContext().getResources();
        float resDen = resources.getDisplayMetrics().density;
        // The arrow size scales with density: at density 2 the triangle is 10 px wide and 6 px
        // high.
        arrowWidth = (int) (5 * resDen);
        arrowHeight = (int) (3 * resDen);
        colors = defaultColors;
        colorIndex = 0;
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(arrowColor);
    }

    /**
     * Takes the smaller of the two sizes. If onSizeChanged has not yet set innerRadius, or the
     * smaller size is negative, the inset is half the stroke width rounded up. Otherwise it is
     * half the size minus innerRadius, so sizes 200 and 120 with innerRadius 30 give 30.
     * onSizeChanged later overwrites the result.
     */
    public void setInsets(int i, int j) {
        final int min = Math.min(i, j);
        float inset;
        if (innerRadius <= 0 || min < 0) {
            inset = (float) Math.ceil(strokeWidth / 2);
        } else {
            inset = min / 2f - innerRadius;
        }
        this.arrowOffset = inset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, while height is forced to exactly 60 dp. At density 3
        // that is 180.5, truncated to 180 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (60 * getResources().getDisplayMetrics().density + 0.5f), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;
        // All geometry derives from circleRadius. A value of 40 gives an outer radius of 40, an
        // inner radius of 30 through integer math, and a stroke of about 6.15.
        outerRadius = circleRadius;
        innerRadius = circleRadius * 3 / 4;
        strokeWidth = outerRadius / 6.5f;
        outerRect.left = centerX - outerRadius;
        outerRect.right = centerX + outerRadius;
        outerRect.top = centerY - outerRadius;
        outerRect.bottom = centerY + outerRadius;
        // innerRect bounds every arc drawn in onDraw, and its centre is the pivot for the arrow's
        // rotation.
        innerRect.left = centerX - innerRadius;
        innerRect.right = centerX + innerRadius;
        innerRect.top = centerY - innerRadius;
        innerRect.bottom = centerY + innerRadius;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = outerRadius;
        options.outHeight = outerRadius;
        // Replaces any value from setInsets; arrowWidth 10 with stroke 6.15 gives about 13.08.
        arrowOffset = arrowWidth + strokeWidth / 2;
    }

    private Bitmap getRefreshResultBitmap() {
        return refreshSucceeded ? successBitmap : failureBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);

        // These defaults reach drawArrow when a branch does not set its own angles.
        float arrowRotateDegrees = N90;
        float arrowSweepAngle = N360;

        showArrow = false;
        switch (state) {
            case RELEASE_TO_REFRESH: // 松手即可刷新，显示完整圆弧
                paint.setColor(circleBgColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // Each state first draws the background ring in circleBgColor on the inner radius,
                // then strokes over it in arrowColor. Here the 360 degree sweep covers the ring
                // completely.
                canvas.drawCircle(centerX, centerY, innerRadius, paint);
                paint.setColor(arrowColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawArc(innerRect, N90, N360, false, paint);
                drawArrow(canvas, N90, N360);
                break;
            case IN_REFRESHING: // 下拉达到高度，开始刷新,旋转菊花动画
            {
                paint.setColor(circleBgColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, innerRadius, paint);
                paint.setColor(arrowColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // The integer part of animationProgress picks one of four phases, and p is the
                // fraction within it. In phases 0 and 2 the sweep shrinks from 270 to 30 while the
                // start advances 360 degrees. In phases 1 and 3 it grows from 30 to 270 while the
                // start advances 180. Each phase ends at the angles the next begins with. For
                // example, 0.5 gives start 270 and sweep 150. At exactly 4 no case matches, so
                // only the background ring is drawn.
                switch ((int) animationProgress) {
                    case 0: {
                        float p = animationProgress;
                        arrowRotateDegrees = N90 + p * N360;
                        arrowSweepAngle = N30 + (1 - p) * N240;
                        canvas.drawArc(innerRect, arrowRotateDegrees, arrowSweepAngle, false, paint);
                        drawArrow(canvas, arrowRotateDegrees, arrowSweepAngle);
                        break;
                    }
                    case 1: {
                        float p = animationProgress - 1;
                        arrowRotateDegrees = N90 + p * N180;
                        arrowSweepAngle = N30 + p * N240;
                        canvas.drawArc(innerRect, arrowRotateDegrees, arrowSweepAngle, false, paint);
                        drawArrow(canvas, arrowRotateDegrees, arrowSweepAngle);
                        break;
                    }
                    case 2: {
                        float p = animationProgress - 2;
                        arrowRotateDegrees = -N90 + p * N360;
                        arrowSweepAngle = N30 + (1 - p) * N240;
                        canvas.drawArc(innerRect, arrowRotateDegrees, arrowSweepAngle, false, paint);
                        drawArrow(canvas, arrowRotateDegrees, arrowSweepAngle);
                        break;
                    }
                    case 3: {
                        float p = animationProgress - 3;
                        arrowRotateDegrees = -N90 + p * N180;
                        arrowSweepAngle = N30 + p * N240;
                        canvas.drawArc(innerRect, arrowRotateDegrees, arrowSweepAngle, false, paint);
                        drawArrow(canvas, arrowRotateDegrees, arrowSweepAngle);
                        break;
                    }
                }
                break;
            }
            case IN_REFRESHING_COMPLETE: {
                paint.setColor(circleBgColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, innerRadius, paint);
                canvas.save();
                canvas.scale(animationProgress, animationProgress, centerX, centerY);
                canvas.restore();
                break;
            }
            default: { // 下拉过程中，随下拉进度绘制圆弧
                final float percent = (pullProgress - 0.0f) / 1.3f;
                // A negative pull returns before anything is drawn, even the background ring.
                if (pullProgress < 0) {
                    return;
                }
                // This save lets the restore below undo the canvas rotation that drawArrow
                // applies.
                canvas.save();
                final float willScale = (pullProgress - 1) / (1.3f - 1);
                paint.setColor(circleBgColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, innerRadius, paint);
                // Below 100%, the arc and its opacity grow with the pull: 0.5 gives alpha 127,
                // start 0 and sweep 180. From 1 up to the 1.3 release threshold, the full ring is
                // drawn.
                if (pullProgress < 1) {
                    final float innerPercent = (pullProgress - 0.0f) / 1f;
                    paint.setColor(arrowColor);

                    // Alpha must be set after setColor, which replaces the paint's alpha with the
                    // color's own.
                    paint.setAlpha((int) (255 * innerPercent));
                    arrowPaint.setAlpha((int) (255 * innerPercent));

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    arrowRotateDegrees = -N90 + innerPercent * N180;
                    arrowSweepAngle = innerPercent * N360;
                    canvas.drawArc(innerRect, arrowRotateDegrees, arrowSweepAngle, false, paint);
                } else {
                    // Restores the full opacity that a partial pull lowered; paint regains its
                    // alpha through setColor.
                    arrowPaint.setAlpha(255);
                    paint.setColor(arrowColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawArc(innerRect, N90, N360, false, paint);
                }

                drawArrow(canvas, arrowRotateDegrees, arrowSweepAngle);
                canvas.restore();
                break;
            }
        }
    }

    /**
     * Builds a small triangle at the rightmost point of the inner circle (angle 0, so x is centerX
     * plus innerRadius and y is centerY) and shifts it left by half the offset. It then rotates
     * the canvas around the circle's centre so the arrow sits 5 degrees short of the arc's end at
     * start plus sweep.
     */
    private void drawArrow(Canvas canvas, float start, float sweep) {
        if (!showArrow) {
            return;
        }

        // One Path is created on first use and reset on later calls, so every frame reuses it.
        if (arrowPath == null) {
            arrowPath = new Path();
            arrowPath.setFillType(Path.FillType.EVEN_ODD);
        } else {
            arrowPath.reset();
        }

        // The cast binds before the division, so the halving is integer: 13.08 becomes 13, then 6,
        // then 6 times arrowScale.
        float offset = (int) arrowOffset / 2 * arrowScale;

        float x = (float) (innerRadius * Math.cos(Math.toRadians(0)) + innerRect.centerX());
        float y = (float) (innerRadius * Math.sin(Math.toRadians(0)) + innerRect.centerY());

        // draw a triangle
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowWidth * arrowScale, 0);
        arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));
        arrowPath.offset(x - offset, y);
        arrowPath.close();

        // The rotation stays on the canvas after return; only the default branch of onDraw wraps
        // this call in save and restore.
        canvas.rotate(start + sweep - 5, innerRect.centerX(), innerRect.centerY());
        canvas.drawPath(arrowPath, arrowPaint);
    }

    private void startAnimation() {
        // Cancels any running animator first, so only one keeps writing animationProgress.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }

        // Keyframes 0 to 4 run once per 2 second cycle and restart forever. The easing spans the
        // whole cycle, so phases 0 and 3 each take about 667 ms and phases 1 and 2 about 333 ms.
        animator = ValueAnimator.ofFloat(0, 1, 2, 3, 4);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000L);
        animator.setInterpolator(accelerateInterpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because ofFloat produces Float values; each update redraws the
                // view.
                animationProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Setting IN_REFRESHING stops onUIPositionChange from changing the state while the spinner
        // runs.
        state = IN_REFRESHING;
        animator.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) { // 恢复状态
        // Resets state and stops the animator started for refreshing.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        // With state 0, the next position change picks pull or release again.
        state = 0;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    /**
     * 开始刷新
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) { // 刷新
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The percent is stored even while refreshing, but then the state stays put and the
        // animator handles redraws.
        pullProgress = indicator.getCurrentPercent();
        if (state == IN_REFRESHING || state == IN_REFRESHING_COMPLETE) {
            return;
        }

        // Below 1.3 the state is PULL_TO_REFRESH (1.29, for example); at 1.3 and above it is
        // RELEASE_TO_REFRESH.
        state = pullProgress < 1.3f ? PULL_TO_REFRESH : RELEASE_TO_REFRESH;
        invalidate();
    }

}
