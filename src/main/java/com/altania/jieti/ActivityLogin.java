/*
 * Runs the login screen. initViews loads the saved user and fills the name and password fields;
 * unless the screen was opened with "param" = "set", it also animates the background and posts
 * message 2 to LoginHandler. The login steps run through LoginCheckTask, VersionCheckTask and
 * LoginTask, each given this activity. The static doLogin sends the login request, fetches the
 * user info and stores it as UserInfo.currentUser. A result for request 1002 fills the fields and
 * starts a login.
 */
package com.altania.jieti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import chen.xiaowu.pub.util.DeviceInfo;
import chen.xiaowu.pub.view.ViewEditLine;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

/**
 * 解题登录界面
 * 
 */
public class ActivityLogin extends BaseActivity {
	/**
	 * View
	 */
	View loginBgPager;
	/**
	 * login frame handler
	 */
	Handler handler2 = new LoginHandler(this);
	
	/**
	 * 登录网络请求
	 */
	void login(Context context) {
		// If App reports that an update is required, the check runs in LoginCheckTask; otherwise
		// message 3 goes straight to LoginHandler.
		if(App.isUpdateRequired(context)) {
			LoginCheckTask loginCheckTask = new LoginCheckTask(this, context);
			loginCheckTask.execute();
			
		} else {
			handler2.sendEmptyMessage(3);
		}
	}
	/**
	 * 填充用户信息
	 * @param userInfo
	 */
	private void fillUserInfo(UserInfo userInfo) {
		if(null != userInfo) {
			// An empty stored name shows the immediate-experience view, and any other name hides
			// it. getName must not return null here, because its length is read.
			if(userInfo.getName().length() != 0) {
				findViewById(R.id.imme_exper).setVisibility(View.GONE);
			} else {
				findViewById(R.id.imme_exper).setVisibility(View.VISIBLE);
			}

			((ViewImageCircle)findViewById(R.id.id_icon)).loadUrl(userInfo.getIconUrl());
			((ViewEditLine)findViewById(R.id.username_edit)).setEditText(userInfo.getName());
			((ViewEditLine)findViewById(R.id.password_edit)).setEditText(userInfo.getPassword());
		}
	}
	
	/**
	 * 把用户信息保存到全局 
	 */
	public static String[] doLogin(Context context, String username, String password) {
		// login ...
		String strs[] = ServerApi.login(username, password, 
				DeviceInfo.getPhoneNumber(context), DeviceInfo.getMacAddress2(context), 
				DeviceInfo.getDeviceId(context), DeviceInfo.getModel(), 
				DeviceInfo.getPlatform(), DeviceInfo.getOsVersion(), 
				context.getResources().getString(R.string.channel), 
				""+DeviceInfo.getVersionCode(context), 
				DeviceInfo.getSdkVersion(), DeviceInfo.getResolution(context));
		
		// getUserInfo runs only when the login call returns a success code. The returned array
		// comes from whichever call ran last, so strs[0] is the code of the step that failed, or
		// of getUserInfo.
		if(ServerApi.isSuccessCode(strs[0])) {
			strs = ServerApi.getUserInfo(username, password, "");
			
			if(ServerApi.isSuccessCode(strs[0])) {
				// The first login creates currentUser. Later logins copy the new fields into the
				// existing object, so anything holding that object sees the new user.
				if(null == UserInfo.currentUser)
					UserInfo.currentUser = new UserInfo(strs[1]);
				else
					UserInfo.copyFrom(UserInfo.currentUser, new UserInfo(strs[1]));
				
				// The password is set on the user after it is built, so it is included when the
				// user is saved.
				UserInfo.currentUser.setPassword(password);
				
				// 保存当前用户
				App.setSessionSwitching(true);
				App.saveCurrentUser();
			}
		}
		
		return strs;
	}
	
	/**
	 * 自动登录
	 */
	final void autoLogin(Context context) {
		VersionCheckTask vct = new VersionCheckTask(this, context);
		vct.execute();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_login);
		
		loginBgPager = findViewById(R.id.login_bg_pager);
		
		String dego = context.getResources().getString(R.string.channel);
		// The "360_first" channel shows the extra logo. Every other channel makes it INVISIBLE,
		// which still keeps its space in the layout.
		if(dego.compareTo("360_first") == 0)
			findViewById(R.id.login_logo_360).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.login_logo_360).setVisibility(View.INVISIBLE);
		
		// 读取当前用户
		App.loadUser(null);
		fillUserInfo(UserInfo.currentUser);
		
		Bundle extras = getIntent().getExtras();
		// When opened from settings with "param" = "set", the background is hidden and no
		// animation or message runs. Any other start, including one with no extras, shows it and
		// sends message 2. Extras that lack a "param" string would throw here.
		if(null != extras && extras.getString("param").compareTo("set") == 0) {
			loginBgPager.setVisibility(View.GONE);
			
		} else {
			loginBgPager.setVisibility(View.VISIBLE);
			
			Animation scale = AnimationUtils.loadAnimation(this.context, R.anim.anim_pub_scale_in);
			scale.setDuration(300);
			View bg = loginBgPager.findViewById(R.id.login_bg_img);
			bg.startAnimation(scale);
			
			Animation slide = AnimationUtils.loadAnimation(this.context, R.anim.anim_pub_translate_in);
			slide.setDuration(300);
			View sum = loginBgPager.findViewById(R.id.login_bg_company);
			sum.startAnimation(slide);
			
			handler2.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 用账号信息登录，用户名为空时只隐藏背景
	 */
	public void verifyAccount(boolean animated, String username, String password) {
		// animated hides the background before the login task starts. An empty username hides it
		// anyway and starts no task.
		loginBgPager.setVisibility(animated ? View.GONE : View.VISIBLE);
		
		if(username.length() == 0) {
			loginBgPager.setVisibility(View.GONE);
		} 
		else {
			LoginTask loginTask = new LoginTask(this, context, animated, username, password);
			loginTask.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10010 is handled. Request 1002 returns the username in "result" and the
		// password in "result_ex"; both are put in the fields and then used for a login without
		// animation.
		if(10010 == resultCode) {
			switch(requestCode) {
			case 1002:
				String result = data.getStringExtra("result");
				String result_ex = data.getStringExtra("result_ex");
				
				((ViewEditLine)findViewById(R.id.username_edit)).setEditText(result);
				((ViewEditLine)findViewById(R.id.password_edit)).setEditText(result_ex);
				
				verifyAccount(false, result, result_ex);
				break;
				
				default:
					break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
