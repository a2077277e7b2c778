/*
 * Shows four discussion lists as tabs, one ViewRefreshDiscuss per category. A tab's items are
 * fetched only when that tab has none yet. The starting tab comes from the "index" string extra,
 * and tab changes are handled by a DiscussTabListener. The back bar closes the screen.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewRefreshDiscuss;
import com.altania.jieti.view.ViewTabPager;

import java.util.ArrayList;

public class ActivityDiscuss extends BaseActivity implements OnClickListener {
	RelativeLayout backLayout;// 返回键所在界面
	ViewTabPager tabPager;// 讨论的标签视图

	@SuppressWarnings("rawtypes")
	ArrayList discussViews;// 讨论视图
	/**
	 * Set from the "index" extra, and stays 0 when that extra is missing or empty.
	 */
	int initialIndex = 0;// 初始化选择第几个标签

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.activity_discuss);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("讨论区");
		String indexString = intent.getExtras().getString("index");
		if (indexString != null && !indexString.isEmpty()) {
			// The extra must be a decimal number such as "2". Any other text makes Integer.valueOf
			// throw, and nothing here catches that.
			initialIndex = Integer.valueOf(indexString);
		}
		backLayout.setOnClickListener(this);
		tabPager = (ViewTabPager) findViewById(R.id.tab_pager);
		// Titles and the views added below are paired by position, so tab 0 is the "All" category
		// and tab 3 is "myBestAnswer".
		String[] tabs = { "全部问题", "我问学霸", "我回答的", "我被采纳" };
		discussViews = new ArrayList();
		ViewRefreshDiscuss discussView = new ViewRefreshDiscuss(this);
		discussView.setCategory("All");
		discussViews.add(discussView);
		discussView = new ViewRefreshDiscuss(this);
		discussView.setCategory("myQuestion");
		discussViews.add(discussView);
		discussView = new ViewRefreshDiscuss(this);
		discussView.setCategory("myAnswer");
		discussViews.add(discussView);
		discussView = new ViewRefreshDiscuss(this);
		discussView.setCategory("myBestAnswer");
		discussViews.add(discussView);

		tabPager.setTabs(tabs, discussViews, Color.BLACK, Color.BLUE);
		tabPager.setIndicatorColor(Color.WHITE);

		tabPager.setOnTabChangeListener(new DiscussTabListener(this));
		// An IllegalArgumentException from selecting or loading the first tab is swallowed, and
		// the screen stays open.
		try {
			tabPager.setCurrentTab(initialIndex);
			loadTab(initialIndex);
		} catch (IllegalArgumentException ex) {
		}
	}

	/**
	 * 加载标签
	 * 
	 * @param index
	 */
	@SuppressWarnings("rawtypes")
	public void loadTab(int index) {
		// index must be 0 to 3. A null or empty list triggers a fetch, while a filled list is left
		// alone, so going back to a loaded tab does not refetch it.
		ArrayList totalList = ((ViewRefreshDiscuss) discussViews.get(index))
				.getItems();
		if (totalList == null || totalList.isEmpty()) {
			try {
				((ViewRefreshDiscuss) discussViews.get(index))
						.showWaitAndFetch();
			} catch (IllegalArgumentException ex) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (backLayout == v) {
			finish();
		}
	}
}
