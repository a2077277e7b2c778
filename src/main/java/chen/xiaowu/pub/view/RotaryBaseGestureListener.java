/*
 * Turns drags and flings into rotation of a ViewRotaryBase about its centre. Scroll rotates by
 * Utils.angleRatio between the stored touchPoint and the current point, both measured from the
 * view centre, then stores the current point. Fling turns the velocity into a speed ratio and, if
 * it is large enough, starts a fling in the direction given by the sign of that angle. touchPoint
 * is shared with the view and reset after each fling.
 */
package chen.xiaowu.pub.view;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import chen.xiaowu.pub.util.Utils;

class RotaryBaseGestureListener implements GestureDetector.OnGestureListener {
	
	private final ViewRotaryBase rotary;
	
	RotaryBaseGestureListener (ViewRotaryBase r) {
		rotary = r;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {		
		// Returning true here is what lets the detector deliver the scroll and fling events that
		// follow.
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		if (rotary.touchPoint == null) {
			// Without a stored point or a first event there is no start point for the direction,
			// so the fling is ignored.
			if (e1 == null) return false;
			rotary.touchPoint = new PointF(e1.getX(), e1.getY());
		}
		// Speed ratio is velocity magnitude divided by 2000. For example, vx=3000 and vy=4000 give
		// 5000/2000 = 2.5, and only ratios above 1 start a fling.
		float v = (float) Math.sqrt((Math.pow(vx, 2.0) + Math.pow(vy, 2.0)))/2000;  
		float direcation = Utils.angleRatio(new PointF(rotary.getWidth() / 2, rotary.getHeight() / 2), 
				rotary.touchPoint, new PointF(e2.getX(), e2.getY()));
		if (v > 1) {
			if (direcation < 0) v = -v;
			// A negative angle turns the spin negative; the fling lasts 1000 steps.
			rotary.fling(v, 1000);
		}
		rotary.touchPoint = null;
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float xDis, float yDis) {
		if (rotary.touchPoint == null) {
			rotary.touchPoint = new PointF(e1.getX(), e1.getY());
		}		
		float ang = Utils.angleRatio (new PointF(rotary.getWidth() / 2, rotary.getHeight() / 2), 
				rotary.touchPoint, new PointF(e2.getX(), e2.getY()));
		rotary.rotateBy(ang);
		// Storing the current point means each scroll rotates only by the change since the
		// previous event.
		rotary.touchPoint = new PointF(e2.getX(), e2.getY());
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0) {		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return true;
	}
}
