// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

/**
 * The SDK's process-wide setup. createUtility keeps the context and the "key=value,key=value"
 * parameters (e.g. "appid=12345678"); there is no speech service behind it.
 */
public class SpeechUtility {
	private static SpeechUtility utility;

	final Context context;
	final String params;

	private SpeechUtility(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(context, params);
		return utility;
	}
}
