/*
 * Starts a MyAskNewerTask at the list's top edge and a MyAskOlderTask at its bottom edge,
 * returning false in both cases.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

/**
 * 手动刷新ListView时间监听
 * 
 */
class MyAskRefreshListener implements EdgeListener{

	final ViewRefreshMyAsk owner;
	
	 MyAskRefreshListener(ViewRefreshMyAsk myAsk) {
		 owner = myAsk;
	 }
	 
	@Override
	public boolean onTopReached() {
		new MyAskNewerTask(this).execute();
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new MyAskOlderTask(this).execute();
		return false;
	}
}
