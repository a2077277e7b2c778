/*
 * A pull-to-refresh list that can be pulled from both ends and shows data through ItemAdapter,
 * with RefreshListener handling pulls. The shared item list comes from setItems and the paging
 * source from setListener. prependData and appendData take a String array: slot 0 is a numeric
 * status and, when that is 0, slot 1 is text parsed by ItemFinder. After a merge or an error
 * message, refreshViews updates the empty view, App.dataObserver and the adapter, and any running
 * refresh is ended.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.altania.jieti.app.App;
import com.altania.jieti.dialog.DialogUtil;
import com.altania.jieti.common.DataItem;
import com.altania.jieti.common.ItemFinder;
import com.altania.jieti.net.ErrorMessageUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class ViewRefresh extends PullToRefreshListView {//通用组件

	private ListView listView;
	private BaseAdapter adapter;
	private View emptyView;

	/**
	 * Shared page size; ViewRefreshDiscuss sends it as the count of each fetch.
	 */
	public static int pageSize = 10;
	Context context;
	ArrayList items;
	PageLoader listener;

	public ViewRefresh(Context context) {
		super(context);
		this.context = context;
		initList();
	}

	public ViewRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initList();
	}

	private void prependData(String[] data) {
		// Integer.valueOf throws on a non-numeric status. Any nonzero code is turned into a
		// message by ErrorMessageUtil and no items change.
		if (!(Integer.valueOf(data[0]) == 0)) {// 如果服务器返回错误
												// 显示提示
			DialogUtil
					.showMessage(context,
							ErrorMessageUtil.getMessage(context,
									Integer.valueOf(data[0])));
		} else {
			try {
				ItemFinder resolver = new ItemFinder(data[1]);
				// Walks the fetched items backwards, inserting each at 0, so their order is kept
				// ahead of the old ones. For example, fetched [A,B,C] onto [D] inserts C, then B,
				// then A, giving [A,B,C,D].
				for (int i = resolver.items.size() - 1; i >= 0; i--) {
					items.add(0, (DataItem) resolver.items.get(i));
				}
			} catch (JSONException e) {
				// A parse failure leaves items unchanged, but the views are still refreshed and
				// the refresh indicator is ended.
				e.printStackTrace();
			}
		}

		refreshViews();
		if (isRefreshing())
			onRefreshComplete();
	}

	final void appendData(String[] data) {
		if (!(Integer.valueOf(data[0]) == 0)) {// 如果服务器返回错误

			DialogUtil
					.showMessage(context,
							ErrorMessageUtil.getMessage(context,
									Integer.valueOf(data[0])));
		} else {
			try {
				ItemFinder resolver = new ItemFinder(data[1]);
				// Older items are added at the end in the order received.
				for (int i = 0; i < resolver.items.size(); i++) {
					items.add((DataItem) resolver.items.get(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		refreshViews();
		if (isRefreshing())
			onRefreshComplete();
	}

	public ViewRefresh setListener(PageLoader listener) {
		this.listener = listener;
		return this;
	}

	public ViewRefresh setItems(ArrayList items) {
		this.items = items;
		return this;
	}

	public void refreshViews() {
		if (emptyView != null) {
			if (items == null || items.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				// Sets invisibility only when the view is not already invisible.
				if (emptyView.getVisibility() != View.INVISIBLE) {
					emptyView.setVisibility(View.INVISIBLE);
				}

			}
		}

		if (App.dataObserver != null)
			App.dataObserver.onDataChanged();

		if (adapter != null) {
			synchronized (adapter) {
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Replaces the default ItemAdapter made in initList.
	 */
	public void setListAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
	}

	public BaseAdapter getListAdapter() {
		return adapter;
	}

	/**
	 * Called from both constructors, so the list, adapter and refresh listener exist before any
	 * setter.
	 */
	public void initList() {
		listView = (ListView) getRefreshableView();
		setMode(Mode.BOTH);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		setOnRefreshListener(new RefreshListener(this));
	}
}
