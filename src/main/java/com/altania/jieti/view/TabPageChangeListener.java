package com.altania.jieti.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the main tabs in step with the pager: the tab of the shown page is the selected one.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final ViewMainTab mainTab;

	TabPageChangeListener(ViewMainTab mainTab) {
		this.mainTab = mainTab;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Tab i shows page i (see the tags set in ViewMainTab.initView).
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mainTab.tabLayout.getChildCount(); i++) {
			mainTab.tabLayout.getChildAt(i).setSelected(i == position);
		}
	}
}
