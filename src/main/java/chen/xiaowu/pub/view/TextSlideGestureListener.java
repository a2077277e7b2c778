/*
 * Turns gestures into changes of ViewTextSlide's offsetX. Dragging shifts it by the scroll
 * distance and updates the selection, a fling starts coasting unless an animation is running, and
 * a tap scrolls the tapped point to the centre.
 */
package chen.xiaowu.pub.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TextSlideGestureListener implements GestureDetector.OnGestureListener {
	private final ViewTextSlide host;

	TextSlideGestureListener(ViewTextSlide host) {
		this.host = host;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// The animating flag stops a second coast from starting while one is still running.
		if (!host.animating) {
			host.animating = true;
			host.startScroll(vx);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float xd, float yd) {
		// xd is the previous x minus the current x, so subtracting it moves the content with the
		// finger.
		host.offsetX -= xd;
		host.updateSelectedIndex();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// For example, width 400, a tap at x=300 and offset 0 give a target of -100, which brings
		// the tapped point to the centre at 200.
		host.scrollTo(host.offsetX - e.getX() + host.getWidth() / 2, true);
		return true;
	}
}
