/*
 * Runs a change-password form: initView inflates the layout, binds the three input lines and the
 * confirm button, and fills in the account with the current user's name when someone is logged in.
 * A tap on confirm validates the new password, shaking that field with a tip if it fails, and
 * otherwise starts ChangePassTask.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewEditLine;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

/**
 * 修改密码控件：账号（预填当前用户）、旧密码、新密码、确认修改
 * 
 */
public class ViewChangePass extends AsyncFrameLayout implements
		View.OnClickListener {
	ViewEditLine usernameEdit;
	ViewEditLine oldPasswordEdit;
	ViewEditLine newPasswordEdit;

	View sureButton;

	public ViewChangePass(Context context) {
		super(context);
	}

	public ViewChangePass(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewChangePass(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the new password's form is checked here; the server checks the old one.
	 */
	private void submitChange() {
		if (!Utils.isValidPassword(newPasswordEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_pass_word_error),
					newPasswordEdit);
		} else {
			new ChangePassTask(this, context, true).execute();
		}
	}

	@Override
	public void initView() {
		// The fields stay null until these lookups run, so initView must come before any click
		// reaches submitChange.
		Utils.inflateView(context, R.layout.view_change_pass, this);
		usernameEdit = (ViewEditLine) findViewById(R.id.username_edit);
		oldPasswordEdit = (ViewEditLine) findViewById(R.id.old_password_edit);
		newPasswordEdit = (ViewEditLine) findViewById(R.id.new_password_edit);
		sureButton = findViewById(R.id.sure_change);
		sureButton.setOnClickListener(this);
		// The account is the logged-in user's name.
		if (UserInfo.currentUser != null)
			usernameEdit.setEditText(UserInfo.currentUser.getName());
	}

	@Override
	public void onClick(View v) {
		// Only sureButton registers this listener, so the check just guards against other views.
		if (v == sureButton) {
			submitChange();
		}
	}

}
