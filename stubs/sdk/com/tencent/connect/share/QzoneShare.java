/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.connect), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Share to Qzone. An image-text share (req_type 1) needs a title and a target url; the listener gets
 * onComplete or onError. The last request is kept in lastParams so a test can see what was sent.
 */
public class QzoneShare {
	public static Bundle lastParams;

	private final QQToken token;

	public QzoneShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastParams = params;
		QQShare.answer(token, params, listener);
	}
}
