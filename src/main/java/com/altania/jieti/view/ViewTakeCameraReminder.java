/*
 * Overlay that draws two vertical and two horizontal yellow lines, splitting the view into a 3×3
 * grid, and draws a reminder string near the centre. Both constructors build the same 20-unit
 * yellow paint once. onDraw does all the drawing from the current size, so no state other than the
 * paint and the last read size lasts between draws.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.R;

public class ViewTakeCameraReminder extends View {
	Paint paint;
	/**
	 * Holds -1 until the first onDraw, and is refreshed on each draw.
	 */
	private int viewWidth = -1;
	private int viewHeight = -1;
	private Context context;

	public ViewTakeCameraReminder(Context ctx) {
		super(ctx);
		context = ctx;
		initPaint();
	}

	public ViewTakeCameraReminder(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(20f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The size is read at every draw, so the grid and text follow a resize.
		viewWidth = getWidth();
		viewHeight = getHeight();
		// 把当前区域横竖都分割为三份
		// 画竖线
		for (int i = 1; i < 3; i++) {
			// Integer thirds: a width of 301 puts the lines at 100 and 200.
			int x = viewWidth / 3 * i;
			canvas.drawLine(x, 0, x, viewHeight, paint);
		}
		// 画横线
		for (int i = 1; i < 3; i++) {
			int y = viewHeight / 3 * i;
			canvas.drawLine(0, y, viewWidth, y, paint);
		}
		// 设置message
		String message = getResources().getString(R.string.remind_take_camera);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// The full line height, from the lowest descent to the highest ascent, is used to offset
		// the text vertically.
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		float[] measureWidth = new float[message.length()];
		// Per-character widths are summed to get the string width used for horizontal centring.
		paint.getTextWidths(message, measureWidth);
		float fontTotalWidth = 0;
		for (int i = 0; i < measureWidth.length; i++) {
			fontTotalWidth += measureWidth[i];
		}
		float x = viewWidth / 2 - fontTotalWidth / 2;
		// drawText takes y as the baseline, so subtracting half the font height puts the text
		// above the middle. Example: a height of 300 and a font height of 24 give a baseline at
		// 138.
		float y = viewHeight / 2 - fontTotalHeight / 2;
		canvas.drawText(message, x, y, paint);
		super.onDraw(canvas);
	}
}
