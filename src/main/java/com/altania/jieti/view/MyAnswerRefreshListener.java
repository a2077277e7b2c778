/*
 * Starts a MyAnswerNewerTask when the list's top edge is reached and a MyAnswerOlderTask at the
 * bottom edge, returning false in both cases.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

/**
 * 手动刷新ListView时间监听
 * 
 */
class MyAnswerRefreshListener implements EdgeListener{

	final ViewRefreshMyAnswer owner;
	
	 MyAnswerRefreshListener(ViewRefreshMyAnswer myAnswer) {
		 owner = myAnswer;
	 }
	 
	@Override
	public boolean onTopReached() {
		new MyAnswerNewerTask(this).execute();
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new MyAnswerOlderTask(this).execute();
		return false;
	}
}
