package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 抽奖转盘。angle 是转过的圈数(1 = 一整圈，顺时针为正)。
 * 盘面是 SECTORS 个扇区，第 0 个从正上方开始顺时针排列；有图片(src)时转动图片，否则画出扇区。
 * 正上方的指针指着的扇区就是结果。
 */
public class ViewRotary extends ImageView {
	// 奖品的个数
	private static final int SECTORS = 9;
	// 转动中(手势或线程)
	boolean busy = false;
	// 当前角度，单位是圈
	float angle = 0;
	// 1024 重画，1025 通知 flingListener
	Handler handler;
	FlingListener flingListener;
	// 手势上一次的点
	PointF lastPoint;
	SpinThread spinThread;
	private GestureDetector detector;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewRotary(Context context) {
		super(context);
		init(context);
	}

	public ViewRotary(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		handler = new RotaryHandler(this);
		detector = new GestureDetector(context, new RotaryGestureListener(this));
	}

	public void setmOnListener(FlingListener listener) {
		this.flingListener = listener;
	}

	public boolean isRotating() {
		return busy;
	}

	/**
	 * 开始匀速转动，直到 stopRotate
	 */
	public void startRotate() {
		if (spinThread != null)
			spinThread.stopSpinning();
		new SpinThread(this).start();
	}

	public void stopRotate() {
		if (spinThread != null) {
			spinThread.stopSpinning();
			spinThread = null;
		}
		angle = angle % 1;
	}

	/**
	 * 转几圈后减速，停在第 index 个扇区；结束时 flingListener.onFlingFinished(false)。
	 * index 不在范围内时原地结束。
	 */
	public void rotateTo(int index) {
		if (index < 0 || index >= SECTORS) {
			fling(0, angle, 1, false);
			return;
		}
		// 扇区中心转到正上方的角度，再加三圈
		float target = (float) Math.floor(angle) + 3 + (1 - (index + 0.5f) / SECTORS);
		fling(target - angle, target, 3000, false);
	}

	/**
	 * 转过 angleDelta 圈
	 */
	void rotate(float angleDelta) {
		angle += angleDelta;
		handler.sendEmptyMessage(1024);
	}

	/**
	 * 减速转过 distance 圈，最后停在 targetAngle
	 */
	void fling(float distance, float targetAngle, int steps, boolean notify) {
		new FlingThread(this, distance, targetAngle, steps, notify).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 转动中不接受手势
		if (busy)
			return true;
		return detector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		canvas.save();
		canvas.rotate(angle * 360, cx, cy);
		if (getDrawable() != null) {
			super.onDraw(canvas);
		} else {
			RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < SECTORS; i++) {
				paint.setColor(i % 2 == 0 ? Color.rgb(0xff, 0xc1, 0x07) : Color.rgb(0xff, 0x70, 0x43));
				canvas.drawArc(oval, -90 + i * 360f / SECTORS, 360f / SECTORS, true, paint);
			}
			// 扇区的编号
			paint.setColor(Color.BLACK);
			paint.setTextSize(r / 6);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < SECTORS; i++) {
				double a = Math.toRadians(-90 + (i + 0.5) * 360f / SECTORS);
				canvas.drawText(String.valueOf(i + 1), cx + (float) (Math.cos(a) * r * 0.7),
						cy + (float) (Math.sin(a) * r * 0.7) + r / 18, paint);
			}
		}
		canvas.restore();
		// 正上方的指针
		Path pointer = new Path();
		pointer.moveTo(cx - r / 10, cy - r);
		pointer.lineTo(cx + r / 10, cy - r);
		pointer.lineTo(cx, cy - r + r / 5);
		pointer.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawPath(pointer, paint);
	}
}
