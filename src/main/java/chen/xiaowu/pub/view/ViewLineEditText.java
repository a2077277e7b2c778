package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.ColorRes;

/**
 * 编辑框的下划线：没有焦点时细线(color_pub_edit_line)，获得焦点时粗线(color_pub_edit_line_select)。
 * 画在本 View 的底部。
 */
public class ViewLineEditText extends View {
	private boolean lineFocused = false;
	private Paint paint = new Paint();

	public ViewLineEditText(Context context) {
		super(context);
	}

	public ViewLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewLineEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLineFocused(boolean focused) {
		lineFocused = focused;
		invalidate();
	}

	public boolean isLineFocused() {
		return lineFocused;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float thick = lineFocused ? 2 * density : 1 * density;
		paint.setColor(getResources().getColor(
				lineFocused ? ColorRes.color_pub_edit_line_select : ColorRes.color_pub_edit_line));
		canvas.drawRect(0, getHeight() - thick, getWidth(), getHeight(), paint);
	}
}
