/*
 * Turns scroll-edge events into paging requests for the accept list. Top starts an
 * AcceptLoadNewerTask and bottom an AcceptLoadOlderTask, each a fresh AsyncTask.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class AcceptRefreshListener implements EdgeListener {

	final AcceptMessageList acceptList;
	
	AcceptRefreshListener(AcceptMessageList messageList) {
		this.acceptList = messageList;
	}
	
	@Override
	public boolean onTopReached() {
		new AcceptLoadNewerTask(this).execute(new Integer[0]);
		// The task clears the top state later through resetTop2.
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new AcceptLoadOlderTask(this).execute(new Integer[0]);
		return false;
	}
}
