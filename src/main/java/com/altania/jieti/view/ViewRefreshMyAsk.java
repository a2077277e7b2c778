/*
 * Lists the user's own questions in ViewQuesAskItem rows, with a MyAskRefreshListener on the
 * inherited refresh view. loadInBackground reuses the static Question.pending list when it has
 * entries. Otherwise it fetches the "myQuestion" feed and parses it into Forum items.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.item.view.ViewQuesAskItem;

import java.util.ArrayList;
import java.util.List;

public class ViewRefreshMyAsk extends AbstractRefreshView{

	public ViewRefreshMyAsk(Context context) {
		super(context);
	}

	public ViewRefreshMyAsk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewRefreshMyAsk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getItemView(Object q, View convertView) {
		// A new row is created only when there is no view to recycle; each item must be a Forum.
		if(convertView == null)
			convertView = new ViewQuesAskItem(context);
		((ViewQuesAskItem)convertView).setQuestion((Forum)q);
		return convertView;
	}

	@Override
	public void initView() {
		super.initView();
		refreshView.setEdgeListener(new MyAskRefreshListener(this));
	}
	
	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		
		List questions  = Question.pending;
		if (questions == null) {
			questions = new ArrayList();
		}
		// If pending is null, a new local list receives the parsed items. A failed request returns
		// a null list plus an error message built from the numeric status code.
		if (questions == null || questions.size() == 0) {
			String[] json = ServerApi.getForumData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), "myQuestion",
					"-1", "10", "before");
			if (!ServerApi.isSuccessCode(json[0])) {
				result[0] = null;
				result[1] = ServerApi.getErrorMessage(context,
						(Integer.valueOf(json[0])));
			} else {
				result[0] = (Forum.parseList(
						questions, json[1]));
			}
		} else
			result[0] = questions;

		return result;
	}
	
}
