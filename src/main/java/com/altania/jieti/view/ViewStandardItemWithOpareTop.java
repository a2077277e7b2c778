/*
 * Shows an answer formula with edit-here and recovery-error actions. setData keeps the question
 * and answer text together with a RecoveryErrorListener and renders the answer. A tap on the
 * recovery-error text hands both strings back to that listener.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.common.ViewInflater;

public class ViewStandardItemWithOpareTop extends BaseView implements View.OnClickListener {

	RecoveryErrorListener		listener;

	ViewMath			answerView;
	TextView			editHereView;
	TextView			recoveryErrorView;

	String				questionText;
	String				answerText;

	public ViewStandardItemWithOpareTop(Context context) {
		super(context);
	}

	public ViewStandardItemWithOpareTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		ViewInflater.inflate(context, R.layout.view_standard_item_with_opare_top, this);
		answerView = (ViewMath) findViewById(R.id.answer);
		editHereView = (TextView) findViewById(R.id.edit_here);
		recoveryErrorView = (TextView) findViewById(R.id.recovery_error);

		editHereView.setOnClickListener(this);
		recoveryErrorView.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void setData(String question, String answer, RecoveryErrorListener listener) {
		// Both texts are kept so the click handler can report them together later.
		this.questionText = question;
		this.answerText = answer;
		this.listener = listener;

		answerView.setFormula(answer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recovery_error:
			// Does nothing until setData has supplied a listener.
			if (listener != null) {
				listener.onRecoveryError(questionText, answerText);
			}
			break;
		}
	}
}
