/*
 * Stand-in for the WeChat Open SDK (libammsdk, com.tencent.mm.sdk), which no public registry serves under
 * this package. Only the members the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A shared message: title, description, thumbnail bytes and the media object (a web page).
 */
public class WXMediaMessage {
	private static final int THUMB_LENGTH_LIMIT = 32768;
	private static final int TITLE_LENGTH_LIMIT = 512;
	private static final int DESCRIPTION_LENGTH_LIMIT = 1024;

	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Stores the bitmap as JPEG bytes; a null bitmap leaves no thumbnail. */
	public final void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	/** The thumbnail may be at most 32 KB, the title 512 and the description 1024 characters. */
	final boolean checkArgs() {
		if (thumbData != null && thumbData.length > THUMB_LENGTH_LIMIT)
			return false;
		if (title != null && title.length() > TITLE_LENGTH_LIMIT)
			return false;
		if (description != null && description.length() > DESCRIPTION_LENGTH_LIMIT)
			return false;
		return mediaObject != null && mediaObject.checkArgs();
	}
}
