package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * A scroll view that pull its content like an elastic
 */
public class ViewScrollElastic extends ScrollView {
	private View content;
	// Touch down position
	private float touchStartY = -1;
	// Content rectangle
	private Rect originalBounds = new Rect();

	/**
	 * Constructor
	 */
	public ViewScrollElastic(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 */
	public ViewScrollElastic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Restore the content to its initial state
	 */
	public void restoreContent() {
		// The animation is started before layout snaps the content back, so the return is shown as
		// a 200 ms slide.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				content.getTop(), originalBounds.top);
		translateAnimation.setDuration(200);
		content.startAnimation(translateAnimation);
		content.layout(originalBounds.left, originalBounds.top,
				originalBounds.right, originalBounds.bottom);
		// An empty rect means "not pulled" for hasPulled, and lets the next pull record fresh
		// bounds.
		originalBounds.setEmpty();
	}

	/**
	 * Handle touch event
	 */
	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		// Finger touches down, mark touch start position
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			break;
		// Finger is moving
		case MotionEvent.ACTION_MOVE:
			// Mark touch start position
			if (touchStartY == -1) {
				// If DOWN never arrived, the first MOVE only records the start point.
				touchStartY = event.getY();
				break;
			}
			// Scroll the view
			float y = event.getY();
			int deltaY = (int) (touchStartY - y);
			scrollBy(0, deltaY);
			// The content is pulled at half the finger distance. A 20 px move scrolls 20 but pulls
			// 10.
			deltaY /= 2;
			touchStartY = y;
			// Pull the content
			if (isAtScrollEdge()) {
				// Bounds are recorded once per pull, so restore returns to the pre-pull position.
				if (originalBounds.isEmpty()) {
					originalBounds.set(content.getLeft(), content.getTop(),
							content.getRight(), content.getBottom());
				}
				content.layout(content.getLeft(), content.getTop() - deltaY,
						content.getRight(), content.getBottom() - deltaY);
			}
			break;
		// Finger is released
		case MotionEvent.ACTION_UP:
			if (hasPulled()) {
				restoreContent();
			}
			// -1 marks that no gesture is in progress.
			touchStartY = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns if the content is pulled
	 */
	public boolean hasPulled() {
		return !originalBounds.isEmpty();
	}

	/**
	 * Returns if the view is at a scroll edge
	 */
	public boolean isAtScrollEdge() {
		// This is the largest scroll offset. A scrollY of 0 is the top edge and this value is the
		// bottom edge.
		int contentHeight = content.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return scrollY == 0 || scrollY == contentHeight;
	}

	/**
	 * This is called when the all the child views added.
	 */
	@Override
	protected void onFinishInflate() {
		// Locate the content view
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a child, content is null and handleTouch would fail.
		if (content == null) {
			return super.onTouchEvent(event);
		}
		handleTouch(event);
		return super.onTouchEvent(event);
	}
}
