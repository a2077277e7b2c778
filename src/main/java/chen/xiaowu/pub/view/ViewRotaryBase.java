package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘菜单：子 View 等距排在一个圆上，随 angle(单位是圈，顺时针为正)一起转。
 * 拖动转动，快速滑动后减速转动；子 View 仍可点击。
 */
public class ViewRotaryBase extends FrameLayout {
	// 当前角度，单位是圈
	float angle = 0;
	// 每启动一个 RotaryFlingThread 加一，旧的线程据此取消
	int flingGeneration = 0;
	List flingThreads = new ArrayList();
	// 手势上一次的点
	PointF touchPoint;
	private Handler handler;
	private GestureDetector detector;
	private float downX, downY;
	private int touchSlop;

	public ViewRotaryBase(Context context) {
		super(context);
		init(context);
	}

	public ViewRotaryBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRotaryBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		handler = new RotaryBaseHandler(this);
		detector = new GestureDetector(context, new RotaryBaseGestureListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	/**
	 * 以 speedRatio 圈的距离减速转动，约 duration 毫秒
	 */
	public void startRotation(float speedRatio, int duration) {
		fling(speedRatio, duration);
	}

	void fling(float speedRatio, int duration) {
		new RotaryFlingThread(this, speedRatio, duration).start();
	}

	/**
	 * 转过 d 圈，可在任何线程调用
	 */
	void rotateBy(float d) {
		angle += d;
		handler.sendEmptyMessage(1024);
	}

	// 把子 View 按当前角度摆到圆上
	private void placeChildren() {
		int n = getChildCount();
		if (n == 0)
			return;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		int maxChild = 0;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		float r = Math.min(cx, cy) - maxChild / 2f;
		if (r < 0)
			r = 0;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			double a = 2 * Math.PI * (angle + (float) i / n) - Math.PI / 2;
			int x = (int) (cx + r * Math.cos(a) - child.getMeasuredWidth() / 2f);
			int y = (int) (cy + r * Math.sin(a) - child.getMeasuredHeight() / 2f);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		placeChildren();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 角度可能在上次布局后变了
		placeChildren();
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchPoint = null;
			detector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// 拖动超过阈值时由转盘接管
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)
				return true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
