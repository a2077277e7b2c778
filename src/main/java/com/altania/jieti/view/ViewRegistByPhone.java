/*
 * Phone registration form with a verification-code button. initView binds the phone, password and
 * code inputs and two buttons, wires both buttons to onClick, and then calls startCountDown so
 * that a countdown still running resumes on the new view. The get-code button validates only the
 * phone number before starting SendVerifyCodeTask. The confirm button validates the phone and then
 * the password before starting RegistPhoneTask. The countdown end is held in a static field, in
 * seconds, and every instance shares it.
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

public class ViewRegistByPhone extends AsyncFrameLayout implements View.OnClickListener{
	ViewEditLine phoneEdit;
	ViewEditLine passwordEdit;
	TextView sureRegist;
	TextView getCode;
	ViewEditLine codeEdit;
	public ViewRegistByPhone(Context context) {
		super(context);
	}
	public ViewRegistByPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewRegistByPhone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * End of the resend countdown in epoch seconds. It is static, so a new instance sees a
	 * countdown begun by an earlier one, and 0 counts as no countdown because the current time is
	 * always past it.
	 */
	static long countDownEnd = 0;
	/**
	 * Seconds left in the countdown, set by startCountDown from countDownEnd.
	 */
	int countDown;
	
	@SuppressLint("HandlerLeak")
	final void startCountDown(){
		// Example: with an end of 1000 and a current time of 990, 990 - 1000 = -10 ≤ 0, so
		// countDown becomes 10 and the thread starts. When the current time equals the end,
		// countDown is 0 and the thread still starts.
		if(System.currentTimeMillis()/1000 - countDownEnd <=0){
			countDown = (int) (countDownEnd - System.currentTimeMillis()/1000);
			VerifyCodeCountdownHandler mHandler = new VerifyCodeCountdownHandler(this);
			new Thread(new VerifyCodeCountdownRunnable(this, mHandler)).start();
		}
	}
	
	/**
	 * Only the phone and password are checked here, phone first. Each failure shakes its own
	 * field.
	 */
	private void submitRegist(){
		if(!Utils.isPhoneNumber(phoneEdit.getInputText())){
			ToastUtil.showShake(context, getResources().getString(R.string.remind_mobie_num_error), phoneEdit);
		}else if(!Utils.isValidPassword(passwordEdit.getInputText())){
			ToastUtil.showShake(context, getResources().getString(R.string.remind_pass_word_error), passwordEdit);
		}else {
			new RegistPhoneTask(this, context, true).execute();
		}
	}
	private void sendCode(){
		if(!Utils.isPhoneNumber(phoneEdit.getInputText())){
			ToastUtil.showShake(context, getResources().getString(R.string.remind_mobie_num_error), phoneEdit);
		}else {
			new SendVerifyCodeTask(this, context, true).execute();
		}
	}
	@Override
	public void initView(){
		Utils.inflateView(context, R.layout.view_regist_by_phone, this);
		phoneEdit = (ViewEditLine) findViewById(R.id.phone_edit);
		passwordEdit = (ViewEditLine) findViewById(R.id.password_edit);
		sureRegist = (TextView) findViewById(R.id.sure_regist);
		getCode = (TextView) findViewById(R.id.get_code);
		codeEdit = (ViewEditLine) findViewById(R.id.code_edit);
		sureRegist.setOnClickListener(this);
		getCode.setOnClickListener(this);
		// This runs last so that the buttons and fields exist before any countdown output reaches
		// them.
		startCountDown();
	}
	@Override
	public void onClick(View v) {
		if(v == getCode){
			sendCode();
		}else if(v==sureRegist){
			submitRegist();
		}
		
	}
	
}
