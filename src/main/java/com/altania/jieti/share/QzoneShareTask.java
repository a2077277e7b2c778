/*
 * Runnable that ShareHelper starts on a new thread; it passes its prepared Bundle to the helper's
 * QzoneShare, using the helper's context as the Activity.
 */
package com.altania.jieti.share;

import android.app.Activity;
import android.os.Bundle;

class QzoneShareTask implements Runnable {
	private final Bundle params;

	QzoneShareTask(ShareHelper helper, Bundle params) {
		this.shareHelper = helper;
		this.params = params;
	}

	final ShareHelper shareHelper;

	@Override
	public void run() {
		shareHelper.qzoneShare.shareToQzone((Activity) shareHelper.context, params, new QzoneShareListener(this));
	}
}
