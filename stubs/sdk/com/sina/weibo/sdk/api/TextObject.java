/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

/**
 * The text of a share.
 */
public class TextObject {
	public String title;
	public String text;

	public TextObject() {
	}

	/** The text must be present and at most 1024 characters. */
	boolean checkArgs() {
		return text != null && text.length() != 0 && text.length() <= 1024;
	}
}
