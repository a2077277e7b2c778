/*
 * AsyncLoadTask that fetches the current user's info from the server in processParams. In
 * onResult, a successful reply is parsed into a UserInfo and copied into UserInfo.currentUser,
 * persisted through App.saveCurrentUser, and the main activity's user info and tab icon are
 * redrawn.
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.view.ViewMainTab;
import com.altania.jieti.view.ViewUserInfo;

class MainUserInfoTask extends AsyncLoadTask {
	final MainActivity activity;

	MainUserInfoTask(MainActivity activity, Context context, boolean loading,
			String... param) {
		super(context, loading, param);
		this.activity = activity;
	}

	@Override
	public String[] processParams(String[] params) {
		return ServerApi.getUserInfo(UserInfo.currentUser.getName(), UserInfo.currentUser
				.getPassword(), "");
	}

	@Override
	public void onResult(String[] result) {
		// A non-success code leaves the stored user and both views unchanged.
		if (ServerApi.isSuccessCode(result[0])) {
			UserInfo info = new UserInfo(result[1]);
			UserInfo.copyFrom(UserInfo.currentUser, info);
			App.saveCurrentUser();
			((ViewUserInfo) activity.findViewById(R.id.my_info)).refreshView();
			((ViewMainTab) activity.findViewById(R.id.view_main_tab)).refreshMainIcon();
		}
	}

}
