/*
 * Routes edge events of the answer list to its paging tasks. Top starts AnswerLoadNewerTask and
 * bottom starts AnswerLoadOlderTask.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class AnswerRefreshListener implements EdgeListener {

	final AnswerMessageList answerList;
	
	AnswerRefreshListener(AnswerMessageList messageList) {
		this.answerList = messageList;
	}
	
	@Override
	public boolean onTopReached() {
		new AnswerLoadNewerTask(this).execute(new Integer[0]);
		// Loading is finished later by the task calling resetTop2, not by this return value.
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new AnswerLoadOlderTask(this).execute(new Integer[0]);
		return false;
	}
}
