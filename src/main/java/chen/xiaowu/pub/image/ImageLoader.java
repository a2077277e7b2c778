/*
 * Hands out bitmaps for URLs, keeping one shared request per last path segment. If the bitmap is
 * still held, it is returned and passed to the callback at once. Otherwise null is returned, and
 * the callback is either queued on a running load or a new download thread is started.
 * setCacheConfig should run first so the threads have a directory.
 */
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ImageLoader {
	static ArrayList requests = new ArrayList();
	static String cacheDir = null;
	public static Bitmap placeholder = null;

	public static Bitmap load(String url, BitmapCallback callback) {
		Bitmap bitmap = null;
		String fileName = url;
		if (url.indexOf("/") != -1) {
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		}
		for (int i = 0; i < requests.size(); i++) {
			ImageRequest r = (ImageRequest) requests.get(i);
			// URLs with the same final segment, such as a/x.png and b/x.png, share one request and
			// one cached file.
			if (fileName.compareTo(r.fileName) == 0) {
				bitmap = (Bitmap) r.bitmapRef.get();
				if (bitmap == null) {
					if (r.loading) {
						// 正在装载
						r.addCallback(callback);
					} else {
						r.addCallback(callback);
						r.loading = true;
						DownloadThread t = new DownloadThread(r);
						t.start();

					}
				} else {
					if (callback != null) {
						callback.onBitmapLoaded(bitmap);
					}
				}
				return bitmap;
			}
		}
		// 无相同下载，即可下载
		ImageRequest r = new ImageRequest(url, callback);
		requests.add(r);
		r.loading = true;
		DownloadThread t = new DownloadThread(r);
		t.start();
		return bitmap;
	}

	public static void setCacheConfig(String cache, Bitmap placeholder) {
		cacheDir = cache;
		ImageLoader.placeholder = placeholder;
	}

}
