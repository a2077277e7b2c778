/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

/**
 * The app's handle on the Weibo client, made by WeiboShareSDK.
 */
public interface IWeiboShareAPI {

	public boolean registerApp();

	/** True when the Weibo client took the request. */
	public boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
