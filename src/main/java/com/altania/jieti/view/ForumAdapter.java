package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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

	// The question itself, the best answer if any, then the other answers
	@Override
	public int getCount() {
		// Example: a best answer plus 3 others gives 1 + 3 + 1 = 5 rows. No data gives 0.
		int i = 0;
		Forum question = (Forum) this.forum.getData();
		if (question != null) {
			i = question.getBest() != null ? 1 : 0;
			if (question.getAnswers() != null) {
				i += question.getAnswers().size();
			}
			i++;
		}
		return i;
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
		Forum ques = (Forum) this.forum.getData();
		// Rows mix two view classes while the adapter reports one view type, so a recycled view is
		// reused only if its class matches.
		if (position == 0) {
			ViewQuesMainItem quesMainItem;
			if (convertView == null || !(convertView instanceof ViewQuesMainItem)) {
				quesMainItem = new ViewQuesMainItem(this.forum.context);
			} else {
				quesMainItem = (ViewQuesMainItem) convertView;
			}
			quesMainItem.bind(ques, this.forum);
			return quesMainItem;
		}
		// With a best answer, other answers start at position 2, otherwise at 1. Position 4 maps
		// to answers index 2 or 3 respectively.
		if (ques.getBest() != null) {
			if (position == 1) {
				itemData = ques.getBest();
			} else {
				itemData = (Answer) ques.getAnswers().get(position - 2);
			}
		} else {
			itemData = (Answer) ques.getAnswers().get(position - 1);
		}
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
