/*
 * Draws an ellipse inside each child's bounds, or one over the whole view when it has no children,
 * plus a grey disc with a short label at highlightPoint. getPointAt turns the wall clock into a
 * point on those ellipses. The point goes down one side of each child's ellipse in order, then
 * back up the other sides in reverse order, so the path repeats every period. setText builds its
 * paint from textSize, so it must run after that size is read. An animation thread is started in
 * init, and again on attach when detach has cleared the field.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import chen.xiaowu.pub.ColorRes;
import chen.xiaowu.pub.DimenRes;

/**
 * Run round child views
 */
public class ViewRunRound extends LinearLayout {
	private float strokeWidth = 0, textSize = 0;
	Paint textPaint;
	String text;
	float textHeight, textWidth;
	PointF highlightPoint = null;
	Context context;
	volatile RunRoundThread thread;

	/**
	 * Constructor
	 */
	public ViewRunRound(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Constructor
	 */
	public ViewRunRound(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Constructor
	 */
	@SuppressLint("NewApi")
	public ViewRunRound(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Compute angle on ellipse
	 */
	public static double computeAngle(boolean forward, float progress) {
		// Progress 0 maps to -π/2, the top of the ellipse in screen coordinates. Forward angles
		// grow and move clockwise on screen, while backward ones shrink from 3π/2. At p = 0.25 the
		// forward angle is 0 (right edge) and the backward angle is π (left edge).
		double forwardAngle = (2 * progress * Math.PI - Math.PI / 2);
		double backAngle = ((1 - progress) * 2 * Math.PI - Math.PI / 2);
		return forward ? forwardAngle : backAngle;
	}

	/**
	 * Compute point on ellipse
	 */
	public static PointF pointOnEllipse(float centerX, float centerY, float a,
			float b, double angle) {
		return new PointF((float) (centerX + a * Math.cos(angle)),
				(float) (centerY + b * Math.sin(angle)));
	}

	/**
	 * Initialize view
	 */
	private void init() {
		// Set default background color
		if (getBackground() == null) {
			// A LinearLayout with no background skips its own onDraw, so giving it a transparent
			// one lets the outlines and the highlight be painted.
			setBackgroundColor(0);
		}
		// Resource sizes
		strokeWidth = getResources().getDimension(DimenRes.d_20);
		textSize = getResources().getDimension(
				DimenRes.dimen_pub_font_size_sssss);
		setText("解题8");
		// Start animation thread; it runs while it is this view's thread
		thread = new RunRoundThread(this);
		thread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The thread from init is still set on first attach, so a new one starts only after a
		// detach has cleared the field.
		if (thread == null) {
			thread = new RunRoundThread(this);
			thread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		thread = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Compute current highlight point
	 */
	@SuppressLint("NewApi")
	public PointF getPointAt(long millis) {
		// With no children the count is taken as 1, and the whole view acts as the single ellipse.
		int childrenCount = getChildCount() > 0 ? getChildCount() : 1;
		// Current millis
		long now = System.currentTimeMillis();
		// Duration for a direction
		long portion = millis / (childrenCount * 2);
		// Consumed millis
		long progressMillis = now % (portion * childrenCount * 2);
		// Index of the child view
		int index = (int) (progressMillis / portion);
		// The period is split into 2n slots of one portion each. Slots 0 to n-1 cover the first
		// half of each child's ellipse, even slots forward and odd slots backward, and slots n to
		// 2n-1 revisit the children in reverse order for the second half.
		boolean forward = true;
		// Progress on portion
		float progressPortion = progressMillis % portion / (portion * 2.0f);
		// Calculate proper values
		if (index > childrenCount - 1) {
			// For example, with n = 2 and millis = 4000, each portion is 1000. Slot 2 maps to
			// child 1, backward, with progress from 0.5 to 1, and slot 3 maps to child 0, forward,
			// with progress from 0.5 to 1. The period is portion * 2n, which is a little under
			// millis when it does not divide evenly.
			progressPortion += 0.5;
			forward = index % 2 == 0 ? false : true;
			index = 2 * childrenCount - index - 1;
		} else if (index % 2 == 1) {
			forward = false;
		} else {
			forward = true;
		}
		// Child view
		View childView = getChildCount() > 0 ? getChildAt(index) : this;
		// Calculate current position
		return getChildCount() > 0 ? pointOnEllipse(
				(childView.getX() + childView.getRight()) / 2,
				(childView.getY() + childView.getBottom()) / 2,
				childView.getWidth() / 2, childView.getHeight() / 2,
				computeAngle(forward, progressPortion)) : pointOnEllipse(
				childView.getWidth() / 2, childView.getHeight() / 2,
				childView.getWidth() / 2, childView.getHeight() / 2,
				computeAngle(forward, progressPortion));
	}

	/**
	 * Draw child view outlines
	 */
	public void drawChildOutlines(Canvas canvas) {
		// Create paint
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStrokeWidth(strokeWidth);
		p.setColor(context.getResources().getColor(ColorRes.color_pub_dialog));
		p.setStyle(Paint.Style.STROKE);
		// Draw outline
		if (getChildCount() == 0) {
			// Without children, one ellipse fills the view bounds, matching the fallback in
			// getPointAt.
			canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), p);
		} else {
			for (int x = 0; x < getChildCount(); x++) {
				canvas.drawOval(new RectF(getChildAt(x).getLeft(), getChildAt(
						x).getTop(), getChildAt(x).getRight(), getChildAt(x)
						.getBottom()), p);
			}
		}
	}

	/**
	 * Set text for highlight point
	 */
	public void setText(String text) {
		this.text = text;
		// Create paint
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(context.getResources().getColor(
				ColorRes.color_pub_dialog));
		// Calculate text height and length
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Height and width give the disc radius in onDraw as half the text box diagonal, so a 30
		// by 40 box gives 25.
		textHeight = fontMetrics.bottom - fontMetrics.top;
		textWidth = textPaint.measureText(this.text);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw child outline
		drawChildOutlines(canvas);
		// Draw highlight point
		if (null != highlightPoint) {
			textPaint.setStyle(Paint.Style.FILL);
			// The text paint is shared by the disc and the label, so its colour is switched to
			// light grey for the disc and restored before the text is drawn.
			textPaint.setColor(Color.LTGRAY);
			canvas.drawCircle(
					highlightPoint.x,
					highlightPoint.y,
					(float) Math.sqrt(Math.pow(textHeight / 2, 2)
							+ Math.pow(textWidth / 2, 2)), textPaint);
			textPaint.setColor(context.getResources().getColor(
					ColorRes.color_pub_dialog));
			textPaint.setStyle(Paint.Style.FILL);
			// The text is centred horizontally on the point, and the quarter-height shift moves
			// the baseline down so the glyphs sit roughly around it.
			canvas.drawText(text, highlightPoint.x - textWidth / 2,
					highlightPoint.y + textHeight / 4, textPaint);
		}
	}
}
