/*
 * Card for one similar exercise. initView inflates the card, hides the solution and routes three
 * controls to onClick. bindQuestion fills in the title, answer, tab label and re-ask entry, and
 * toggleSolution shows or hides the solution. The other two controls start activities with the
 * bound question's data, so bindQuestion must run before they are tapped.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.ActivityAsk;
import com.altania.jieti.ActivityPanel;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.ExerciseItem;
import com.altania.jieti.view.ViewMathShow;

public class SimiQuesView extends AsyncFrameLayout implements View.OnClickListener {

	ExerciseItem question;

	public SimiQuesView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_ques_simi, this);

		// Starting hidden means the first toggleSolution call shows the solution.
		findViewById(R.id.id_solution_show).setVisibility(View.GONE);
		findViewById(R.id.re_edit_ask).setOnClickListener(this);
		findViewById(R.id.recovery_error).setOnClickListener(this);
		findViewById(R.id.show_solution_on_off_text).setOnClickListener(this);
	}

	public void bindQuestion(ExerciseItem question, int tab) {
		this.question = question;
		((ViewMathShow) findViewById(R.id.id_title)).setFormula(this.question.getContent());
		((ViewMathShow) findViewById(R.id.id_solution)).setFormula(this.question.getAnswer());

		((TextView) findViewById(R.id.simi_tab)).setText("相似题" + tab);

		// The re-ask entry appears only for solved questions.
		if (this.question.isSolved())
			findViewById(R.id.re_edit_ask_index).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.re_edit_ask_index).setVisibility(View.GONE);
	}

	public void toggleSolution() {
		// GONE counts as hidden, so this tap shows the solution and relabels the control; any
		// other state hides it again.
		if (findViewById(R.id.id_solution_show).getVisibility() == View.GONE) {
			((TextView) findViewById(R.id.show_solution_on_off_text)).setText(context.getResources().getString(
					R.string.hide_solution));
			findViewById(R.id.id_solution_show).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.show_solution_on_off_text)).setText(context.getResources().getString(
					R.string.show_solution));
			findViewById(R.id.id_solution_show).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_edit_ask: {
			Intent intent = new Intent(context, ActivityAsk.class);
			// context must be a BaseActivity for the cast below; ActivityAsk receives the solution
			// id as "param" and the question text as "param_ex".
			intent.putExtra("param", question.getSolutionId());
			intent.putExtra("param_ex", question.getContent());
			((BaseActivity) context).startActivity(intent);
		}
			break;
		case R.id.recovery_error: {
			Intent intent = new Intent(context, ActivityPanel.class);
			// Question and answer are joined by a newline into one "param" string; the result
			// comes back under request code 1001.
			intent.putExtra("param", question.getContent() + "\n" + question.getAnswer());
			((BaseActivity) context).startActivityForResult(intent, 1001);
		}
			break;
		case R.id.show_solution_on_off_text:
			toggleSolution();
			break;

		}
	}

}
