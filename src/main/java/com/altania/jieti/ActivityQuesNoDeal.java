/*
 * Shows an unsolved question. It looks up the HistoryItem whose id is in the "param" extra, shows
 * its exam content as a formula, and opens the similar-questions screen at once. Two buttons open
 * similar questions again or show the reward dialog for asking a good student.
 */
package com.altania.jieti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altania.jieti.data.ExamQuestion;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.view.ViewListMathShow;

/**
 *  问题未解决
 *  
 */
public class ActivityQuesNoDeal extends BaseActivity implements View.OnClickListener {
	/**
	 * 问题
	 */
	HistoryItem question;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_ques_nodeal);
		
		findViewById(R.id.title_back).setOnClickListener(new QuesNoDealBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.ques_no_deal));

		Bundle extra = ((BaseActivity)context).getIntent().getExtras();
		if(null != extra) {
			// The item found is cast to HistoryItem, and its contents to ExamQuestion, so the id
			// must name a history entry that holds an exam question.
			question = (HistoryItem) Question.find(extra.getString("param"), HistoryItem.class);
			
			if(null != question) {
				((ViewListMathShow) findViewById(R.id.id_math_show)).showFormula(((ExamQuestion)question.getItem()).getExam().getContent());
			}
		}
		
		findViewById(R.id.simil_ques).setOnClickListener(this);
		findViewById(R.id.ask_good_student).setOnClickListener(this);
		
		openSimilar();
	}
	/**
	 * 打开相似问题
	 */
	private void openSimilar() {
		// If no question was found, this method does nothing, and neither does the reward button.
		if(null == question) {
			return;
		}
		Intent intent = new Intent(context, ActivitySimi.class);
		intent.putExtra("param", question.getId());
		// This screen sends param_ex 2 to ActivitySimi; the official-answer screen sends 1.
		intent.putExtra("param_ex", 2);
		((BaseActivity)context).startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.simil_ques:
			openSimilar();
			break;
			
		case R.id.ask_good_student:
			if(null != question) {
				HistoryItem.showRewardDialog(context, question.getId());
			}
			break;
			
		default:
			break;
		}
	}
	
}
