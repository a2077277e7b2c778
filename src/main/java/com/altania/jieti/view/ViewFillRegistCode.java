package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.dialog.ShareDialog;

/**
 * 我的邀请控件 (ActivityInvite): shows the user's own invite code with a share button, and a form to
 * enter a friend's invite code once (task 22, sent by RegistCodeTask).
 */
public class ViewFillRegistCode extends AsyncFrameLayout implements View.OnClickListener {

	/**
	 * 邀请码输入框
	 */
	EditText codeEdit;
	/**
	 * 提交按钮
	 */
	View submitButton;

	public ViewFillRegistCode(Context context) {
		super(context);
	}

	public ViewFillRegistCode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFillRegistCode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_fill_regist_code, this);
		((TextView) findViewById(R.id.my_invite_code)).setText(UserInfo.currentUser.getInviteCode());
		codeEdit = (EditText) findViewById(R.id.regist_code_edit);
		submitButton = findViewById(R.id.regist_code_sure);
		submitButton.setOnClickListener(this);
		findViewById(R.id.invite_share).setOnClickListener(this);
		refreshButtons();
	}

	/**
	 * Once task 22 is finished the form is swapped for the "already filled" text, so a code can be
	 * sent only once.
	 */
	public void refreshButtons() {
		boolean done = LevelProgress.getOrCreate(22).isComplete();
		codeEdit.setVisibility(done ? View.GONE : View.VISIBLE);
		submitButton.setVisibility(done ? View.GONE : View.VISIBLE);
		findViewById(R.id.regist_code_done).setVisibility(done ? View.VISIBLE : View.GONE);
	}

	/**
	 * An empty code only shakes the input box; otherwise RegistCodeTask sends it.
	 */
	void submitCode() {
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			ToastUtil.showShake(context, getResources().getString(R.string.regist_code_empty), codeEdit);
		} else {
			new RegistCodeTask(this, context, true, new String[0], code).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_code_sure:
			submitCode();
			break;
		case R.id.invite_share:
			new ShareDialog(context).show();
			break;
		}
	}
}
