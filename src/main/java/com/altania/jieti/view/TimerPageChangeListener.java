/*
 * Page listener for TimerViewPager. It pauses auto-scroll while the user drags, resumes it when
 * scrolling settles, keeps the dot indicator and currentIndex in step, and forwards every event to
 * the pager's optional pageChangeListener.
 */
package com.altania.jieti.view;

import android.support.v4.view.ViewPager;

class TimerPageChangeListener implements ViewPager.OnPageChangeListener {

    final TimerViewPager viewPager;
    
	TimerPageChangeListener(TimerViewPager viewPager) {
	    this.viewPager = viewPager;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
			if(state== ViewPager.SCROLL_STATE_DRAGGING){
				viewPager.stopAutoScroll();
			}else if(state== ViewPager.SCROLL_STATE_IDLE){
				viewPager.startAutoScroll();
			}
			if (viewPager.pageChangeListener != null) {
				viewPager.pageChangeListener.onPageScrollStateChanged(state);
			}
	   }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (viewPager.pageChangeListener != null) {
				viewPager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.setCurrentDot(position);
		viewPager.currentIndex = position;
        if (!viewPager.loop) {
            // Without looping, reaching the last page zeroes timeInterval and stops scrolling.
            // With 4 views, for example, position 3 satisfies 3 >= 4 - 1.
            if (viewPager.currentIndex >= viewPager.viewList.size() - 1) {
                viewPager.timeInterval = 0;
                viewPager.stopAutoScroll();
            }
        }
		if (viewPager.pageChangeListener != null) {
			viewPager.pageChangeListener.onPageSelected(position);
		}
	}
}
