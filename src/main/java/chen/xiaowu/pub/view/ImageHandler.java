/*
 * Sets the Bitmap carried in obj of a message with what 1024 on a ViewImage, on the handler's
 * thread; other codes are ignored.
 */
package chen.xiaowu.pub.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler
{
	final ViewImage image;

	ImageHandler(ViewImage image)
	{
		this.image = image;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1024:
			image.setImageBitmap((Bitmap) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
