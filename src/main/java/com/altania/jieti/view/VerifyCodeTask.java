/*
 * Requests a verification code for the phone number entered in ViewBindPhone. On success it starts
 * a 60-second countdown before another code can be requested.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.api.ServerApi;

/**
 * 请求验证码。
 */
class VerifyCodeTask extends AsyncLoadTask{
	
	final ViewBindPhone phone;
	
	VerifyCodeTask(ViewBindPhone phone, Context context, boolean showDialog, String ... params){
		super(context, showDialog, params);
		this.phone = phone;
	}
	
	@Override
	public String[] processParams(String[] params){
		// Only the phone number from the edit field is taken from the screen.
		return ServerApi.requestVerifyCode("", "", phone.phoneEdit.getInputText());
	}
	
	@Override
	public void onResult(String[] params){
		if (ServerApi.checkResult(phone.context, params[0])) {
			// Stored in seconds, not milliseconds; a current time of 1000 seconds gives an end of
			// 1060. The field is static, so the end time outlives this view instance.
			ViewBindPhone.countdownEnd =
					System.currentTimeMillis() / 1000 + 60;
			phone.startCountdown();
		}
	}
}
