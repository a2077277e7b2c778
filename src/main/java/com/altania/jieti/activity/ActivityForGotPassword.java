/*
 * Resets a password. The user enters a phone number, a username prefilled from the "username"
 * extra, a new password and a check code. The code button validates the phone and starts
 * ForgotRequestCodeTask. The save button validates all four fields in order and starts
 * ForgotPasswordTask. Both tasks run with a progress message. A countdown end time kept in the
 * static countdownEndTime, in epoch seconds, lets startCountdown resume a running countdown
 * whenever the screen is built.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.a.DialogUtil;
import com.altania.jieti.e.ViewInflater;

public class ActivityForGotPassword extends BaseActivity implements
		OnClickListener {
	EditText phoneEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText checkCodeEdit;
	Button getCodeButton;
	Button saveButton;
	RelativeLayout backLayout;
	/**
	 * This field is static, so its value outlives any single instance of the screen. A value of 0
	 * makes startCountdown do nothing, since the current time in seconds is always larger.
	 */
	static long countdownEndTime = 0;
	int countdownSeconds;

	private void requestCheckCode() {
		if (!ViewInflater.isPhoneNumber(phoneEdit.getText()
				.toString())) {
			DialogUtil.showFieldRemind(
					this,
					getResources().getString(
							R.string.remind_mobie_num_error), phoneEdit);
		} else {
			new ForgotRequestCodeTask(this).withProgress(this,
					getResources().getString(R.string.get_check_code))
					.execute();
		}
	}

	@SuppressLint("HandlerLeak")
	final void startCountdown() {
		// Example: end 5000 and now 4970 give countdownSeconds 30 and start the thread, while now
		// 5001 starts nothing. At exactly the end time countdownSeconds is 0 and a thread still
		// starts.
		if (System.currentTimeMillis() / 1000 - countdownEndTime <= 0) {
			countdownSeconds = (int) (countdownEndTime - System
					.currentTimeMillis() / 1000);
			ForgotCountdownHandler handler = new ForgotCountdownHandler(this);
			new Thread(new ForgotCountdownRunnable(this, handler)).start();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_forgot_password);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("重新设置密码");

		saveButton = (Button) findViewById(R.id.view_title_save);
		saveButton.setText("确定重设");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.userpass_edit);
		checkCodeEdit = (EditText) findViewById(R.id.check_code_edit);
		getCodeButton = (Button) findViewById(R.id.check_code_button);
		phoneEdit = (EditText) findViewById(R.id.phone_num_edit);
		// Without a "username" extra this yields null, and the field starts with no text.
		String username = intent.getExtras().getString("username");
		usernameEdit.setText(username);

		getCodeButton.setOnClickListener(this);
		// This runs after every view is found, so the countdown starts with the button already in
		// place.
		startCountdown();
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			requestCheckCode();
		} else if (v == backLayout) {
			finish();
		} else if (v == saveButton) {
			// Validation order is phone, username, password, then a code of exactly four
			// characters. The first failing field is flagged and later fields are not checked on
			// that tap.
			if (!ViewInflater.isPhoneNumber(phoneEdit.getText()
					.toString())) {
				DialogUtil.showFieldRemind(
						this,
						getResources().getString(
								R.string.remind_mobie_num_error), phoneEdit);
			} else if (!ViewInflater
					.isUsername(usernameEdit.getText().toString())) {
				DialogUtil
						.showFieldRemind(this,
								getResources().getString(
										R.string.remind_user_name_error),
								usernameEdit);
			} else if (!ViewInflater
					.isPassword(passwordEdit.getText().toString())) {
				DialogUtil
						.showFieldRemind(this,
								getResources().getString(
										R.string.remind_pass_word_error),
								passwordEdit);
			} else if (!ViewInflater.isLengthBetween(
					checkCodeEdit.getText().toString(), 4, 4)) {
				DialogUtil.showFieldRemind(
						this,
						getResources().getString(
								R.string.remind_motify_code_error),
						checkCodeEdit);
			} else {
				new ForgotPasswordTask(this).withProgress(this,
						getResources().getString(R.string.remind_wait))
						.execute();

			}
		}

	}
}
