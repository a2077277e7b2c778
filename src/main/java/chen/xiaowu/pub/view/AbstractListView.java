/*
 * Wraps a ListView with no dividers, no cache colour hint and a transparent selector, then has the
 * subclass fill it in initContent during construction. setAdapter keeps the adapter so
 * notifyDataChanged can refresh it later.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class AbstractListView extends ListView
{
	public BaseAdapter adapter = null;
	public Context context;

	public AbstractListView(Context context)
	{
		super(context);
		this.context = context;
		initStyle();
		initContent();
	}

	/*****
	 * init list view style
	 *****/
	private void initStyle()
	{
		setDividerHeight(0);
		setCacheColorHint(0);
		setSelector(android.R.color.transparent);
	}

	/******
	 * init list view content
	 ******/
	public abstract void initContent();

	/*****
	 * notify data set changed;
	 *****/
	public void notifyDataChanged()
	{
		if (adapter != null)
		{
			// Holding the adapter's lock makes this refresh wait for any other code locked on the
			// same adapter.
			synchronized (adapter)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}

	/*****
	 * set the adapter of list view
	 *****/
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// Only BaseAdapter subclasses are accepted; any other ListAdapter throws
		// ClassCastException here.
		this.adapter = (BaseAdapter) adapter;
		super.setAdapter(adapter);
	}
}
