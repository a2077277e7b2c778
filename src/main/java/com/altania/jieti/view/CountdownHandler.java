/*
 * Updates the get-code button on each tick from CountdownRunnable, reading the seconds left from
 * the shared ViewBindPhone. It shows the count plus a suffix while the count is above zero, and
 * restores the button at zero.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

import com.altania.jieti.R;

/**
 * 收到倒数消息，刷新页面显示。
 * 在后台倒数完成之后，使得按钮可用，同时使得文字修改为获取验证码。
 */
class CountdownHandler extends Handler{
	
	String suffix;
	
	final ViewBindPhone phone;
	
	CountdownHandler(ViewBindPhone phone){
		this.phone = phone;
		// Resolved once, so each tick only concatenates the number with this text.
		suffix = phone.context.getResources().getString(R.string.remind_get_verify_code_count_clock);
	}
	
	/**
	 * Makes the button get disabled only on the first nonzero tick instead of on every message.
	 */
	boolean firstTick = true;
	
	@Override
	public void handleMessage(Message msg){
		// Zero is the last value CountdownRunnable sends, so this branch runs once at the end of a
		// countdown.
		if (phone.secondsLeft == 0) { // 计数完成
			phone.getCodeButton.setEnabled(true);
			phone.getCodeButton.setText(phone.context.getResources().getString(R.string.get_check_code));
		} else {
			if (firstTick){
				firstTick = false;
				phone.getCodeButton.setEnabled(false);
			}
			// For example, with 42 seconds left the button reads "42" followed by the suffix.
			phone.getCodeButton.setText(phone.secondsLeft + suffix);
			super.handleMessage(msg);
		}
	}
}
