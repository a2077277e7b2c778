/*
 * Stand-in for the WeChat Open SDK (libammsdk, com.tencent.mm.sdk), which no public registry serves under
 * this package. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The app's handle on WeChat, made by WXAPIFactory.
 */
public interface IWXAPI {

	public boolean registerApp(String appId);

	public boolean isWXAppInstalled();

	/** True when WeChat took the request. */
	public boolean sendReq(SendMessageToWX.Req req);
}
