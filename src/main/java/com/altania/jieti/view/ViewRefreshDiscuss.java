/*
 * A discussion list that puts a ViewRefresh in itself and serves as its PageLoader. setCategory
 * picks one of the App.discussData lists, hands it to the refresh list and shows an EmptyHintView
 * when that list is empty. fetchNewer and fetchOlder ask ErrorMessageUtil for a page of
 * ViewRefresh.pageSize items before or after an anchor id. getView builds DiscussItemView rows.
 * mergeResponse copies status values from a parsed response into all five shared lists. initView
 * must run before setCategory, which uses refreshList.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.common.DataItem;
import com.altania.jieti.common.ItemFinder;
import com.altania.jieti.net.ErrorMessageUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class ViewRefreshDiscuss extends BaseView implements PageLoader {
	ViewRefresh refreshList;
	EmptyHintView emptyHint;

	public int tabIndex = 0;
	public ArrayList items = null;
	String category = "All";

	public ViewRefreshDiscuss(Context context) {
		super(context);
	}

	public ViewRefreshDiscuss(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * For each new item, finds the first old item with an equal id and copies only its status. New
	 * items with no match are not added. For example, new id 7 with status 2 sets status 2 on old
	 * id 7.
	 */
	private void mergeItems(ArrayList src, ArrayList newOnes) {
		for (int i = 0; i < newOnes.size(); i++) {
			for (int j = 0; j < src.size(); j++) {
				DataItem oldOne = (DataItem) src.get(j);
				DataItem newOne = (DataItem) newOnes.get(i);

				if (oldOne.id.compareTo(newOne.id) == 0) {
					oldOne.status = newOne.status;
					break;
				}
			}
		}
	}

	/**
	 * Parse failure returns early, so no list is changed.
	 */
	final void mergeResponse(String data) {
		ItemFinder resolver;
		try {
			resolver = new ItemFinder(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		mergeItems(App.discussData.allItems, resolver.items);
		mergeItems(App.discussData.bestAnswerItems, resolver.items);
		mergeItems(App.discussData.questionItems, resolver.items);
		mergeItems(App.discussData.answerItems, resolver.items);
		mergeItems(App.discussData.collectItems, resolver.items);
	}

	@Override
	public View getView(View ret, DataItem inj) {
		// Reuses the recycled view only when it is already a DiscussItemView.
		if (ret == null || !(ret instanceof DiscussItemView))
			ret = new DiscussItemView(context);

		((DiscussItemView) ret).bind(inj);
		return ret;
	}

	@Override
	public void initView() {
		refreshList = new ViewRefresh(context);
		addView(refreshList);
		refreshList.setListener(this);
	}

	/**
	 * Any category other than the four named ones, including the default "All", selects allItems.
	 */
	public void setCategory(String category) {
		this.category = category;

		if (this.category.compareTo("myQuestion") == 0) {
			items = App.discussData.questionItems;
		} else if (this.category.compareTo("myBestAnswer") == 0) {
			items = App.discussData.bestAnswerItems;
		} else if (this.category.compareTo("COLLECT") == 0) {
			items = App.discussData.collectItems;
		} else if (this.category.compareTo("myAnswer") == 0) {
			items = App.discussData.answerItems;
		} else {
			items = App.discussData.allItems;
		}

		// The hint view shows only when the chosen list is empty at this moment.
		removeView(emptyHint);
		if (items.isEmpty()) {
			emptyHint = new EmptyHintView(context);
			addView(emptyHint);
		}

		// The refresh list gets the same ArrayList, so its additions show up in App.discussData.
		refreshList.setItems(items);
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public String[] fetchNewer() {
		String lastMinId;
		// With an empty list, "-1" is sent as the anchor. Otherwise the first item's id is used
		// with "after".
		if (items.size() == 0) {
			lastMinId = "-1";
		} else {
			lastMinId = ((DataItem) items.get(0)).id;
		}
		String[] responseArray;
		if (category.compareTo("COLLECT") == 0)
			responseArray = ErrorMessageUtil.fetchCollect(App.user.getUserId(),
					App.user.getToken(), lastMinId, (ViewRefresh.pageSize + ""),
					"after");
		else
			responseArray = ErrorMessageUtil.fetchDiscuss(App.user.getUserId(),
					App.user.getToken(), category, lastMinId,
					(ViewRefresh.pageSize + ""), "after");
		// The request call returns first. Then a new thread runs FetchRunnable, and the response
		// array goes back to the caller.
		startFetch();
		return responseArray;
	}

	@Override
	public String[] fetchOlder() {
		String lastMaxId;

		if (items.size() == 0) {
			lastMaxId = "-1";
		} else {
			// The last item's id anchors the "before" request, paging toward older entries.
			lastMaxId = ((DataItem) items.get(items.size() - 1)).id;
		}
		String[] responseArray;
		if (category.compareTo("COLLECT") == 0)
			responseArray = ErrorMessageUtil.fetchCollect(App.user.getUserId(),
					App.user.getToken(), lastMaxId, (ViewRefresh.pageSize + ""),
					"before");
		else
			responseArray = ErrorMessageUtil.fetchDiscuss(App.user.getUserId(),
					App.user.getToken(), category, lastMaxId,
					(ViewRefresh.pageSize + ""), "before");
		startFetch();

		return responseArray;
	}

	public void startFetch() {
		new Thread(new FetchRunnable(this)).start();

	}

	/**
	 * Runs a WaitTask that shows a wait dialog with the remind_wait text.
	 */
	public void showWaitAndFetch() {
		new WaitTask(this).withWaitDialog(context,
				getResources().getString(R.string.remind_wait)).execute();
	}

}
