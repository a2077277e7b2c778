/*
 * Receives a bitmap from the image loader once it has been decoded.
 */
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
