/*
 * Turns drag and fling gestures into rotation of a ViewRotary. Each drag step rotates by the angle
 * ratio between the previous and current touch points around the view centre. A fast fling starts
 * a decelerating spin in the direction of that ratio.
 */
package chen.xiaowu.pub.view;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import chen.xiaowu.pub.util.Utils;

/**
 * Gesture listener of {@link ViewRotary}.
 */
class RotaryGestureListener implements GestureDetector.OnGestureListener {
	// The controller
	final ViewRotary rotary;

	/**
	 * Constructor
	 */
	RotaryGestureListener(ViewRotary rotary) {
		this.rotary = rotary;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// lastPoint is shared with onScroll; a fling that arrives without an earlier scroll uses
		// the gesture's start point as its reference.
		if (rotary.lastPoint == null) {
			rotary.lastPoint = new PointF(e1.getX(), e1.getY());
		}
		// Speed is the length of the velocity vector divided by 2000, so 3000 and 4000 px/s give
		// 2.5.
		float velocity = (float) Math.sqrt(Math.pow((double) velocityX, 2)
				+ Math.pow((double) velocityY, 2)) / 2000;
		float angle = Utils.angleRatio(new PointF(rotary.getWidth() / 2,
				rotary.getHeight() / 2), rotary.lastPoint,
				new PointF(e2.getX(), e2.getY()));
		// Start slowly decelerated rotating
		if (velocity > 1) {
			// The sign of the angle ratio sets the spin direction; a speed of 1 or less starts no
			// spin.
			if (angle < 0)
				velocity = -velocity;
			rotary.fling(velocity, rotary.angle + velocity, 1000, true);
		}
		// Cleared so the next gesture starts from a fresh reference point.
		rotary.lastPoint = null;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (rotary.lastPoint == null) {
			rotary.lastPoint = new PointF(e1.getX(), e1.getY());
		}
		// Calculate the angle of the rotation
		float angle = Utils.angleRatio(new PointF(rotary.getWidth() / 2,
				rotary.getHeight() / 2), rotary.lastPoint, new PointF(e2.getX(),
				e2.getY()));
		rotary.rotate(angle);
		// Storing the current point makes each scroll event rotate only by the step since the
		// previous event.
		rotary.lastPoint = new PointF(e2.getX(), e2.getY());
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
