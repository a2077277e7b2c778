/*
 * Registration screen with two tabs. Tab 1 takes a phone number, a password and an SMS check code;
 * tab 2 takes a username and a password typed twice. The register button validates the fields of
 * currentTab and, if they pass, runs a SubmitTask with a progress dialog, while the get-code
 * button validates the phone and runs a RequestCodeTask. The code countdown survives reopening
 * through the static codeExpireTime: leaving by the back view stores now plus the remaining
 * seconds, and initViews restarts the countdown through CountdownHandler and CountdownRunnable
 * while that time lies ahead.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.dialog.DialogUtil;
import com.altania.jieti.util.DeviceIdUtil;
import com.altania.jieti.util.ViewInflater;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ActivityRegist extends BaseActivity implements View.OnClickListener{
	RelativeLayout backView;
	
	/**
	 * Maps each tab header view to the content view it reveals; the keys are also the click
	 * targets matched in onClick.
	 */
	HashMap tabMap;
	/**
	 * Selects which field set submit reads: 1 for phone and 2 for username, set by tab clicks.
	 */
	int currentTab;
	
	EditText phoneEdit;
	EditText passwordEdit;
	EditText checkCodeEdit;
	Button getCodeButton;
	
	EditText usernameEdit;
	EditText password2Edit;
	EditText rePasswordEdit;
	
	EditText accountEdit;
	EditText secretEdit;
	
	Button registButton;
	
	/**
	 * Seconds left on the code countdown, set by startCountdown and read when leaving to recompute
	 * codeExpireTime.
	 */
	int countdown;
	
	/**
	 * Values submit copies out of the active tab's fields before the task starts.
	 */
	String phone;
	String password;
	//验证码倒计时的结束时间（秒），退出后再次打开注册界面时继续倒计时。
	static long codeExpireTime = 0;
	
	String lastPhone = new String();
	String checkCode = new String();
	
	/**
	 * Reads the current tab's fields into phone and password and stops at the first failed check,
	 * showing the error against the offending field. The SubmitTask starts only after the switch
	 * completes, so any failed check means no request is sent.
	 */
	private void submit() {
		switch (currentTab) {
		case 1:
			phone = phoneEdit.getText().toString();
			lastPhone = phone;
			password = passwordEdit.getText().toString();
			checkCode = checkCodeEdit.getText().toString();
			if (ViewInflater.isPhoneNumber(phone) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_mobie_num_error), phoneEdit);
				return;
			}
			if (ViewInflater.isPassword(password) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_pass_word_error), passwordEdit);
				return;
			}
			break;
		case 2:
			phone = usernameEdit.getText().toString();
			password = password2Edit.getText().toString();
			if (ViewInflater.isUserName(phone) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_user_name_error), usernameEdit);
				return;
			}
			if (ViewInflater.isPassword(password) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_pass_word_error), password2Edit);
				return;
			}
			// The repeated password must pass the format rule before the equality check, so an
			// invalid repeat reports the format error rather than the mismatch.
			if (ViewInflater.isPassword(rePasswordEdit.getText().toString()) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_pass_word_error), rePasswordEdit);
				return;
			}
			if (password.contentEquals(rePasswordEdit.getText().toString()) == false) {
				DialogUtil.showInputError(this, getResources().getString(R.string.remind_password_not_equal), rePasswordEdit);
				return;
			}
			break;
		case 3:
			// Case 3 takes the fields as typed, with no checks.
			phone = accountEdit.getText().toString();
			password = secretEdit.getText().toString();
			break;
		}
		new SubmitTask(this).withProgress(this, getResources().getString(R.string.waiting_regist)).execute();
	}
	
	/**
	 * Only the phone format is checked here; the local phone variable shadows the field, so the
	 * field is left unchanged.
	 */
	private void requestCode() {
		String phone = phoneEdit.getText().toString();
		if (ViewInflater.isPhoneNumber(phone) == false) {
			DialogUtil.showInputError(this, getResources().getString(R.string.remind_mobie_num_error), phoneEdit);
			return;
		}
		new RequestCodeTask(this).withProgress(this, getResources().getString(R.string.get_check_code)).execute();
	}
	
	@SuppressLint("HandlerLeak")
	final void startCountdown () {
		// Compares whole seconds. Example: with codeExpireTime 1000 and now 990, the difference is
		// -10, so countdown becomes 10 and a thread starts ticking. With the default 0 the
		// difference is positive and nothing starts; at exact equality countdown is 0 and the
		// thread still starts.
		if (System.currentTimeMillis()/1000 - codeExpireTime <= 0) {
			countdown = (int) (codeExpireTime - (System.currentTimeMillis()/1000));
			CountdownHandler h = new CountdownHandler(this);
			new Thread(new CountdownRunnable(this, h)).start();
		}
	}
	
	public void initViews() {
		setContentView(R.layout.activity_regist);
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		String backName = getIntent().getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backName);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("注册");
		backView.setOnClickListener(this);
		
		tabMap = new HashMap();
		tabMap.put(findViewById(R.id.tab_1), findViewById(R.id.regist_model_1));
		tabMap.put(findViewById(R.id.tab_2), findViewById(R.id.regist_model_2));
		currentTab = 1;
		// Tab 1 content is made visible to match currentTab = 1.
		findViewById(R.id.regist_model_1).setVisibility(View.VISIBLE);
		bindTabs(tabMap);
		
		phoneEdit = (EditText) findViewById(R.id.regist_model1_phone_num_edit);
		passwordEdit = (EditText) findViewById(R.id.regist_model1_userpass_edit);
		checkCodeEdit = (EditText) findViewById(R.id.regist_model1_check_code_edit);
		getCodeButton = (Button) findViewById(R.id.regist_model1_get_check_code);
		// Pre-fills the phone field with the device number reported by DeviceIdUtil.
		phoneEdit.setText(DeviceIdUtil.getPhoneNumber(this));
		getCodeButton.setOnClickListener(this);
		
		usernameEdit = (EditText) findViewById(R.id.regist_model2_username_edit);
		password2Edit = (EditText) findViewById(R.id.regist_model2_userpass_edit);
		rePasswordEdit = (EditText) findViewById(R.id.regist_model2_reuserpass_edit);
		
		registButton = (Button) findViewById(R.id.regist_sure);
		registButton.setOnClickListener(this);
		
		// Resumes a countdown left from an earlier visit while codeExpireTime is still ahead.
		startCountdown();
	}
	
	/**
	 * Makes this activity the click listener of every tab header, so tab clicks land in the last
	 * branch of onClick.
	 */
	void bindTabs(HashMap map) {
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		Map.Entry pair;
		while (iterator.hasNext()) {
			pair = (Map.Entry) iterator.next();
			((RelativeLayout) pair.getKey()).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if (backView == view) {
			// Stores the expiry as an absolute time so the countdown survives closing; for
			// example, 30 seconds left at now 5000 stores 5030.
			codeExpireTime = System.currentTimeMillis() / 1000 + countdown;
			finish();
		} else if (getCodeButton == view) {
			requestCode();
		} else if (registButton == view) {
			submit();
		} else {
			// Any other click is treated as a tab click: the first pass shows the matching tab's
			// content and updates currentTab, and the second pass hides all other contents. A view
			// that is not in tabMap returns without changing any visibility.
			Set set = tabMap.entrySet();
			Iterator iterator = set.iterator();
			Map.Entry pair;
			boolean found = false;
			while (iterator.hasNext()) {
				pair = (Map.Entry) iterator.next();
				if (view == (RelativeLayout) pair.getKey()) {
					((View) pair.getValue()).setVisibility(View.VISIBLE);
					if (view == findViewById(R.id.tab_1)) {
						currentTab = 1;
					} else if (view == findViewById(R.id.tab_2)) {
						currentTab = 2;
					}
					found = true;
					break;
				}
			}
			if (!found) {
				return;
			}
			set = tabMap.entrySet();
			iterator = set.iterator();
			while (iterator.hasNext()) {
				pair = (Map.Entry) iterator.next();
				if (view != (RelativeLayout) pair.getKey()) {
					((View) pair.getValue()).setVisibility(View.GONE);
				}
			}
			
		}
	}
}
