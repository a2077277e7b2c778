/*
 * Starts a SquareNewerTask at the list's top edge and a SquareOlderTask at its bottom edge,
 * returning false in both cases.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

/**
 * 手动刷新ListView时间监听
 * 
 */
class SquareRefreshListener implements EdgeListener{

	final ViewRefreshSquare owner;
	
	 SquareRefreshListener(ViewRefreshSquare square) {
		 owner = square;
	 }
	 
	@Override
	public boolean onTopReached() {
		new SquareNewerTask(this).execute();
		return false;
	}

	@Override
	public boolean onBottomReached() {
		new SquareOlderTask(this).execute();
		return false;
	}
}
