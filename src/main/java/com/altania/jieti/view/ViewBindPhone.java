/*
 * Lets the user bind a phone number. The get-code button checks the number and starts
 * VerifyCodeTask; the bind button checks the number and code and starts BindPhoneTask. initView
 * inflates the layout, fills the field references and wires both buttons to onClick, so it must
 * run before any click reaches them. The countdown end time lives in a static field, so it
 * outlives any one instance of this view.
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
 * 绑定手机控件：手机号、短信验证码（带获取按钮与倒计时）、确认绑定
 * 
 */
public class ViewBindPhone extends AsyncFrameLayout implements
		View.OnClickListener {
	ViewEditLine phoneEdit;
	ViewEditLine codeEdit;

	View bindButton;
	TextView getCodeButton;

	/**
	 * Static, so a newly built view resumes a countdown still in progress; epoch seconds, 0 = none.
	 */
	static long countdownEnd = 0;
	int secondsLeft;

	public ViewBindPhone(Context context) {
		super(context);
	}

	public ViewBindPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewBindPhone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开启倒数
	 */
	@SuppressLint("HandlerLeak")
	final void startCountdown() {
		// Runs only while the stored end time has not passed.
		long time = (System.currentTimeMillis() / 1000) - countdownEnd;
		// Example: with countdownEnd 30 s ahead, time is -30 and secondsLeft 30; with countdownEnd
		// 0, time equals the current epoch seconds, which is positive, so no thread starts.
		if (time <= 0) {
			secondsLeft = (int) (countdownEnd - System.currentTimeMillis() / 1000);
			// The handler is built on the calling thread and passed to the runnable that runs on
			// the new thread.
			CountdownHandler handler = new CountdownHandler(this);
			new Thread(new CountdownRunnable(this, handler)).start();
		}
	}

	/**
	 * Phone first, then the 4-digit code; the first failing field gets the tip and nothing is sent.
	 */
	private void submitBind() {
		if (!Utils.isPhoneNumber(phoneEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_mobie_num_error),
					phoneEdit);
		} else if (!Utils.matchesDigits(codeEdit.getInputText(), 4, 4)) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_motify_code_error),
					codeEdit);
		} else {
			new BindPhoneTask(this, context, true).execute();
		}
	}

	private void sendCode() {
		// Only the phone number is checked before a code is requested; an invalid one shakes the
		// phone box and sends nothing.
		if (!Utils.isPhoneNumber(phoneEdit.getInputText())) {
			ToastUtil.showShake(context,
					getResources().getString(R.string.remind_mobie_num_error),
					phoneEdit);
		} else {
			new VerifyCodeTask(this, context, true).execute();
		}
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_bind_phone, this);
		phoneEdit = (ViewEditLine) findViewById(R.id.phone_edit);
		codeEdit = (ViewEditLine) findViewById(R.id.code_edit);
		bindButton = findViewById(R.id.sure_bind);
		getCodeButton = (TextView) findViewById(R.id.get_code);
		bindButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// An unfinished countdown picks up again.
		startCountdown();
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by identity against the fields set in initView; clicks from
		// any other view are ignored.
		if (v == getCodeButton) {
			sendCode();
		} else if (v == bindButton) {
			submitBind();
		}
	}

}
