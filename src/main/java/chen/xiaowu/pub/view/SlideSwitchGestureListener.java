/*
 * Turns gestures on a SlideSwitchLayout into progress changes. onDown records the raw x or y
 * coordinate according to mode, onScroll drags by the raw change since the last event, and a fling
 * or tap animates progress to 0 or 1. Negative modes are horizontal and positive modes vertical,
 * and the sign picks which fling direction opens the panel.
 */
package chen.xiaowu.pub.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideSwitchGestureListener implements GestureDetector.OnGestureListener {

	private final SlideSwitchLayout host;

	SlideSwitchGestureListener(SlideSwitchLayout host) {
		this.host = host;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Mode 0 counts as horizontal as well. Raw screen coordinates are not changed by the
		// layout moving while it is dragged.
		if (host.mode <= 0) {
			this.host.lastTouch = e.getRawX();
		} else {
			this.host.lastTouch = e.getRawY();
		}
		host.touchView.setPressed(true);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// For example, MODE_HORIZONTAL_POS with a rightward fling (vx > 0) animates to 1, and the
		// NEG modes reverse this. Zero velocity on the axis starts no animation.
		switch (host.mode) {
		case -1: // MODE_HORIZONTAL_POS
			if (vx > 0) {
				host.animateTo(host.animator.getProgress(), 1);
			} else if (vx < 0) {
				host.animateTo(host.animator.getProgress(), 0);
			}
			break;
		case 1: // MODE_VERTICAL_POS
			if (vy > 0) {
				host.animateTo(host.animator.getProgress(), 1);
			} else if (vy < 0) {
				host.animateTo(host.animator.getProgress(), 0);
			}
			break;
		case -2: // MODE_HORIZONTAL_NEG
			if (vx > 0) {
				host.animateTo(host.animator.getProgress(), 0);
			} else if (vx < 0) {
				host.animateTo(host.animator.getProgress(), 1);
			}
			break;
		case 2: // MODE_VERTICAL_NEG
			if (vy > 0) {
				host.animateTo(host.animator.getProgress(), 0);
			} else if (vy < 0) {
				host.animateTo(host.animator.getProgress(), 1);
			}
			break;
		}
		// The pressed state is released whatever the fling did.
		host.touchView.setPressed(false);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float xd, float yd) {
		if (host.mode <= 0) {
			host.dragBy(e2.getRawX() - host.lastTouch);
			host.lastTouch = e2.getRawX();
		} else {
			host.dragBy(e2.getRawY() - host.lastTouch);
			host.lastTouch = e2.getRawY();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap animates to 0 in every mode.
		host.animateTo(host.animator.getProgress(), 0);
		return true;
	}
}
