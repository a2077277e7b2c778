package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import chen.xiaowu.pub.ColorRes;

/**
 * 音量圈：围着唯一的子 View(如话筒图标)画圆。setProgress 给出音量，外圈的半径随音量变；
 * 内圈从子 View 的边缘每 120 毫秒向外扩一次(RoundProTickThread)，到外圈后回到边缘。
 * 音量停止更新一段时间(countdown 减到 0)后圆圈不再画出。
 */
public class ViewRoundPro extends FrameLayout {
	// 每次 setProgress 后圆圈显示的节拍数(约 1.2 秒)
	private static final int SHOW_TICKS = 10;
	float minRadius = 0;
	float maxRadius = 0;
	float currentRadius = 0;
	int countdown = 0;
	RoundProTickThread tickThread;
	Handler redrawHandler;
	private int max = 100;
	private int progress = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewRoundPro(Context context) {
		super(context);
		init();
	}

	public ViewRoundPro(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewRoundPro(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		redrawHandler = new RoundProRedrawHandler(this);
		setWillNotDraw(false);
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * 音量，0..max；可在任何线程调用
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		countdown = SHOW_TICKS;
		updateMaxRadius();
		synchronized (this) {
			if (tickThread == null || !tickThread.running) {
				tickThread = new RoundProTickThread(this);
				tickThread.start();
			}
		}
		redrawHandler.sendEmptyMessage(0);
	}

	/**
	 * 停止转动并擦掉圆圈
	 */
	public void clear() {
		synchronized (this) {
			if (tickThread != null) {
				tickThread.cancel();
				tickThread = null;
			}
		}
		progress = 0;
		countdown = 0;
		currentRadius = minRadius;
		redrawHandler.sendEmptyMessage(0);
	}

	/**
	 * 新的一轮：音量归零，圆圈从子 View 的边缘开始
	 */
	public void reset() {
		clear();
		minRadius = 0;
		maxRadius = 0;
		currentRadius = 0;
	}

	// 外圈半径：音量 0 为子 View 的边缘，max 为本 View 的边缘
	private void updateMaxRadius() {
		float limit = Math.min(getWidth(), getHeight()) / 2f;
		float min = minRadius > 0 ? minRadius : childRadius();
		int m = max > 0 ? max : 1;
		int p = Math.max(0, Math.min(progress, m));
		maxRadius = min + (limit - min) * p / m;
	}

	private float childRadius() {
		if (getChildCount() == 0)
			return 0;
		View child = getChildAt(0);
		return Math.min(child.getWidth(), child.getHeight()) / 2f;
	}

	@Override
	protected void onDetachedFromWindow() {
		synchronized (this) {
			if (tickThread != null) {
				tickThread.cancel();
				tickThread = null;
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (countdown > 0 && maxRadius > 0) {
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				cx = (child.getLeft() + child.getRight()) / 2f;
				cy = (child.getTop() + child.getBottom()) / 2f;
			}
			int color = getResources().getColor(ColorRes.color_pub_dialog);
			// 外圈：音量
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			paint.setAlpha(60);
			canvas.drawCircle(cx, cy, maxRadius, paint);
			// 内圈：向外扩的波纹
			if (currentRadius > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(Math.max(2, maxRadius / 30));
				paint.setAlpha(160);
				canvas.drawCircle(cx, cy, currentRadius, paint);
			}
		}
		super.dispatchDraw(canvas);
	}
}
