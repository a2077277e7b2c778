/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * A share request: a transaction tag and the message (text, image, web page).
 */
public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;

	public SendMultiMessageToWeiboRequest() {
	}

	/** A request needs a message whose parts are within the SDK's limits. */
	public boolean checkArgs() {
		return multiMessage != null && multiMessage.checkArgs();
	}
}
