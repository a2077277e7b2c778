/*
 * Stand-in for the Sina Weibo Android SDK (older share API, com.sina.weibo.sdk), which no public registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Helpers of the SDK.
 */
public class Utility {

	/** A fresh id: 32 hex digits. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
