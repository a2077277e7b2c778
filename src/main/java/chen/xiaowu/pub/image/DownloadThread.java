/*
 * Loads one requested image on its own thread. It first decodes the file from the shared cache
 * directory, and downloads it there only if that fails. It then stores the result in the request
 * and notifies each callback that is still reachable.
 */
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

import chen.xiaowu.pub.http.HttpUtil;
import chen.xiaowu.pub.ui.LogUtil;

import java.lang.ref.SoftReference;

class DownloadThread extends Thread {
	ImageRequest request;

	public DownloadThread(ImageRequest r) {
		request = r;
	}

	@Override
	public void run() {
		request.loading = true;

		// The path is the cache directory joined directly to the file name, so the directory
		// string must end with its own separator.
		Bitmap bitmap = BitmapUtil.decodeFile((ImageLoader.cacheDir + request.fileName));
		if (bitmap == null) {// 缓存文件夹中无该文件
			LogUtil.log(request.url, ImageLoader.cacheDir, request.fileName);
			if (HttpUtil.download(request.url, ImageLoader.cacheDir,
					request.fileName)) {

				bitmap = BitmapUtil
						.decodeFile((ImageLoader.cacheDir + request.fileName));
			}
		}
		if (bitmap != null) {

			request.bitmapRef = new SoftReference(bitmap);
			request.loading = false;
			// Callbacks are held through soft references, and cleared ones are skipped; the list
			// is then emptied so each callback fires once.
			for (int i = 0; i < request.callbacks.size(); i++) {
				BitmapCallback c = (BitmapCallback) ((SoftReference) request.callbacks
						.get(i)).get();
				if (c != null) {
					c.onBitmapLoaded(bitmap);
				}

			}
			request.callbacks.clear();

		}
		request.loading = false;

		super.run();
	}
}
