/*
 * Registers an account keyed on the device's unique id with the default password, then fills the
 * login fields with those credentials and asks the hosting activity to verify them.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.ActivityLogin;
import com.altania.jieti.api.ServerApi;

class LoadUserTask extends AsyncLoadTask {

	final ViewLogin view;

	LoadUserTask(ViewLogin view, Context context,
			boolean showProgressDialog, String... results) {
		super(context, showProgressDialog, results);
		this.view = view;
	}

	@Override
	public String[] processParams(String[] params) {
		return ServerApi.register(DeviceInfo.getDeviceUniqueId(view.context), ViewLogin.defaultPassword, "", "3");
	}

	@Override
	public void onResult(String[] results) {
		// Results are not read here. verifyAccount gets the same id and password whatever
		// registration returned, and view.context must be an ActivityLogin.
		view.usernameEdit.setEditText(DeviceInfo.getDeviceUniqueId(view.context));
		view.passwordEdit.setEditText(ViewLogin.defaultPassword);
		((ActivityLogin) view.context).verifyAccount(false, DeviceInfo.getDeviceUniqueId(view.context), ViewLogin.defaultPassword);
	}
}
