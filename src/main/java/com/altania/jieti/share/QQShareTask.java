/*
 * Runnable that ShareHelper starts on a new thread; it passes its prepared Bundle to the helper's
 * QQShare, using the helper's context as the Activity.
 */
package com.altania.jieti.share;

import android.app.Activity;
import android.os.Bundle;

class QQShareTask implements Runnable {
	private final Bundle params;

	QQShareTask(ShareHelper helper, Bundle params) {
		this.shareHelper = helper;
		this.params = params;
	}

	final ShareHelper shareHelper;

	@Override
	public void run() {
		shareHelper.qqShare.shareToQQ((Activity) shareHelper.context, params, new QQShareListener(this));
	}
}
