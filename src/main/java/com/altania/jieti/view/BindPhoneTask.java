/*
 * Binds the phone number and verification code typed into ViewBindPhone to the current account. On
 * success, it stores the number locally, persists the user and closes the screen.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.R;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

/**
 * 绑定电话号码。
 */
class BindPhoneTask extends AsyncLoadTask{
	
	final ViewBindPhone phone;
	
	BindPhoneTask(ViewBindPhone phone, Context context, boolean showDialog, String ... params){
		super(context, showDialog, params);
		this.phone =phone;
	}
	
	@Override
	public String[] processParams(String[] params){
		// Reads both edit fields at run time, so the values submitted are whatever the user has
		// typed when the task runs.
		return ServerApi.bindPhone(UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(), phone.phoneEdit.getInputText(),
				phone.codeEdit.getInputText());
	}
	
	@Override
	public void onResult(String[] params){
		// Every step after the check runs only on a success code. On failure, the screen stays
		// open so the user can retry.
		if (ServerApi.checkResult(phone.context, params[0])) {
			ToastUtil.showShort(phone.context, 
					phone.getResources().getString(R.string.success_bind) + phone.phoneEdit.getInputText());
			UserInfo.currentUser.setMobile(phone.phoneEdit.getInputText());
			// Saving after setMobile persists the new number with the rest of the current user.
			App.saveCurrentUser();
			((BaseActivity) phone.context).finish();
		}
	}
}
