/*
 * Lists history items in ViewHistoryItem rows and sets a HistoryRefreshListener on the inherited
 * refresh view. loadInBackground returns the static Question.archived list when it has entries.
 * Otherwise it requests the first page from the server and parses it into a list.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.item.view.ViewHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class ViewRefreshHistory extends AbstractRefreshView{

	public ViewRefreshHistory(Context context) {
		super(context);
	}

	public ViewRefreshHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewRefreshHistory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getItemView(Object q, View convertView) {
		// Rows are reused when possible; a recycled view must already be a ViewHistoryItem.
		if(convertView == null)
			convertView = new ViewHistoryItem(context);
		((ViewHistoryItem)convertView).bind((HistoryItem)q);
		return convertView;
	}

	@Override
	public void initView() {
		super.initView();
		refreshView.setEdgeListener(new HistoryRefreshListener(this));
	}

	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		
		List questions  = Question.archived;
		if (questions == null) {
			questions = new ArrayList();
		}
		if (questions == null || questions.size() == 0) {
			String[] json = ServerApi.getHistoryData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), "-1",
					"10", "before");
			// On failure result[0] is null and result[1] is the message looked up from the numeric
			// status. On success result[0] is what HistoryItem.parseList returns for the target
			// list.
			if (!ServerApi.isSuccessCode(json[0])) {
				result[0] = null;
				result[1] = ServerApi.getErrorMessage(context,
						(Integer.valueOf(json[0])));
			} else {
				result[0] = (HistoryItem.parseList(
						questions, json[1]));
			}
		} else
			result[0] = questions;

		return result;
	}
	
}
