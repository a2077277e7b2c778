/*
 * Runs ViewImageDrag updates on the handler's thread. Message 0, which RectAnimThread sends after
 * each step, redraws the view, and message 1024 sets the Bitmap carried in obj.
 */
package chen.xiaowu.pub.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DragImageHandler extends Handler
{
	final ViewImageDrag dragImage;

	DragImageHandler(ViewImageDrag viewImageDrag)
	{
		this.dragImage = viewImageDrag;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			dragImage.invalidate();
			break;
		case 1024:
			dragImage.setImageBitmap((Bitmap) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
