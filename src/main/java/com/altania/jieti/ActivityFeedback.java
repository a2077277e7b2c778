/*
 * Collects feedback text and a contact entry, and the submit button hands them to
 * FeedbackSubmitTask.
 */
package com.altania.jieti;

import android.widget.EditText;
import android.widget.TextView;

import chen.xiaowu.pub.ui.ToastUtil;

public class ActivityFeedback extends BaseActivity {

	final void submitFeedback(){
		EditText et = (EditText)findViewById(R.id.feedback_context);
		String content = et.getText().toString();
		// Empty text only shows a toast; nothing is sent.
		if(content.length()==0){
			ToastUtil.showShort(context, getResources().getString(R.string.data_is_null));
		}else{
			et = (EditText)findViewById(R.id.feedback_contactway);
			String contact = et.getText().toString();
			// The contact is appended after a fixed marker even when it is left blank.
			content += "+ ContactWay:"+contact;
			new FeedbackSubmitTask(this,context,true,new String[0],content).execute(new Integer[0]);
		}
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.title_back).setOnClickListener(new FeedbackFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.feedback));
		findViewById(R.id.feedback_input).setOnClickListener(new FeedbackSubmitListener(this));
	}

}
