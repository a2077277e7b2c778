/*
 * Login form: initView inflates the layout, attaches a popup callback to the username field and
 * sends four buttons to onClick. Login checks input locally, then hands the account to the hosting
 * ActivityLogin; the quick-experience button runs an asynchronous user-loading task instead.
 * Registration opens for a result, and password recovery opens the phone reset screen.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewEditLine;

import com.altania.jieti.ActivityFindPassByPhone;
import com.altania.jieti.ActivityLogin;
import com.altania.jieti.ActivityRegist;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;

/**
 * 登录控件
 * 
 * 
 */
public class ViewLogin extends AsyncFrameLayout implements View.OnClickListener {
	static String defaultPassword = "123456";

	ViewEditLine usernameEdit;// 用户名编辑框
	ViewEditLine passwordEdit;// 密码编辑框

	public ViewLogin(Context context) {
		super(context);
	}

	public ViewLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewLogin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_login, this);
		usernameEdit = (ViewEditLine) findViewById(R.id.username_edit);
		passwordEdit = (ViewEditLine) findViewById(R.id.password_edit);
		usernameEdit.setOnLister(new LoginPopupCallback(this));
		findViewById(R.id.fast_regist).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.imme_exper).setOnClickListener(this);
	}

	public void attemptLogin() {
		String userName = usernameEdit.getInputText();
		String password = passwordEdit.getInputText();
		// The name may be either a valid username or a phone number and is rejected only when both
		// checks fail. The password is checked only after that, so one toast shows per tap.
		if (!Utils.isValidUsername(userName) && !Utils.isPhoneNumber(userName)) {
			ToastUtil.showShake(context, getResources()
					.getString(R.string.remind_user_name_or_phone_error),
					usernameEdit);
		} else if (!Utils.isValidPassword(password)) {
			ToastUtil.showShake(context, getResources()
					.getString(R.string.remind_pass_word_error), passwordEdit);
		} else {
			((ActivityLogin) context).verifyAccount(true, userName, password);
		}
	}

	public void loginImmediately() {
		// Runs without checking either field.
		new LoadUserTask(this, context, true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fast_regist:
			// Request code 1002 lets the hosting activity pick out the registration result;
			// context must be a BaseActivity or the cast fails.
			Intent intent = new Intent(context, ActivityRegist.class);
			((BaseActivity) context).startActivityForResult(intent, 1002);
			break;
		case R.id.imme_exper:
			loginImmediately();
			break;
		case R.id.forgot_password:
			Intent intent1 = new Intent(context, ActivityFindPassByPhone.class);
			context.startActivity(intent1);
			break;
		case R.id.login:
			attemptLogin();
			break;
		}
	}
}
