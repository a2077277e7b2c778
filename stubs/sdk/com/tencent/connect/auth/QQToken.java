/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.connect), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.connect.auth;

/**
 * The app id (and, after a login, the user's token) that every share request carries.
 */
public class QQToken {
	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
