/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The image of a share, held as JPEG bytes.
 */
public class ImageObject {
	private static final int DATA_SIZE = 2097152;

	public byte[] imageData;

	public ImageObject() {
	}

	/** A null bitmap leaves no image. */
	public final void setImageObject(Bitmap bitmap) {
		imageData = toJpeg(bitmap);
	}

	/** JPEG bytes of the bitmap; null for a null bitmap. */
	static byte[] toJpeg(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	/** The image must be present and at most 2 MB. */
	boolean checkArgs() {
		return imageData != null && imageData.length != 0 && imageData.length <= DATA_SIZE;
	}
}
