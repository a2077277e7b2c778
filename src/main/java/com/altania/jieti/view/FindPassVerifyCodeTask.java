/*
 * Requests a verification code for the phone number typed into ViewFindPassByPhone. When the
 * server accepts, it sets a shared end time 60 seconds ahead and starts the owner's countdown.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;

import com.altania.jieti.api.ServerApi;

class FindPassVerifyCodeTask extends AsyncLoadTask {
	final ViewFindPassByPhone owner;

	FindPassVerifyCodeTask(ViewFindPassByPhone owner, Context context,
			boolean needShowDialog, String... otherParams) {
		super(context, needShowDialog, otherParams);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] otherParams) {
		return ServerApi.requestVerifyCode("", "", owner.phoneEdit.getInputText());
	}

	@Override
	public void onResult(String[] s) {
		if (ServerApi.checkResult(owner.context, s[0])) {
			// countdownEndTime is static and in whole seconds, so a request at 1000 s gives 1060
			// s.
			ViewFindPassByPhone.countdownEndTime = System
					.currentTimeMillis() / 1000 + 60;
			owner.startCountdown();
		}
	}
}
