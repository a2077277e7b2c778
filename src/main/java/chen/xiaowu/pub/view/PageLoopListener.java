package chen.xiaowu.pub.view;

import android.support.v4.view.ViewPager;

class PageLoopListener implements ViewPager.OnPageChangeListener
{
	final ViewPagerBase base;

	PageLoopListener(ViewPagerBase base)
	{
		this.base = base;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// in mode 1, jump from the first and last pages to their looped counterparts once scrolling stops
		if (base.mode == 1 && state == 0)
		{
			// With 5 views, page 0 jumps to page 3 and page 4 to page 1, without animation.
			if (base.getCurrentItem() == 0)
				base.setCurrentItem(base.views.size() - 2, false);
			else if (base.getCurrentItem() == base.views.size() - 1)
				base.setCurrentItem(1, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}
}
