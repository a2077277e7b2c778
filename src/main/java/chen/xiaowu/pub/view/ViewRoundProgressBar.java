package chen.xiaowu.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.Styleable;

/**
 * 圆环进度条，属性见 Styleable.RoundProgressBar：
 * 圆环颜色、进度颜色、圆环宽度、中间百分比的颜色和字体大小、最大进度、是否显示百分比、
 * 空心(STROKE，画圆弧)或实心(FILL，画扇形)。setProgress 可在任何线程调用。
 */
public class ViewRoundProgressBar extends View {
	private static final int STROKE = 0;
	private static final int FILL = 1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private volatile int progress;
	private boolean textIsDisplayable;
	private int style;

	public ViewRoundProgressBar(Context context) {
		this(context, null);
	}

	public ViewRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.RoundProgressBar);
		roundColor = array.getColor(Styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = array.getColor(Styleable.RoundProgressBar_roundProgressColor, Color.rgb(0x33, 0x99, 0xff));
		roundWidth = array.getDimension(Styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = array.getColor(Styleable.RoundProgressBar_textColor, Color.rgb(0x33, 0x99, 0xff));
		textSize = array.getDimension(Styleable.RoundProgressBar_textSize, 15 * density);
		max = array.getInteger(Styleable.RoundProgressBar_max, 100);
		textIsDisplayable = array.getBoolean(Styleable.RoundProgressBar_textIsDisplayable, true);
		style = array.getInt(Styleable.RoundProgressBar_style, STROKE);
		array.recycle();
	}

	public synchronized void setMax(int max) {
		if (max > 0)
			this.max = max;
		progress = Math.min(progress, this.max);
		postInvalidate();
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 0..max，超出的部分按边界算
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		if (radius <= 0)
			return;
		// 圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(cx, cy, radius, paint);
		// 进度
		int p = progress;
		int m = max;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (p != 0)
				canvas.drawArc(oval, -90, 360f * p / m, true, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, -90, 360f * p / m, false, paint);
		}
		// 百分比
		int percent = (int) (100f * p / m);
		if (textIsDisplayable && style == STROKE) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(percent + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
