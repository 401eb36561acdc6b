/*
 * Renders a picker wheel. Adapter items are laid out along a half circle seen edge-on, so rows
 * shrink toward the top and bottom, and the row between two divider lines is the selection.
 * updateLayout, run by setAdapter and onMeasure, derives item height and circle size from text
 * bounds. onDraw turns scrollOffset into drawIndex plus a pixel remainder and projects
 * visibleItems rows. Touch moves scrollOffset directly, while snaps and flings run as ScrollTask
 * or FlingTask on a single-thread scheduler, and each start cancels the previous task first.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ellavia.sloth.app.res.AppColor;
import com.ellavia.sloth.app.res.AppStyleable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {

	Paint centerPaint; //中间字体画笔
	Paint outerPaint; //外面字体画笔
	Paint dividerPaint; //线画笔
	private int gravity = Gravity.CENTER;

	private int centerTextX = 0; //用于绘制中间选中栏的 文字 x坐标
	private int outerTextX = 0; //用于绘制上下其他栏的 文字 x坐标

	private String label; //附加的单位名称

	int maxTextWidth; //最大的文字宽度
	int maxTextHeight;//最大的文字高度
	int textSize = 40; //字体大小

	float itemHeight;//每一个item条目的高度
	Context context;//上下文
	Handler handler;//消息处理器
	private int offset = 0;//需要滚动到对齐位置的偏移量
	int visibleItems = 11; //中间可见的item条目数，一屏显示的条目数

	private float lastTouchY = 0;//记录最后一个触点的Y坐标，用于计算滑动距离
	float dividerTop;//开始和结束线的y坐标
	float dividerBottom;//开始和结束线的y坐标
	long lastTouchTime = 0; //按下时的时间,用于区分点击和滑动

	int viewWidth;//整个控件的宽度

	private boolean focused = false;//是否获得焦点，如果是的话则赋予高亮色

	private int selectedIndex;//选中项的索引
	boolean requestFocus = false;//是否获取焦点

	/**
	 * 半径
	 */
	int radius;
	/**
	 * 圆心的y坐标，radius / π
	 */
	int centerOffset;
	/**
	 * 总高度
	 */
	int totalHeight;

	/**
	 * Raw width spec saved by onMeasure; updateLayout reads only its size part into viewWidth.
	 */
	int measureSpecWidth;

	/**
	 * Baseline for the unit label, set in updateLayout slightly above the middle of the wheel.
	 */
	float labelY;

	// additional offset
	/**
	 * 选中的项和其中点的y坐标 之间的偏移量，默认初始化为 0
	 */
	int scrollOffset;

	/**
	 * 在原始的items中选中的索引
	 */
	int initialIndex;

	/**
	 * Item source; while it is null, updateLayout and onDraw do nothing.
	 */
	WheelAdapter adapter;

	/**
	 * Single worker thread for scroll and fling tasks. It is replaced on reattach because an
	 * executor that has been shut down rejects new tasks.
	 */
	ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> scheduledTask;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelScheduled();
		// shutdownNow also interrupts a task that is still running.
		scheduler.shutdownNow();
		super.onDetachedFromWindow();
	}

	private GestureDetector gestureDetector;

	/**
	 * 中间选中项的索引
	 */
	int drawIndex;

	boolean cyclic;//是否可以循环

	OnItemSelectedListener onItemSelectedListener;

	/**
	 * Whole items scrolled, truncated toward zero, so -3.2 items count as -3.
	 */
	int scrolledItems;

	int centerTextColor = getResources().getColor(AppColor.pickerview_wheelview_textcolor_center); //中间文字的颜色

	int outerTextColor = getResources().getColor(AppColor.pickerview_wheelview_textcolor_out);//上下item条目的文字颜色
	int highlightCenterTextColor = getResources().getColor(AppColor.pickerview_wheelview_textcolor_highlight_center); // 中间高亮区域的文字颜色
	int dividerColor = getResources().getColor(AppColor.pickerview_wheelview_textcolor_divider);//线的颜色

	/**
	 * 初始化画笔
	 *
	 */
	private void initPaints() {
		//计算选择项  和 其他项的 画笔
		outerPaint = new Paint();
		outerPaint.setColor(outerTextColor); //设置文字颜色
		outerPaint.setAntiAlias(true); //抗锯齿
		outerPaint.setTypeface(Typeface.MONOSPACE); //设置为等宽字体
		outerPaint.setTextSize(textSize);

		centerPaint = new Paint();
		centerPaint.setColor(centerTextColor);//文字颜色
		centerPaint.setAntiAlias(true);//抗锯齿
		centerPaint.setTextScaleX(1.1f);
		centerPaint.setTypeface(Typeface.MONOSPACE);
		centerPaint.setTextSize(textSize);

		dividerPaint = new Paint();
		dividerPaint.setColor(dividerColor);
		dividerPaint.setAntiAlias(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 初始化布局
	 * X Y坐标轴
	 */
	private void updateLayout() {
		if (adapter == null) {
			return;
		}

		// 边框宽度 dividerTop dividerBottom 之间是宽度
		measureItemBounds();
		// radius is the arc length of the half circle, (visibleItems - 1) item heights, and the
		// drawn circle's true radius is that divided by pi. For example, itemHeight 28 with 11
		// items gives radius 280, totalHeight 178 (the diameter) and centerOffset 89.
		radius = (int) (itemHeight * (visibleItems - 1)); //设置半径
		totalHeight = (int) ((2 * radius) / Math.PI); //设置总高度 半圆时候的高度
		centerOffset = (int) (radius / Math.PI);//设置半圆的Y原点
		viewWidth = MeasureSpec.getSize(measureSpecWidth);

		// The dividers enclose one item around the vertical middle; with totalHeight 178 and
		// itemHeight 28 they sit at 75 and 103.
		dividerTop = (totalHeight - itemHeight) / 2.0f;
		dividerBottom = (totalHeight + itemHeight) / 2.0f; //分割线宽度为 itemHeight

		labelY = (totalHeight + maxTextHeight) / 2.0f - 6;

		// The value -1 comes from init and means no start index was chosen. Cyclic wheels then
		// start mid-list, so 10 items give index 5.
		if (initialIndex == -1) {//如果选中项索引为-1 未进行过初始
			if (cyclic) { //循环状态下开始在中间
				initialIndex = (adapter.getItemsCount() + 1) / 2;
			} else {
				initialIndex = 0;
			}
		}
		drawIndex = initialIndex;
	}

	/**
	 * 测量条目宽高
	 * 根据最大的条目字符串宽度和文字高度
	 */
	private void measureItemBounds() {
		Rect rect = new Rect();//动态计算  边框
		// maxTextWidth and maxTextHeight only grow and are never reset, so they carry over between
		// calls. An empty adapter leaves the height at 0 and therefore itemHeight at 0.
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			String s1 = getItemText(adapter.getItem(i));
			centerPaint.getTextBounds(s1, 0, s1.length(), rect);
			int textWidth = rect.width();
			if (textWidth > maxTextWidth) {
				maxTextWidth = textWidth;
			}

			// Height is measured from a fixed two-character sample, giving the same value on every
			// pass, not from the item text.
			centerPaint.getTextBounds("星期", 0, 2, rect);
			int textHeight = rect.height();
			if (textHeight > maxTextHeight) {
				maxTextHeight = textHeight;
			}
		}

		// 计算后获取 item 高度
		itemHeight = maxTextHeight * 1.4f; //最大的文字高度 * 1.4 作为条目高度
	}

	private void init(Context context) {

		this.context = context;
		handler = new WheelMessageHandler(this);
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);//手势设置

		scrollOffset = 0;
		// initialIndex -1 marks the start index as unset for updateLayout.
		initialIndex = -1;

		initPaints();
	}

	public void cancelScheduled() {
		if (scheduledTask != null && !scheduledTask.isCancelled()) {
			scheduledTask.cancel(true);
			scheduledTask = null;
		}
	}

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			// Attributes are read before init, so the paints built there use the styled colours
			// and text size.
			TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.pickerview, 0, 0);
			gravity = a.getInt(AppStyleable.pickerview_gravity, gravity);
			outerTextColor = a.getColor(AppStyleable.pickerview_textColorOut, outerTextColor);
			centerTextColor = a.getColor(AppStyleable.pickerview_textColorCenter, centerTextColor);
			highlightCenterTextColor = a.getColor(AppStyleable.pickerview_highLight_textColorCenter,
					highlightCenterTextColor);
			dividerColor = a.getColor(AppStyleable.pickerview_dividerColor, dividerColor);
			textSize = a.getDimensionPixelOffset(AppStyleable.pickerview_textSize, textSize);
			requestFocus = a.getBoolean(AppStyleable.pickerview_isRequestFocus, requestFocus);
			cyclic = a.getBoolean(AppStyleable.pickerview_isCyclic, cyclic);
			label = a.getString(AppStyleable.pickerview_lable);
		}

		init(context);

		// Only focusable wheels track focus; while focused is true, onDraw paints the centered row
		// in the highlight colour.
		if (requestFocus) {
			setFocusable(true);
			setFocusableInTouchMode(true);

			setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					focused = hasFocus;
				}
			});
		}
	}

	/**
	 * 设置是否可以循环
	 *
	 * @param cyclic
	 */
	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public final void setTextSize(float size) {
		// Ignored while sizeLocked is true, which is its initial value; otherwise size is scaled
		// by display density, so 16 at density 2 gives 32 px.
		if (size > 0.0F && !sizeLocked) {
			this.textSize = (int) (context.getResources().getDisplayMetrics().density * size);
			this.outerPaint.setTextSize(this.textSize);
			this.centerPaint.setTextSize(this.textSize);
		}
	}

	boolean sizeLocked = true; //为true时不允许修改字体大小

	/**
	 * 设置 当前 item
	 * @param index
	 */
	public final void setCurrentItem(int index) {
		// Resetting scrollOffset makes the given index the anchor row at the center. There is no
		// range check here; onDraw clamps the index for non-cyclic wheels.
		initialIndex = index;
		scrollOffset = 0;
		invalidate(); //通知重绘
	}

	/**
	 * 设置选中监听器
	 * @param listener
	 */
	public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * 1.设置适配器 adapter
	 * 2.进行初始化View宽高
	 * 3.通知重绘
	 * @param adapter
	 */
	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;

		updateLayout();
		invalidate(); //通知重绘
	}

	/**
	 * 得到 adapter
	 * @return
	 */
	public final WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 得到 选中的索引
	 * @return
	 */
	public final int getCurrentItem() {
		// Returns the row last drawn between the dividers, so the value changes only after the
		// next onDraw.
		return selectedIndex;
	}

	protected final void notifySelected() {
		// Nothing is posted without a listener; the notifier runs 200 ms later on the UI thread.
		if (onItemSelectedListener != null)
			postDelayed(new SelectNotifier(this), 200L);
	}

	/**
	 * 按偏移量 offset 滚动，flags 为 1 或 2 时先对齐到最近的条目
	 * @param flags
	 */
	void startFling(int flags) {
		cancelScheduled();
		// Flags 1 and 2 replace offset with the shortest move to the nearest item boundary, and
		// adding itemHeight keeps the remainder positive for negative offsets. For example,
		// itemHeight 28 and scrollOffset -90 give remainder 22, which is over half an item, so
		// offset 6 moves the wheel to -84. Other flags keep the offset set by the caller.
		if (flags == 1 || flags == 2) {//对齐到最近的条目
			offset = (int) (((scrollOffset % itemHeight) + itemHeight) % itemHeight);
			if (offset > itemHeight / 2.0f) {
				offset = (int) (itemHeight - offset);
			} else {
				offset = -offset;
			}
		}
		// The task reruns 10 ms after each run ends; it is kept so that the next touch or fling
		// can cancel it.
		scheduledTask = scheduler.scheduleWithFixedDelay(new ScrollTask(this, offset), 0L, 10L, TimeUnit.MILLISECONDS);
	}

	protected final void startSmoothScroll(float f) {
		cancelScheduled();
		scheduledTask = scheduler.scheduleWithFixedDelay(new FlingTask(this, f), 0L, 5L, TimeUnit.MILLISECONDS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter != null) {
			Object[] aobj = new Object[visibleItems]; //存放一组可见的item
			scrolledItems = (int) (scrollOffset / itemHeight); //已滚动过的条目数
			// % binds before +, so drawIndex is initialIndex plus scrolledItems modulo the count;
			// 10 items, initialIndex 5 and scrolledItems -3 give 2. An empty adapter throws here:
			// cyclic wheels skip drawing, others carry on and clamp.
			try {
				//转到的偏移量 取余 数组大小
				drawIndex = initialIndex + scrolledItems % adapter.getItemsCount(); //滑动到指定的item 当前的索引
			} catch (ArithmeticException e) {
				System.out.println("\u51fa\u9519\u4e86\uff01adapter.getItemsCount() == 0\uff0c\u8054\u52a8\u6570\u636e\u4e0d\u5339\u914d");
				if (cyclic) {
					return;
				}
			}
			// A single add or subtract of the count is enough while initialIndex is in range,
			// because the modulo kept the step smaller than the count.
			if (!cyclic) {//是否可以循环
				if (drawIndex < 0) //重置drawIndex 的值
					drawIndex = 0;
				if (drawIndex > adapter.getItemsCount() - 1)
					drawIndex = adapter.getItemsCount() - 1;
			} else {
				if (drawIndex < 0) {
					drawIndex = adapter.getItemsCount() + drawIndex;
				}
				if (drawIndex > adapter.getItemsCount() - 1) {
					drawIndex = drawIndex - adapter.getItemsCount();
				}
			}

			// Pixel remainder within one item, negative for negative offsets; -90 with itemHeight
			// 28 gives -6.
			int j1 = (int) (scrollOffset % itemHeight); // # of pixels that the items are offset

			for (int k1 = 0; k1 < visibleItems; k1++) {
				// Row k1 shows the item visibleItems/2 - k1 places before drawIndex, so with 11
				// rows k1 = 5 is drawIndex. Out-of-range rows of non-cyclic wheels stay blank.
				int l1 = drawIndex - (visibleItems / 2 - k1);
				if (cyclic) {
					// wrapIndex only sees a nonempty adapter here, because cyclic drawing already
					// returned when the count was 0.
					int wrapped = wrapIndex(l1);
					aobj[k1] = adapter.getItem(wrapped);
				} else if (l1 < 0) {
					aobj[k1] = "";//如果索引小于0 则进行空赋值
				} else if (l1 > adapter.getItemsCount() - 1) {
					aobj[k1] = "";//如果 索引 大于 适配器数量 则直接进行空赋值
				} else {
					aobj[k1] = adapter.getItem(l1);
				}
			}
			//绘制上下分割线
			canvas.drawLine(0.0F, dividerTop, viewWidth, dividerTop, dividerPaint);
			canvas.drawLine(0.0F, dividerBottom, viewWidth, dividerBottom, dividerPaint);
			// 绘制单位label
			if (label != null) {
				// The label is right-aligned to the view edge using the summed glyph widths.
				int labelX = viewWidth - measureTextWidth(centerPaint, label);
				canvas.drawText(label, labelX, labelY, centerPaint);
			}

			//进行偏移量计算并绘制条目项
			//绘制组数量为 可视项的数量
			for (int i1 = 0; i1 < visibleItems; i1++) {
				canvas.save(); //将当前的matrix和clip stack的复制一份，放在了save stack的最上面。
				//待画到的位置 - 当前的偏移数 / 圆的半径
				float f1 = maxTextHeight * 1.4f; //每一个Item的高度
				// The row's place along the arc becomes an angle between 0 and pi, and rows at or
				// beyond either end are skipped. With no scroll and 11 rows, rows 0 and 10 land
				// exactly on the ends, so 9 rows are drawn.
				double angle = (i1 * f1 - j1) * Math.PI / radius;
				float angleDeg = (float) (90D - (angle / Math.PI) * 180D);

				if (angleDeg >= 90F || angleDeg <= -90F) {
					canvas.restore();
				} else {
					String text = getItemText(aobj[i1]);

					int offsetX = 0;
					if (!TextUtils.isEmpty(label)) {
						Rect rect = new Rect();
						centerPaint.getTextBounds(label, 0, label.length(), rect);
						// Centered text shifts left by the label width plus 19 px, leaving room
						// for the label.
						offsetX = rect.width() + 19;
					}
					calcCenterX(text, offsetX);
					calcOuterX(text, offsetX);

					// The row's top is its height on the circle, centerOffset times (1 - cos),
					// less half the squashed text height; angle pi/2 with centerOffset 89 and text
					// height 20 gives 79.
					float translateY = (float) (centerOffset - Math.cos(angle) * centerOffset
							- ((Math.sin(angle) * maxTextHeight) / 2D));
					canvas.translate(0.0F, translateY);
					// Scaling by sin(angle) flattens rows near the top and bottom, which produces
					// the curved look.
					canvas.scale(1.0F, (float) Math.sin(angle));

					// A row crossing the top divider is split by clipping: the part above uses the
					// outer paint at 0.8 scale, and the part below uses the center paint.
					if (translateY <= dividerTop && maxTextHeight + translateY >= dividerTop) {
						//条目经过第一条线
						canvas.save();
						canvas.clipRect(0, 0, viewWidth, dividerTop - translateY);
						canvas.scale(1.0F, (float) Math.sin(angle) * 0.8f);
						canvas.drawText(text, outerTextX, maxTextHeight, outerPaint);
						canvas.restore();

						canvas.save();
						canvas.clipRect(0, dividerTop - translateY, viewWidth, (int) (f1));
						canvas.scale(1.0F, (float) Math.sin(angle) * 1.0f);
						canvas.drawText(text, centerTextX, maxTextHeight - 6, centerPaint);
						canvas.restore();
					} else if (translateY <= dividerBottom && maxTextHeight + translateY >= dividerBottom) {
						//条目经过第二条线
						canvas.save();
						canvas.clipRect(0, 0, viewWidth, dividerBottom - translateY);
						canvas.scale(1.0F, (float) Math.sin(angle) * 1.0f);
						canvas.drawText(text, centerTextX, maxTextHeight - 6, centerPaint);
						canvas.restore();

						canvas.save();
						canvas.clipRect(0, dividerBottom - translateY, viewWidth, (int) (f1));
						canvas.scale(1.0F, (float) Math.sin(angle) * 0.8f);
						canvas.drawText(text, outerTextX, maxTextHeight, outerPaint);
						canvas.restore();
					} else if (translateY >= dividerTop && translateY + maxTextHeight <= dividerBottom) {
						//条目在第一条线和第二条线之间
						canvas.clipRect(0, 0, viewWidth, (int) (f1));
						// Only a row wholly between the dividers updates selectedIndex, which is
						// found by item through indexOf; if the item is not found, the old index
						// stays. The shared paint colour is reset afterwards.
						if (focused) {
							centerPaint.setColor(highlightCenterTextColor);
						} else {
							centerPaint.setColor(centerTextColor);
						}
						canvas.drawText(text, centerTextX, maxTextHeight - 6, centerPaint);
						int currentItem = adapter.indexOf(aobj[i1]);
						if (currentItem != -1) {
							selectedIndex = currentItem;
						}
						centerPaint.setColor(centerTextColor);
					} else {
						//条目在分割线之外
						canvas.save();
						canvas.clipRect(0, 0, viewWidth, (int) (f1));
						canvas.scale(1.0F, (float) Math.sin(angle) * 0.8f);
						canvas.drawText(text, outerTextX, maxTextHeight, outerPaint);
						canvas.restore();
					}
					canvas.restore();
				}
			}
		}
	}

	/**
	 * Recursively adds or subtracts the count until the index is in range; with 10 items, -13
	 * becomes -3 and then 7.
	 */
	private int wrapIndex(int i) {
		int newIndex = i;
		if (newIndex < 0) {
			newIndex = adapter.getItemsCount() + newIndex;
			newIndex = wrapIndex(newIndex);
		} else if (newIndex > adapter.getItemsCount() - 1) {
			newIndex = newIndex - adapter.getItemsCount();
			newIndex = wrapIndex(newIndex);
		}
		return newIndex;
	}

	private String getItemText(Object item) {
		String itemText = "";
		if (item != null) {
			// Items may supply their own text through LabelProvider; null items show as empty
			// text.
			if (item instanceof LabelProvider) {
				itemText = ((LabelProvider) item).getLabel();
			} else {
				itemText = item.toString();
			}
		}
		return itemText;
	}

	/**
	 * figure out the actual offset of drawing text
	 * according to the given text and the layouting direction
	 *
	 * @param text
	 * @param offsetRight
	 */
	private void calcCenterX(String text, int offsetRight) {
		Rect rect = new Rect();
		centerPaint.getTextBounds(text, 0, text.length(), rect);
		// Gravity values other than CENTER, RIGHT and LEFT leave the previous x unchanged. RIGHT
		// keeps a 19 px margin when there is no label.
		switch (gravity) {
			case Gravity.CENTER:
				centerTextX = (int) ((viewWidth - rect.width() - offsetRight) * 0.5);
				break;

			case Gravity.RIGHT:
				if (offsetRight == 0) {
					offsetRight = 19;
				}
				centerTextX = viewWidth - rect.width() - offsetRight;
				break;

			case Gravity.LEFT:
				centerTextX = 0;
				break;
		}
	}

	/**
	 * figure out the actual offset of drawing text
	 * according to the given text and the layouting direction
	 *
	 * @param text
	 * @param offsetRight
	 */
	private void calcOuterX(String text, int offsetRight) {
		Rect rect = new Rect();
		outerPaint.getTextBounds(text, 0, text.length(), rect);
		// Same placement as calcCenterX, but measured with the outer paint, which lacks the 1.1
		// horizontal text scale.
		switch (gravity) {
			case Gravity.CENTER:
				outerTextX = (int) ((viewWidth - rect.width() - offsetRight) * 0.5);
				break;

			case Gravity.RIGHT:
				if (offsetRight == 0) {
					offsetRight = 19;
				}
				outerTextX = viewWidth - rect.width() - offsetRight;
				break;

			case Gravity.LEFT:
				outerTextX = 0;
				break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the half circle's diameter, and width is the spec's size whatever its mode.
		// Without an adapter, updateLayout returns early and the previous sizes, initially 0, are
		// used.
		measureSpecWidth = widthMeasureSpec;
		updateLayout();
		setMeasuredDimension(viewWidth, totalHeight);
	}

	/**
	 * 整个的触摸事件在这里进行监听，滚动 ，点击，抬起
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first; on release, an event it consumed skips the tap and
		// snap logic below.
		boolean eventConsumed = gestureDetector.onTouchEvent(event);
		float distance;//根据移动的Y坐标轴来得到滑动像素差
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down event stops any running scroll so the finger takes over, and records the
				// time used to tell taps from holds.
				lastTouchTime = System.currentTimeMillis(); //记录第一次点击的时间
				cancelScheduled();
				lastTouchY = event.getRawY();//获得原始坐标轴的Y
				break;
			case MotionEvent.ACTION_MOVE:
				distance = lastTouchY - event.getRawY();
				lastTouchY = event.getRawY();
				// The compound assignment truncates the float distance back into the int offset.
				scrollOffset += distance;
				if (!cyclic) {//不循环的情况下进行顶部和底部的处理
					// Non-cyclic limits run from -initialIndex items to the last item. Once a move
					// would come within 0.3 item of a limit, that limit becomes the previous
					// offset, refusing further motion that way. For example, with itemHeight 28
					// and top 0, a move from 10 to 5 is pushed back to 10.
					float top = -initialIndex * itemHeight;
					float bottom = (adapter.getItemsCount() - 1 - initialIndex) * itemHeight;
					if (scrollOffset - itemHeight * 0.3 < top)
						top = scrollOffset - distance;
					else if (scrollOffset + itemHeight * 0.3 > bottom)
						bottom = scrollOffset - distance;

					if (scrollOffset < top) {
						scrollOffset = (int) top;
					} else if (scrollOffset > bottom) {
						scrollOffset = (int) bottom;
					}
				}
				break;
			default:
				if (!eventConsumed) {
					//计算每一项 的ACTION_UP的item项为多少，考虑半圆的立体模型，转化以下，计算反余弦，转化为半圆的弧长
					float y = event.getY();
					// Inverts the projection: acos gives the touch's angle on the circle, and
					// multiplying by centerOffset gives its arc length. With centerOffset 89, a
					// tap at y 89 gives about 140, which rounds to row 5 of 11 (the center), while
					// y 0 gives row 0.
					double l = Math.acos((centerOffset - y) / centerOffset) * centerOffset;
					int circlePosition = (int) ((l + itemHeight / 2) / itemHeight);//根据半圆进行列表分布

					float extraOffset = (scrollOffset % itemHeight + itemHeight) % itemHeight;

					// offset is the pixel move that brings the tapped row to the center, less the
					// part of an item already scrolled; a tap on row 0 with aligned scroll gives
					// -140, five items back.
					offset = (int) ((circlePosition - visibleItems / 2) * itemHeight - extraOffset);
					// Holds longer than 120 ms snap through startFling(2), which replaces the tap
					// offset; quick taps keep it through startFling(0).
					if ((System.currentTimeMillis() - lastTouchTime) > 120) { //按下超过120毫秒
						startFling(2);
					} else {
						startFling(0);
					}
				}
				break;
		}
		// Every event is consumed and triggers a redraw.
		invalidate();
		return true;
	}

	public int getItemsCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Sums each glyph width rounded up, so the result can exceed the paint's own measurement by up
	 * to a pixel per character; null or empty text gives 0.
	 */
	public int measureTextWidth(Paint paint, String text) {
		int width = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Arrow keys move one item from the last drawn selection, within bounds, re-anchor the
		// wheel through setCurrentItem and send message 3000 to the handler.
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//按向下键
			int itemsCount = getItemsCount();
			int currentItem = getCurrentItem() + 1;
			if (itemsCount != 0 && currentItem < itemsCount) {
				setCurrentItem(currentItem);
				handler.sendEmptyMessage(3000);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {//按向上键
			int itemsCount = getItemsCount();
			int currentItem = getCurrentItem() - 1;
			if (itemsCount != 0 && currentItem >= 0) {
				setCurrentItem(currentItem);
				handler.sendEmptyMessage(3000);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
}
