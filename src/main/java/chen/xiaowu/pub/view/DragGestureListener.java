/*
 * Turns gestures into moves of a ViewImageDrag's imageRect. One finger pans it, two fingers scale
 * it about their midpoint, and a single tap finishes the hosting Activity. The pinch span is kept
 * in the view's lastScale, where -1 means there is no previous span to compare against.
 */
package chen.xiaowu.pub.view;

import android.app.Activity;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DragGestureListener implements GestureDetector.OnGestureListener
{
	final ViewImageDrag dragView;

	DragGestureListener(ViewImageDrag dragView)
	{
		this.dragView = dragView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Returning true here lets the detector go on to deliver the scroll and tap events that
		// follow.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		if (e2.getPointerCount() >= 2)
		{
			PointF center = new PointF((e2.getX(0) + e2.getX(1)) / 2,
					(e2.getY(0) + e2.getY(1)) / 2);
			float currentScale = (float) Math.sqrt(Math.pow(e2.getX(1)
					- e2.getX(0), 2)
					+ Math.pow(e2.getY(1) - e2.getY(0), 2));
			if (dragView.lastScale != -1)
			{
				// Example: the span grows from 200 to 220 in a 400-wide view, so delScale is 0.05;
				// each edge is multiplied by 1.05 and then shifted by 0.05 times the centre, which
				// scales the rect by 1.05 about the centre.
				float delScale = (currentScale - dragView.lastScale)
						/ dragView.viewRect.width();
				dragView.imageRect.left += dragView.imageRect.left * delScale;
				dragView.imageRect.right += dragView.imageRect.right
						* delScale;
				dragView.imageRect.top += dragView.imageRect.top * delScale;
				dragView.imageRect.bottom += dragView.imageRect.bottom
						* delScale;
				dragView.imageRect.left -= center.x * delScale;
				dragView.imageRect.right -= center.x * delScale;
				dragView.imageRect.top -= center.y * delScale;
				dragView.imageRect.bottom -= center.y * delScale;
			}
			dragView.lastScale = currentScale;
		} else
		{
			// distanceX is the previous position minus the current one, so subtracting it moves
			// the rect with the finger.
			dragView.imageRect.left -= distanceX;
			dragView.imageRect.right -= distanceX;
			dragView.imageRect.top -= distanceY;
			dragView.imageRect.bottom -= distanceY;
		}
		dragView.invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	/**
	 * A single tap closes the screen, so dragView.context must be an Activity or the cast fails.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		((Activity) dragView.context).finish();
		return true;
	}
}
