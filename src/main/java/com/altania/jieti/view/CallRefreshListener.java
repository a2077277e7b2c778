/*
 * Connects the call list's edge events to its paging tasks: top starts a newer fetch and bottom an
 * older one.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class CallRefreshListener implements EdgeListener {

	final CallMessageList callList;
	
	CallRefreshListener(CallMessageList messageList) {
		this.callList = messageList;
	}
	
	@Override
	public boolean onTopReached() {
		new CallLoadNewerTask(this).execute(new Integer[0]);
		// The task clears the top state itself through resetTop2.
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new CallLoadOlderTask(this).execute(new Integer[0]);
		return false;
	}
}
