/*
 * Holds shared state for one image: its URL, its file name (the last path segment), a soft
 * reference to the decoded bitmap, and soft references to waiting callbacks.
 */
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

class ImageRequest {
	ArrayList callbacks;
	SoftReference bitmapRef;
	String url;
	String fileName;

	boolean loading = false;

	public ImageRequest(String url, BitmapCallback callback) {
		this.url = url;
		if (url.lastIndexOf("/") != -1) {
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		} else {
			fileName = url;
		}

		// Starts with an empty soft reference so callers can call get() without a null check.
		setBitmapRef(null);
		addCallback(callback);
	}

	public ImageRequest setBitmapRef(Bitmap bitmap) {
		bitmapRef = new SoftReference(bitmap);
		return this;
	}

	public void addCallback(BitmapCallback callback) {
		if (callbacks == null) {
			callbacks = new ArrayList();
		}
		// 列表中存放的是软引用，需比较其引用的回调
		for (int i = 0; i < callbacks.size(); i++) {
			// Comparison is by identity, so a callback is added once; a null callback matches any
			// cleared entry.
			if (((SoftReference) callbacks.get(i)).get() == callback) {
				return;
			}
		}
		callbacks.add(new SoftReference(callback));
	}

}
