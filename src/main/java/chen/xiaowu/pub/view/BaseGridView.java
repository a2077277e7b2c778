/*
 * GridView base that clears the cache colour hint and the selector highlight, then calls initData
 * from every constructor. It keeps the adapter as a BaseAdapter so refresh can notify it.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

public abstract class BaseGridView extends GridView {

	public Context context;
	public BaseAdapter adapter = null;

	public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Styling is applied before initData, so subclass setup sees the final look.
		this.initStyle();
		this.initData();
	}

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initStyle();
		this.initData();
	}

	public BaseGridView(Context context) {
		super(context);
		this.context = context;
		this.initStyle();
		this.initData();
	}
	
	private void initStyle() {
		// A transparent cache colour hint stops the grid background turning dark while scrolling.
		this.setCacheColorHint(0x00000000);
		this.setSelector(android.R.color.transparent);
	}

	/**
	 * 构造时调用，用于初始化数据
	 */
	public abstract void initData();
	
	public void refresh() {
		if (adapter != null) {
			// Locking the adapter keeps the notification from overlapping code that edits the
			// adapter's data under the same lock.
			synchronized (adapter) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void setAdapter(ListAdapter a) {
		// Adapters that are not BaseAdapter fail this cast. A null adapter turns refresh into a
		// no-op.
		adapter = (BaseAdapter) a;
		super.setAdapter(a);
	};
}
