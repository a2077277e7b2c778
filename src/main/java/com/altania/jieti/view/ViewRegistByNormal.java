/*
 * Registration form for a username and password. initView inflates the layout, binds the two input
 * lines and the confirm button, and sends the button's clicks through onClick to submitRegist.
 * submitRegist checks the username and then the password, and it starts a RegistNormalTask with
 * this view only when both pass.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewEditLine;

import com.altania.jieti.R;

public class ViewRegistByNormal extends AsyncFrameLayout implements View.OnClickListener{
	ViewEditLine usernameEdit;
	ViewEditLine passwordEdit;
	TextView sureRegist;
	
	public ViewRegistByNormal(Context context) {
		super(context);
	}
	public ViewRegistByNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewRegistByNormal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Checks stop at the first failure, so each click shows at most one shaking toast, and it is
	 * on the field that failed.
	 */
	private void submitRegist(){
		if(!Utils.isValidUsername(usernameEdit.getInputText())){
			ToastUtil.showShake(context, getResources().getString(R.string.remind_user_name_error), usernameEdit);
		}else if(!Utils.isValidPassword(passwordEdit.getInputText())){
			ToastUtil.showShake(context, getResources().getString(R.string.remind_pass_word_error), passwordEdit);
		}else {
			new RegistNormalTask(this, context, true).execute();
		}
	}
	@Override
	public void initView(){
		Utils.inflateView(context, R.layout.view_regist_by_normal, this);
		usernameEdit = (ViewEditLine) findViewById(R.id.username_edit);
		passwordEdit = (ViewEditLine) findViewById(R.id.password_edit);
		sureRegist = (TextView) findViewById(R.id.sure_regist);
		// The listener is attached only after the fields are bound, because submitRegist reads
		// both input lines as soon as a click arrives.
		sureRegist.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v==sureRegist){
			submitRegist();
		}
	}
}
