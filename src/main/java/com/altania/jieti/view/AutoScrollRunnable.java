/*
 * Moves the pager to the next page, wrapping from the last view back to index zero.
 */
package com.altania.jieti.view;

class AutoScrollRunnable implements Runnable {
	
	final TimerViewPager pager;
	
	AutoScrollRunnable(TimerViewPager pager){
		this.pager = pager;
	}

	@Override
	public void run() {
		int index = (pager.currentIndex + 1) % pager.viewList.size();
		pager.pager.setCurrentItem(index);
	}
}
