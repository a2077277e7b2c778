/*
 * Shows the user's collected items in a ViewRefreshDiscuss set to the "COLLECT" category. The
 * items are fetched when the screen is built and again on every restart.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewRefreshDiscuss;

public class ActivityCollect extends BaseActivity {
	RelativeLayout backLayout;
	ViewRefreshDiscuss refreshView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_collect);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText(getResources().getString(R.string.collect));
		backLayout.setOnClickListener(new CollectBackListener(this));

		refreshView = (ViewRefreshDiscuss) findViewById(R.id.view_refresh);
		refreshView.setCategory("COLLECT");

		// An IllegalArgumentException from the first fetch is swallowed so the screen still opens.
		try {
			loadData();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		refreshView.showWaitAndFetch();
	}

	@Override
	protected void onRestart() {
		// Refetches each time the user returns to this screen, before the superclass's onRestart
		// runs.
		loadData();
		super.onRestart();
	}
}
