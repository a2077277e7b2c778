/*
 * Lets a user reset a password by phone: initView inflates the form and wires the get-code and
 * reset buttons, and onClick sends each tap to sendCode or submitReset. Each of those validates
 * its inputs and either shakes the bad field with a toast or starts an asynchronous task that
 * receives this view. A static countdown end time, in seconds, is kept across instances, so the
 * resend countdown resumes if the screen is built again.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewEditLine;

import com.altania.jieti.R;

/**
 * 手机号找回密码控件
 * 
 * 
 */
public class ViewFindPassByPhone extends AsyncFrameLayout implements
		View.OnClickListener {
	ViewEditLine usernameEdit;
	ViewEditLine phoneEdit;
	ViewEditLine passwordEdit;
	ViewEditLine codeEdit;

	View resetButton;
	TextView getCodeButton;

	/**
	 * End of the resend countdown in epoch seconds; it is static, so it outlives this view
	 * instance. While it is zero, startCountdown never starts a countdown.
	 */
	static long countdownEndTime = 0;
	int remainingSeconds;

	public ViewFindPassByPhone(Context context) {
		super(context);
	}

	public ViewFindPassByPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFindPassByPhone(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开启倒数
	 */
	@SuppressLint("HandlerLeak")
	final void startCountdown() {
		// Example: end 1000 and now 940 give -60, so a 60-second countdown starts; once now passes
		// the end the difference is positive and nothing starts. At exactly the end, a thread
		// still starts with zero seconds left.
		long time = (System.currentTimeMillis() / 1000) - countdownEndTime;
		if (time <= 0) {
			remainingSeconds = (int) (countdownEndTime - System
					.currentTimeMillis() / 1000);
			FindPassCountdownHandler handler = new FindPassCountdownHandler(this);
			new Thread(new FindPassCountdownRunnable(this, handler)).start();
		}
	}

	private void submitReset() {
		// The account field accepts either a phone number or a valid username, while the second
		// field must be a phone number. Checks run in order and stop at the first failing field,
		// so one toast shows per tap.
		if (!Utils.isPhoneNumber(usernameEdit.getInputText())
				&& !Utils.isValidUsername(usernameEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_mobie_num_error),
					usernameEdit);
		} else if (!Utils.isPhoneNumber(phoneEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_mobie_num_error),
					phoneEdit);
		} else if (!Utils.isValidPassword(passwordEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_pass_word_error),
					passwordEdit);
		} else {
			new ResetPassTask(this, context, true).execute();
		}
	}

	private void sendCode() {
		if (!Utils.isPhoneNumber(phoneEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_mobie_num_error),
					phoneEdit);
		} else {
			new FindPassVerifyCodeTask(this, context, true).execute();
		}
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_find_pass_by_phone, this);
		usernameEdit = (ViewEditLine) findViewById(R.id.username_edit);
		phoneEdit = (ViewEditLine) findViewById(R.id.phone_edit);
		passwordEdit = (ViewEditLine) findViewById(R.id.password_edit);
		resetButton = (TextView) findViewById(R.id.sure_retset);
		getCodeButton = (TextView) findViewById(R.id.get_code);
		codeEdit = (ViewEditLine) findViewById(R.id.code_edit);
		resetButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// Called last, once every field and button exists, so a countdown still running from an
		// earlier instance resumes on this new screen.
		startCountdown();
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			sendCode();
		} else if (v == resetButton) {
			submitReset();
		}
	}

}
