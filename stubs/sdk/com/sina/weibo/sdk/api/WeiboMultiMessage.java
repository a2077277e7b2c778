/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

/**
 * A share message: text, image and a media object (a web page); each part may be absent.
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;

	public WeiboMultiMessage() {
	}

	/** At least one part, and each part present within its limits. */
	public boolean checkArgs() {
		if (textObject == null && imageObject == null && mediaObject == null)
			return false;
		if (textObject != null && !textObject.checkArgs())
			return false;
		if (imageObject != null && !imageObject.checkArgs())
			return false;
		return mediaObject == null || mediaObject.checkArgs();
	}
}
