/*
 * Collects feedback text plus QQ and phone fields. On the save button it sends them as one string
 * through FeedbackTask, with a progress message. The back bar closes the screen.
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

public class ActivityFeedback extends BaseActivity implements OnClickListener {
	EditText contentEdit;
	EditText qqEdit;
	EditText phoneEdit;
	Button saveButton;
	RelativeLayout backLayout;

	@Override
	public void initView() {
		setContentView(R.layout.activity_feedback);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("反馈");
		saveButton = (Button) findViewById(R.id.view_title_save);
		backLayout.setOnClickListener(this);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.input);
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_num_edit);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (backLayout == v) {
			finish();
		} else if (saveButton == v) {
			// Only the content is required, and text of spaces alone is not empty and passes. QQ
			// and phone may be blank and are still appended.
			if (contentEdit.getText().toString().isEmpty()) {
				DialogUtil.showRemind(this, "您还未填写反馈内容");
			} else {
				// All three fields are joined with "+Phone:" and "+QQ:" markers. Example: content
				// "slow", phone "123" and an empty QQ give "slow+Phone:123+QQ:".
				String content = contentEdit.getText()
						.toString()
						+ "+Phone:"
						+ phoneEdit.getText().toString()
						+ "+QQ:" + qqEdit.getText().toString();
				new FeedbackTask(this, content).withProgress(this,
						getResources().getString(R.string.remind_wait))
						.execute();
			}
		}

	}
}
