/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Makes IWeiboShareAPI handles. No Weibo client is installed on this host: weiboAppInstalled is false
 * unless a test sets it, and then a request is refused. lastRequest holds the last request handed to
 * sendRequest and lastResponse the answer the client would send back (a test hands it to the app's
 * IWeiboHandler.Response).
 */
public class WeiboShareSDK {
	public static boolean weiboAppInstalled = false;
	public static SendMultiMessageToWeiboRequest lastRequest;
	public static BaseResponse lastResponse;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(appKey);
	}

	static class Api implements IWeiboShareAPI {
		final String appKey;
		boolean registered;

		Api(String appKey) {
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			registered = weiboAppInstalled;
			return registered;
		}

		/**
		 * Refused (false, no response) without a Weibo client or before registerApp succeeded;
		 * otherwise the client answers: errCode 0 for a request within the limits, 2 for one that
		 * breaks them.
		 */
		@Override
		public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
			lastRequest = request;
			if (!weiboAppInstalled || !registered || request == null)
				return false;
			if (request.checkArgs())
				lastResponse = new BaseResponse(0, null, request.transaction);
			else
				lastResponse = new BaseResponse(2, "share message is invalid", request.transaction);
			return true;
		}
	}
}
