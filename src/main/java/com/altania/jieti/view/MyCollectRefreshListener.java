/*
 * Starts a MyCollectNewerTask when the list's top edge is reached and a MyCollectOlderTask at the
 * bottom edge, returning false in both cases.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

/**
 * 手动刷新ListView时间监听
 * 
 */
class MyCollectRefreshListener implements EdgeListener{

	final ViewRefreshMyCollect owner;
	
	 MyCollectRefreshListener(ViewRefreshMyCollect myCoolect) {
		 owner = myCoolect;
	 }
	 
	@Override
	public boolean onTopReached() {
		new MyCollectNewerTask(this).execute();
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new MyCollectOlderTask(this).execute();
		return false;
	}
}
