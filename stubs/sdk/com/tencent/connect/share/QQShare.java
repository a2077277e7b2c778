/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.connect), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Share to a QQ friend. The request is checked as the SDK checks it (an image-text share, req_type 1,
 * needs a title and a target url) and the listener gets onComplete or onError. The last request is kept
 * in lastParams so a test can see what was sent.
 */
public class QQShare {
	/** Parameter error, as the SDK reports it. */
	public static final int ERROR_PARAM = -6;

	public static Bundle lastParams;

	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastParams = params;
		answer(token, params, listener);
	}

	/**
	 * The SDK's answer to a share (QQ or Qzone): onError for a parameter error, else onComplete with
	 * {"ret":0}.
	 */
	static void answer(QQToken token, Bundle params, IUiListener listener) {
		int type = params.getInt("req_type", 1);
		String title = params.getString("title");
		String targetUrl = params.getString("targetUrl");
		if (type == 1 && (TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl))) {
			listener.onError(new UiError(ERROR_PARAM, "传入参数有误!", "title or targetUrl is empty"));
			return;
		}
		JSONObject result = new JSONObject();
		try {
			result.put("ret", 0);
			result.put("appid", token.getAppId());
		} catch (JSONException e) {
		}
		listener.onComplete(result);
	}
}
