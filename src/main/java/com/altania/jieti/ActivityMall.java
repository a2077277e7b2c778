/*
 * Shows the points mall screen, with the back button wired to MallBackListener and an empty title;
 * the title field is not read here.
 */
package com.altania.jieti;

import android.widget.TextView;

/**
 * 积分商城
 * 
 */
public class ActivityMall extends BaseActivity {
	/**
	 * 标题
	 */
	String title = null;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_mall);
		
		findViewById(R.id.title_back).setOnClickListener(new MallBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText("");
	}
	
}
