/*
 * Shows the user's points screen. It wires the back button, sets the title, and makes the title
 * image button visible with PointRunRewardListener handling its clicks.
 */
package com.altania.jieti;

import android.view.View;
import android.widget.TextView;

/**
 * 我的积分界面
 * 
 */
public class ActivityPointRun extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_point_run);
		
		findViewById(R.id.title_back).setOnClickListener(new PointRunBackListener(this));
		findViewById(R.id.title_img_sure).setVisibility(View.VISIBLE);
		findViewById(R.id.title_img_sure).setOnClickListener(new PointRunRewardListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.my_point_run));
	}
}
