/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A web page to share: id, title, description, thumbnail, url and the default text.
 */
public class WebpageObject {
	private static final int THUMB_SIZE = 32768;

	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;
	public String actionUrl;
	public String defaultText;

	public WebpageObject() {
	}

	/** Stores the bitmap as JPEG bytes; a null bitmap leaves no thumbnail. */
	public final void setThumbImage(Bitmap bitmap) {
		thumbData = ImageObject.toJpeg(bitmap);
	}

	/**
	 * Id and url must be present (at most 512 characters), the thumbnail at most 32 KB, the title 512
	 * and the description 1024 characters.
	 */
	boolean checkArgs() {
		if (identify == null || identify.length() == 0 || identify.length() > 512)
			return false;
		if (actionUrl == null || actionUrl.length() == 0 || actionUrl.length() > 512)
			return false;
		if (thumbData != null && thumbData.length > THUMB_SIZE)
			return false;
		if (title != null && title.length() > 512)
			return false;
		return description == null || description.length() <= 1024;
	}
}
