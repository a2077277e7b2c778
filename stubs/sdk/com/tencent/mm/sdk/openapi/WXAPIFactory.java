/*
 * Stand-in for the WeChat Open SDK (libammsdk, com.tencent.mm.sdk), which no public registry serves under
 * this package. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Makes IWXAPI handles. No WeChat is installed on this host: wxAppInstalled is false unless a test sets it.
 * lastReq holds the last request handed to sendReq, so a test can see what was sent.
 */
public class WXAPIFactory {
	public static boolean wxAppInstalled = false;
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	static class Api implements IWXAPI {
		String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return wxAppInstalled;
		}

		@Override
		public boolean isWXAppInstalled() {
			return wxAppInstalled;
		}

		/**
		 * WeChat refuses a request when it is not installed or when the request breaks the SDK's
		 * limits (see SendMessageToWX.Req.checkArgs).
		 */
		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			lastReq = req;
			if (!wxAppInstalled)
				return false;
			return req != null && req.checkArgs();
		}
	}
}
