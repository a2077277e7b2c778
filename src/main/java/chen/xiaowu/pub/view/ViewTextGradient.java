package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that shows a gradient shine
 */
public class ViewTextGradient extends TextView {
	// View width
	private int viewWidth = 0;
	// Text paint
	private Paint paint;
	// Linear gradient
	private LinearGradient gradient;
	// Gradient offset
	private int scrollOffset = 0;
	// Gradient matrix
	private Matrix gradientMatrix;
	// Play animation
	private boolean animating = true;

	/**
	 * Constructor
	 */
	public ViewTextGradient(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 */
	public ViewTextGradient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor
	 */
	public ViewTextGradient(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animating && gradientMatrix != null) {
			// Each frame steps width/10, cycling from -width to 2*width. Width 300 gives steps of
			// 30 over about 31 frames, roughly 1.5 s per sweep at 50 ms.
			scrollOffset += viewWidth / 10;
			if (scrollOffset > viewWidth * 2)
				scrollOffset = -viewWidth;
			// Translate the gradient to the next position
			gradientMatrix.setTranslate(scrollOffset, 0);
			gradient.setLocalMatrix(gradientMatrix);
			// Each draw schedules the next one, so the sweep runs for as long as animating is
			// true.
			postInvalidateDelayed(50);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gradient is built once, at the first nonzero width. Later size changes keep the old
		// width.
		if (viewWidth == 0) {
			// Get view width
			viewWidth = getMeasuredWidth();
			// The measured width may still be 0 here; in that case setup is retried on the next
			// size change.
			if (viewWidth > 0) {
				// Get the paint of the text
				paint = getPaint();
				// Get the text color
				int textColor = getCurrentTextColor();
				// Create a gradient
				gradient = new LinearGradient(-viewWidth, 0,.0f, 0, new int[] {
						Color.argb(66, Color.red(textColor),
								Color.green(textColor), Color.blue(textColor)),
						textColor,
						Color.argb(66, Color.red(textColor),
								Color.green(textColor), Color.blue(textColor)) },
						new float[] { .0f, .5f, 1.0f }, Shader.TileMode.CLAMP);
				// Use the gradient on the paint of the text
				paint.setShader(gradient);
				// Created last, so onDraw's null check starts the animation only after the
				// gradient exists.
				gradientMatrix = new Matrix();
			}
		}
	}
}
