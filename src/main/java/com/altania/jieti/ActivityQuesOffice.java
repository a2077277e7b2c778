/*
 * Shows the official answer for a history question found by the id in the "param" extra, and hands
 * that question to ViewQuesOffice. Four buttons act on the same question: similar questions, the
 * reward dialog, reporting an error through the formula panel, and re-editing the question in
 * ActivityAsk. The panel is opened for request 1001, and the text it returns goes to
 * HistoryItem.recoverItem.
 */
package com.altania.jieti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.item.view.ViewQuesOffice;

/**
 *  官方答案
 *  
 */
public class ActivityQuesOffice extends BaseActivity implements View.OnClickListener {
	/**
	 * 问题
	 */
	HistoryItem question;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_ques_office);
		
		findViewById(R.id.title_back).setOnClickListener(new QuesOfficeBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.office_anser));
		
		Bundle extra = ((BaseActivity)context).getIntent().getExtras();
		if(null != extra) {
			question = (HistoryItem) Question.find(extra.getString("param"), HistoryItem.class);
			
			if(null != question) {
				((ViewQuesOffice) findViewById(R.id.id_office)).setQuestion(question);
			}
		}
		
		findViewById(R.id.recovery_error).setOnClickListener(this);
		findViewById(R.id.simil_ques).setOnClickListener(this);
		findViewById(R.id.re_edit_ask).setOnClickListener(this);
		findViewById(R.id.ask_good_student).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(10010==resultCode) {
			switch(requestCode) {
			// Request 1001 is the one recovery_error starts; the returned "result" text is passed
			// to recoverItem together with the question id.
			case 1001:
				String result = data.getStringExtra("result");
				HistoryItem.recoverItem(context, question.getId(), result);
				break;
				
				default:
					break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Every branch reads question, so these buttons depend on initViews having found it.
		switch(view.getId()) {
		case R.id.simil_ques:
			Intent intent = new Intent(context, ActivitySimi.class);
			intent.putExtra("param", question.getId());
			intent.putExtra("param_ex", 1);
			((BaseActivity)context).startActivity(intent);
			break;
			
		case R.id.ask_good_student:
			HistoryItem.showRewardDialog(context, question.getId());
			break;
			
		case R.id.recovery_error:
			intent = new Intent(context, ActivityPanel.class);
			// The panel gets the exam content and the answer content joined by a newline, for
			// example "x+1=2" and "x=1" give "x+1=2\nx=1".
			String info = new StringBuilder(String.valueOf(((OfficeItem)question.getItem()).getExam().getContent()))
				.append("\n")
				.append(((OfficeItem)question.getItem()).getAnswer().getContent()).toString();
			intent.putExtra("param", info);
			((BaseActivity)context).startActivityForResult(intent, 1001);
			break;
			
		case R.id.re_edit_ask:
			intent = new Intent(context, ActivityAsk.class);
			intent.putExtra("param", question.getId());
			// The item is cast to OfficeItem here as well, so the entry must hold an official
			// answer.
			intent.putExtra("param_ex", ((OfficeItem)question.getItem()).getExam().getContent());
			((BaseActivity)context).startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
}
