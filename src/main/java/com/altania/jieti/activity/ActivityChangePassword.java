/*
 * Collects an old password, a new one and a repeat of the new one. On the save button it starts a
 * background task with a progress message, but only once the new password passes
 * ViewInflater.isPassword and the repeat matches it exactly. The back bar closes the screen. The
 * back-bar caption comes from the launching Intent's "title_back_name" extra.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.a.DialogUtil;
import com.altania.jieti.e.ViewInflater;

public class ActivityChangePassword extends BaseActivity implements
		OnClickListener {
	Button saveButton;
	TextView oldPasswordView;
	TextView newPasswordView;
	TextView rePasswordView;
	RelativeLayout backLayout;

	@Override
	public void initView() {
		setContentView(R.layout.activity_change_password);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("修改密码");

		saveButton = (Button) findViewById(R.id.view_title_save);
		saveButton.setText("确认修改");
		saveButton.setVisibility(View.VISIBLE);
		oldPasswordView = (TextView) findViewById(R.id.old_password_edit);
		newPasswordView = (TextView) findViewById(R.id.new_password_edit);
		rePasswordView = (TextView) findViewById(R.id.repassword_edit);

		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (backLayout == v) {
			finish();
		} else if (v == saveButton) {
			// Checks run in order and stop at the first failure, so only one field is flagged per
			// tap. Only the new password and its repeat are checked here.
			if (!ViewInflater.isPassword(newPasswordView
					.getText().toString())) {
				DialogUtil.showFieldRemind(
						this,
						getResources().getString(
								R.string.remind_pass_word_error),
						newPasswordView);
			} else if (newPasswordView.getText().toString()
					.compareTo(rePasswordView.getText().toString()) != 0) {
				DialogUtil
						.showFieldRemind(this,
								getResources().getString(
										R.string.remind_password_not_equal),
								rePasswordView);
			} else {
				new ChangePasswordTask(this).withProgress(this,
						getResources().getString(R.string.remind_wait))
						.execute();

			}
		}
	}

}
