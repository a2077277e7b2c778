/*
 * Shows the user's answers. initViews sets the layout, back button and title, and onStart tells
 * the refresh view to reload its data every time the screen becomes visible.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.AbstractRefreshView;

/**
 * 我的回答界面
 * 
 */
public class ActivityMyAnswer extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_myanswer);
		
		findViewById(R.id.title_back).setOnClickListener(new MyAnswerBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.my_answer));
	}

	@Override
	protected void onStart() {
		((AbstractRefreshView)findViewById(R.id.view_refresh)).notifyDataChanged();
		
		super.onStart();
	}
	
}
