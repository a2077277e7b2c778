/*
 * Sends the current user's profile fields to the server, then refreshes the view and reports the
 * result.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

/**
 * 提交用户信息。
 */
class UserInfoSubmitTask extends AsyncLoadTask{
	
	final ViewUserDatum datum;
	
	UserInfoSubmitTask(ViewUserDatum datum, Context context, boolean showDialog, String ... params){
		super(context, showDialog, params);
		this.datum = datum;
	}
	
	@Override
	public String[] processParams(String[] params){
		// A gender equal to "男" is sent as "M", and every other value, including an unset string,
		// as "W".
		return ServerApi.modifyUserInfo(UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(),
				UserInfo.currentUser.getGender()
						.compareTo(
								"男") == 0 ? "M"
						: "W", UserInfo.currentUser.getNickname(),
								UserInfo.currentUser.getBirthday(),
								UserInfo.currentUser.getSignature(),
								UserInfo.currentUser.getSchool(), UserInfo.currentUser.getGrade(),
								UserInfo.currentUser.getClasses());
	}
	
	@Override
	public void onResult(String[] params){
		// The refresh runs before the status check, so it happens on failure as well.
		datum.refreshUserInfo();
		ServerApi.checkResult(datum.context, params[0]);
	}
}
