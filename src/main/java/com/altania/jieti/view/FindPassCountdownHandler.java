/*
 * Updates the get-code button of ViewFindPassByPhone for each countdown message. While seconds
 * remain, it disables the button once and shows the remaining count followed by a suffix. At zero,
 * it re-enables the button and restores its original label.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

import com.altania.jieti.R;

class FindPassCountdownHandler extends Handler {
	final ViewFindPassByPhone owner;
	boolean firstTick = true;	// 首次开始，要禁用按钮
	String suffix;

	FindPassCountdownHandler(ViewFindPassByPhone owner) {
		this.owner = owner;
		suffix = owner.context.getResources()
				.getString(R.string.remind_get_verify_code_count_clock);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages carry no data; the count is read from owner.remainingSeconds when each message
		// is handled.
		if (owner.remainingSeconds == 0) {
			// 启用按钮，恢复获取验证码的文字
			owner.getCodeButton.setEnabled(true);
			owner.getCodeButton.setText(owner.context.getResources()
					.getString(R.string.get_check_code));
		} else {
			if (firstTick) {
				// 只需要在第一次禁用
				firstTick = false;
				owner.getCodeButton.setEnabled(false);
			}
			owner.getCodeButton
					.setText("" + owner.remainingSeconds + suffix);
			super.handleMessage(msg);
		}
	}
}
