/*
 * Moves a ViewImageDrag's imageRect from start to target on a background thread in 100 steps of
 * about 1 ms each, and asks the view's handler to redraw after every step. The loop stops early
 * once drag.flingId no longer equals mode, so a new run under another id cancels this one.
 */
package chen.xiaowu.pub.view;

import android.graphics.RectF;

public class RectAnimThread extends Thread
{

	int mode = 0;
	RectF delta;
	RectF target;
	final ViewImageDrag drag;

	public RectAnimThread(ViewImageDrag drag, RectF start, RectF target,
			int modeIn)
	{
		this.drag = drag;
		// mode 500 runs as mode 1
		if (modeIn == 500)
			modeIn = 1;
		this.mode = modeIn;
		this.delta = new RectF(target.left - start.left, target.top - start.top,
				target.right - start.right, target.bottom - start.bottom);
		this.target = target;
	}

	@Override
	public void run()
	{
		for (int i = 0; mode == drag.flingId && i != 100; i++)
		{
			try
			{
				sleep(1);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			drag.imageRect.left += delta.left * 0.01;
			drag.imageRect.right += delta.right * 0.01;
			drag.imageRect.top += delta.top * 0.01;
			drag.imageRect.bottom += delta.bottom * 0.01;
			// The last step snaps the rect to target, so float rounding leaves no gap.
			if (i == 99)
			{
				drag.imageRect.set(target);
			}
			drag.handler.sendEmptyMessage(0);
		}
		super.run();
	}
}
