/*
 * List row for one history entry. bind shows the entry's time and type label, plus a title formula
 * taken from the wrapped item: the Forum's content text, or the exam content of an OfficeItem or
 * ExamQuestion. Any tap on the row opens the entry through HistoryItem.openItem.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.R;
import com.altania.jieti.data.ExamQuestion;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.view.ViewMathShow;

public class ViewHistoryItem extends AsyncFrameLayout implements View.OnClickListener{

	/**
	 * Set by bind and read by onClick, so the row must be bound before it is tapped.
	 */
	HistoryItem history;
	
	public ViewHistoryItem(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(this.context, R.layout.view_ques_history_item_index, this);
		setOnClickListener(this);
	}

	public void bind(HistoryItem history) {
		this.history = history;
		
		((TextView)findViewById(R.id.show_time)).setText(this.history.getMakeTimeText());
		((TextView)findViewById(R.id.show_type)).setText(this.history.getHistoryType(context));
		
		String showTitle;
		
		// Items that are neither Forum nor OfficeItem are cast to ExamQuestion. A null item passes
		// that cast and then fails at getExam().
		if(this.history.getItem() instanceof Forum){
			showTitle = ((Forum)this.history.getItem()).getContent().getContent();
		}
		else if(this.history.getItem() instanceof OfficeItem){
			showTitle = ((OfficeItem)this.history.getItem()).getExam().getContent();
		}
		else{
			showTitle = ((ExamQuestion)this.history.getItem()).getExam().getContent();
		}
		
		
		((ViewMathShow)findViewById(R.id.id_title)).setFormula(showTitle);
	}

	@Override
	public void onClick(View paramView) {
		// The switch has only a default branch, so every click opens the history entry whatever
		// view was clicked.
		switch(paramView.getId()){
		default:
			HistoryItem.openItem(this.context, this.history.getId(), false);
			break;
		}
	}
}
