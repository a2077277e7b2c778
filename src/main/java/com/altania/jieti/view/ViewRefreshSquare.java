/*
 * Lists all forum questions in ViewQuesAskItem rows, with a SquareRefreshListener on the inherited
 * refresh view. Unlike the other refresh views, it keeps no static cache, so loadInBackground
 * requests the "All" feed from the server on every load.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.item.view.ViewQuesAskItem;

import java.util.ArrayList;
import java.util.List;

public class ViewRefreshSquare extends AbstractRefreshView{

	public ViewRefreshSquare(Context context) {
		super(context);
	}

	public ViewRefreshSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewRefreshSquare(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getItemView(Object q, View convertView) {
		if(convertView == null)
			convertView = new ViewQuesAskItem(context);
		((ViewQuesAskItem)convertView).setQuestion((Forum)q);
		return convertView;
	}

	@Override
	public void initView() {
		super.initView();
		refreshView.setEdgeListener(new SquareRefreshListener(this));
	}

	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		
		List questions = null;
		if (questions == null) {
			questions = new ArrayList();
		}
		// questions is always a new empty list here, so the server branch runs on every call. On
		// failure the method returns a null list and an error message.
		if (questions == null || questions.size() == 0) {
			String[] json = ServerApi.getForumData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), "All",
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
