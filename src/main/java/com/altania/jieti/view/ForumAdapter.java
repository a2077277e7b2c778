package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.item.view.ViewQuesMainItem;
import com.altania.jieti.item.view.ViewQuesReplyItem;

class ForumAdapter extends BaseAdapter {
	final ViewRefreshForum forum;

	ForumAdapter(ViewRefreshForum viewRefreshForum) {
		super();
		forum = viewRefreshForum;
	}

	// The question itself, the best answer if any, then the other answers, as of the last notifyDataSetChanged:
	// the forum is reloaded off the UI thread (Question.intern, parseAnswers change it in place), and the list
	// must not see its rows change before it is told.
	final List rows = new ArrayList();

	@Override
	public void notifyDataSetChanged() {
		rows.clear();
		Forum question = (Forum) this.forum.getData();
		if (question != null) {
			rows.add(question);
			if (question.getBest() != null) {
				rows.add(question.getBest());
			}
			if (question.getAnswers() != null) {
				rows.addAll(question.getAnswers());
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Answer itemData = null;
		// Rows mix two view classes while the adapter reports one view type, so a recycled view is
		// reused only if its class matches.
		if (position == 0) {
			ViewQuesMainItem quesMainItem;
			if (convertView == null || !(convertView instanceof ViewQuesMainItem)) {
				quesMainItem = new ViewQuesMainItem(this.forum.context);
			} else {
				quesMainItem = (ViewQuesMainItem) convertView;
			}
			quesMainItem.bind((Forum) rows.get(0), this.forum);
			return quesMainItem;
		}
		itemData = (Answer) rows.get(position);
		ViewQuesReplyItem quesReplyItem;
		if (convertView == null || !(convertView instanceof ViewQuesReplyItem)) {
			quesReplyItem = new ViewQuesReplyItem(this.forum.context);
		}else {
			quesReplyItem = (ViewQuesReplyItem) convertView;
		}
		quesReplyItem.bind(itemData, this.forum);
		return quesReplyItem;
	}
}
