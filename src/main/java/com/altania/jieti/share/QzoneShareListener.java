/*
 * Listener that QzoneShareTask passes to the QQ SDK; it keeps the task that created it and
 * implements the complete, error and cancel callbacks.
 */
package com.altania.jieti.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {
	final QzoneShareTask task;

	QzoneShareListener(QzoneShareTask task) {
		this.task = task;
	}

	@Override
	public void onComplete(Object o) {
	}

	@Override
	public void onError(UiError uiError) {
	}

	@Override
	public void onCancel() {
	}
}
