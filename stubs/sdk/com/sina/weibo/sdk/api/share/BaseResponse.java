/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo client's answer to a request: errCode 0 = done, 1 = cancelled, 2 = failed.
 */
public class BaseResponse {
	public int errCode;
	public String errMsg;
	public String transaction;

	public BaseResponse(int errCode, String errMsg, String transaction) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.transaction = transaction;
	}
}
