/*
 * Lets the user bind a phone number. One button asks for a check code, the save button submits the
 * phone and the code, and the back bar closes the screen. Both actions validate the phone field
 * before starting their background task with a progress message, and the save path also requires a
 * four-character code. A countdown end time is kept in the static countdownEndTime, in seconds
 * since the epoch, so that startCountdown can resume a running countdown from initView when the
 * screen is built again.
 */
package com.altania.jieti.activity;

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

public class ActivityBindPhone extends BaseActivity implements
		OnClickListener {
	RelativeLayout backLayout;
	EditText phoneEdit;
	EditText checkCodeEdit;
	Button getCodeButton;
	Button saveButton;
	/**
	 * This field is shared by every instance of the class. A value of 0 means no countdown is
	 * pending, because any current time in seconds is larger than it.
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
			new BindRequestCodeTask(this).withProgress(this,
					getResources().getString(R.string.get_check_code))
					.execute();
		}
	}

	final void startCountdown() {
		// Runs only while the end time is now or still ahead. Example: end 1000 and now 990 give
		// countdownSeconds 10 and start the thread, while now 1001 starts nothing. At exactly the
		// end time countdownSeconds is 0 and a thread still starts.
		if (System.currentTimeMillis() / 1000 - countdownEndTime <= 0) {
			countdownSeconds = (int) (countdownEndTime - System
					.currentTimeMillis() / 1000);
			CountdownHandler handler = new CountdownHandler(this);
			new Thread(new CountdownRunnable(this, handler)).start();
		}
	}

	@Override
	public void initView() {

		setContentView(R.layout.activity_bind_phone);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("绑定手机");
		backLayout.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.view_title_save);
		saveButton.setText("确认绑定");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.phone_num_edit);
		checkCodeEdit = (EditText) findViewById(R.id.check_code_edit);
		getCodeButton = (Button) findViewById(R.id.get_check_code);
		getCodeButton.setOnClickListener(this);

		startCountdown();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. The back bar, the code button and the save button each
		// share this one listener.
		if (backLayout == v) {
			finish();
		} else if (getCodeButton == v) {
			requestCheckCode();
		} else if (saveButton == v) {
			// Checks stop at the first failing field, so only one field is flagged per tap.
			if (!ViewInflater.isPhoneNumber(phoneEdit.getText()
					.toString())) {
				DialogUtil.showFieldRemind(
						this,
						getResources().getString(
								R.string.remind_mobie_num_error), phoneEdit);
			} else if (!ViewInflater.isLengthBetween(
					checkCodeEdit.getText().toString(), 4, 4)) {
				DialogUtil.showFieldRemind(
						this,
						getResources().getString(
								R.string.remind_motify_code_error),
						checkCodeEdit);
			} else {
				new BindPhoneTask(this).withProgress(this,
						getResources().getString(R.string.remind_wait))
						.execute();
			}
		}
	}
}
