/*
 * Lists the user's favorites as ForumMessage rows drawn by ViewCollectItem, with a
 * MyCollectRefreshListener on the inherited refresh view. loadInBackground returns the static
 * Question.reserved list when it is non-empty. Otherwise it loads the first page from
 * getFavoriteData.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.item.view.ViewCollectItem;

import java.util.ArrayList;
import java.util.List;

public class ViewRefreshMyCollect extends AbstractRefreshView{

	public ViewRefreshMyCollect(Context context) {
		super(context);
	}

	public ViewRefreshMyCollect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewRefreshMyCollect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getItemView(Object q, View convertView) {
		if(convertView == null)
			convertView = new ViewCollectItem(context);
		((ViewCollectItem)convertView).bind((ForumMessage)q, this);
		return convertView;
	}

	@Override
	public void initView() {
		super.initView();
		refreshView.setEdgeListener(new MyCollectRefreshListener(this));
	}

	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		
		List questions  = Question.reserved;
		if (questions == null) {
			questions = new ArrayList();
		}
		// A null reserved list is replaced by a new local one before parsing. A failure yields a
		// null list and a message looked up from the numeric status.
		if (questions == null || questions.size() == 0) {
			String[] json = ServerApi.getFavoriteData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), "-1",
					"10", "before");
			if (!ServerApi.isSuccessCode(json[0])) {
				result[0] = null;
				result[1] = ServerApi.getErrorMessage(context,
						(Integer.valueOf(json[0])));
			} else {
				result[0] = (ForumMessage.parseList(
						questions, json[1]));
			}
		} else
			result[0] = questions;

		return result;
	}
	
}
