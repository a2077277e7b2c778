/*
 * Stand-in for the WeChat Open SDK (libammsdk, com.tencent.mm.sdk), which no public registry serves under
 * this package. Only the members the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page to share: its url.
 */
public class WXWebpageObject {
	private static final int LENGTH_LIMIT = 10240;

	public String webpageUrl;

	public WXWebpageObject() {
	}

	/** The url must be present and at most 10 KB long. */
	boolean checkArgs() {
		return webpageUrl != null && webpageUrl.length() != 0 && webpageUrl.length() <= LENGTH_LIMIT;
	}
}
