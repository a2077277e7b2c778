/*
 * Shows the user's collected items. initViews sets the layout, back button and title, and onStart
 * tells the refresh view to reload its data each time the screen becomes visible.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.AbstractRefreshView;

/**
 * 我的收藏界面
 * 
 */
public class ActivityMyCollect extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_mycollect);
		
		findViewById(R.id.title_back).setOnClickListener(new MyCollectBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.my_collect));
	}
	
	@Override
	protected void onStart() {
		((AbstractRefreshView)findViewById(R.id.view_refresh)).notifyDataChanged();
		
		super.onStart();
	}
}
