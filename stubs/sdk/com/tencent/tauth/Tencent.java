/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.tauth), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * Entry point of the SDK: one instance per app id, holding the token the share classes need.
 */
public class Tencent {
	private final QQToken token;

	private Tencent(String appId, Context context) {
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public QQToken getQQToken() {
		return token;
	}
}
