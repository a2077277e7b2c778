/*
 * Shows the history screen. initViews sets the layout, wires the back button to
 * HistoryFinishListener and sets the title. onStart tells the refresh view to reload its data each
 * time the screen becomes visible.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.AbstractRefreshView;

/**
 * 历史记录界面
 * 
 */
public class ActivityHistory extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_history);
		
		findViewById(R.id.title_back).setOnClickListener(new HistoryFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.history));
	}

	@Override
	protected void onStart() {
		((AbstractRefreshView)findViewById(R.id.view_refresh)).notifyDataChanged();
		
		super.onStart();
	}
}
