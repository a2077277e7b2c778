/*
 * Shows the user's questions. initViews sets the layout, back button and title, and onStart has
 * the refresh view reload its data each time the screen becomes visible.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.AbstractRefreshView;

/**
 * 我的问题界面
 * 
 */
public class ActivityMyAsk extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_myask);
		
		findViewById(R.id.title_back).setOnClickListener(new MyAskBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.my_ask));
	}

	@Override
	protected void onStart() {
		((AbstractRefreshView)findViewById(R.id.view_refresh)).notifyDataChanged();
		
		super.onStart();
	}
}
