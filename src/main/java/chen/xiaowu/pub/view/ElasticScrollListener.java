/*
 * Clears the ViewListElastic's notScrolled flag on every scroll callback, whatever the positions
 * are; changes in scroll state are ignored.
 */
package chen.xiaowu.pub.view;

import android.widget.AbsListView;

class ElasticScrollListener implements AbsListView.OnScrollListener
{
	final ViewListElastic elastic;

	ElasticScrollListener(ViewListElastic elastic)
	{
		this.elastic = elastic;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		elastic.notScrolled = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}
}
