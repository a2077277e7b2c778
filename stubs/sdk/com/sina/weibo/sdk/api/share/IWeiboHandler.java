/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

/**
 * Callbacks from the Weibo client.
 */
public interface IWeiboHandler {

	/** Receives the Weibo client's answer to a share request. */
	public interface Response {
		public void onResponse(BaseResponse response);
	}
}
