/*
 * Pages a ViewPager over base.views, one view per position. Each view is its own page key, so
 * isViewFromObject only compares identity, and instantiateItem and destroyItem just add and remove
 * that view in the container.
 */
package chen.xiaowu.pub.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ViewPagerAdapter extends PagerAdapter
{
	final ViewPagerBase base;

	ViewPagerAdapter(ViewPagerBase base)
	{
		this.base = base;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) base.views.get(position));
	}

	@Override
	public int getCount()
	{
		return base.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView((View) base.views.get(position));
		return base.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
