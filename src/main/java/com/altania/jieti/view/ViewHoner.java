/*
 * Honor ranking view with three tabs, indexed 0 to 2, that share one ViewHonorList. selectTab
 * stores the index and calls load. The background step fetches top users only when that tab's
 * cached list is null or empty, and stores the parsed list in that tab's field. onDataLoaded then
 * shows the current tab's list if checkResult accepts the result code. Lists stay cached for the
 * life of the view, so returning to a tab makes no new request.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.view.AsyncLoadLayout;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.RankEntry;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 荣誉控件
 * 
 * 
 */
public class ViewHoner extends AsyncLoadLayout {
	int tabIndex;// 标签索引

	List acceptList;
	List replyList;
	List pointsList;
	ViewHonorList listView;

	public ViewHoner(Context context) {
		super(context);
		tabIndex = 0;
	}

	public ViewHoner(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabIndex = 0;
	}

	public ViewHoner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tabIndex = 0;
	}

	public void selectTab(int tabIndex) {
		this.tabIndex = tabIndex;
		load();
	}

	@Override
	public void onDataLoaded(Object[] data) {
		if (ServerApi.checkResult(context, (String) data[0])) {
			switch (tabIndex) {
			case 0:
				listView.setItems(acceptList);
				break;
			case 1:
				listView.setItems(replyList);
				break;
			case 2:
				listView.setItems(pointsList);
				break;
			}
		}
	}

	@Override
	public void initView() {
		listView = new ViewHonorList(context);
		addView(listView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public Object[] loadInBackground() {
		String orderBy = null;
		Object[] datas = new Object[2];
		// The index is read once, so the fetched list is cached under the tab it was requested for
		// even if selectTab changes the index meanwhile.
		int tab = tabIndex;
		if (tab == 0 && (acceptList == null || acceptList.size() == 0)) {
			orderBy = "accept";
		} else if (tab == 1
				&& (replyList == null || replyList.size() == 0)) {
			orderBy = "reply";
		} else if (tab == 2
				&& (pointsList == null || pointsList.size() == 0)) {
			orderBy = "points";
		} else {
			// Tab already cached: no request is made, and this code goes to onDataLoaded, which
			// shows the cached list if checkResult accepts it.
			datas[0] = "0";
		}
		if (orderBy != null) {
			String[] result = ServerApi.getTopUsers(
					UserInfo.currentUser.getName(),
					UserInfo.currentUser.getPassword(), orderBy,
					"all", "");
			datas[0] = result[0];
			if (ServerApi.isSuccessCode(result[0])) {
				datas[1] = RankEntry.parseList(result[1]);
				if (tab == 0) {
					acceptList = (List) datas[1];
				} else if (tab == 1) {
					replyList = (List) datas[1];
				} else if (tab == 2) {
					pointsList = (List) datas[1];
				}
			}
		}
		return datas;
	}
}
