/*
 * Sets a Bitmap on a ViewImageCircle on the handler's thread when a message with what 1024 carries
 * it in obj; other codes are ignored.
 */
package chen.xiaowu.pub.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CircleImageHandler extends Handler
{
	final ViewImageCircle circleImage;

	CircleImageHandler(ViewImageCircle circleImage)
	{
		this.circleImage = circleImage;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1024:
			circleImage.setImageBitmap((Bitmap) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
