/*
 * Elastic list that shows data for one HistoryItem. setQuestion stores the item in the public
 * question field and calls refresh. initAdapter installs a QuesOfficeAdapter that is given this
 * view, and through it the question field.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.view.ViewListElastic;
import com.altania.jieti.data.HistoryItem;

public class ViewQuesOffice extends ViewListElastic{
	public HistoryItem question;
	
	public ViewQuesOffice(Context context) {
		super(context);
	}

	public ViewQuesOffice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setQuestion(HistoryItem question){
		this.question = question;
		refresh();
	}

	@Override
	public void initAdapter() {
		setAdapter(new QuesOfficeAdapter(this));
	}

}
