package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellavia.sloth.app.res.AppResDrawable;

/**
 * An on/off switch drawn from two bitmaps. A click toggles it.
 */
public class WiperSwitch extends View implements View.OnClickListener {
	// 声明WiperSwitch中的图片和显示为打开和关闭状态的代表值
	private Bitmap onBitmap, offBitmap;
	private boolean pressed = false, checked = false, lastChecked = false;
	// 显示为打开和关闭状态的代表值的X坐标值
	private float thumbX;
	private OnChangedListener listener;
	private int activePointerId = -1;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint();

	// 构造函数
	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WiperSwitch(Context context) {
		super(context);
		init();
	}

	private void init() {
		// 打开和关闭状态需要显示的图片
		onBitmap = BitmapFactory.decodeResource(getResources(), AppResDrawable.on);
		offBitmap = BitmapFactory.decodeResource(getResources(), AppResDrawable.off);

		// 设置WiperSwitch宽度和高度
		setMinimumHeight(onBitmap.getHeight());
		setMinimumWidth(onBitmap.getWidth());

		// 设置该WiperSwitch的OnClickListener事件监听对象为自己
		setOnClickListener(this);
	}

	/**
	 * 在该View上绘制需要显示的图像
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (checked == false) {
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}

	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes state without calling the listener. Only onClick notifies it.
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			thumbX = offBitmap.getWidth();
		} else {
			thumbX = 0;
		}
		lastChecked = checked;
		this.checked = checked;
		invalidate();
	}

	/**
	 * The callback used to indicate the user changes the state of the wiper
	 * switch. When the user switches the wiper switch, onChanged(WiperSwitch
	 * sw, boolean state) is toggled and the new state is passed through to the
	 * callback.
	 * 
	 */
	public static interface OnChangedListener {
		void onChanged(WiperSwitch sw, boolean checked);
	}

	/**
	 * 单击后的动作
	 */
	@Override
	public void onClick(View v) {
		// The listener receives the state after the toggle.
		setChecked(!checked);
		if (listener != null) {
			listener.onChanged(this, checked);
		}
		invalidate();
	}

	public boolean getChecked() {
		return checked;
	}

}
