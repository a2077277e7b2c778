/*
 * Shows the registration screen, titled for phone registration, with a phone form view and a
 * normal form view. Clicks on the change view go to RegistToggleListener, which is given this
 * activity.
 */
package com.altania.jieti;

import android.view.View;
import android.widget.TextView;

/**
 * 注册界面
 * 
 */
public class ActivityRegist extends BaseActivity {
	/**
	 * 手机注册
	 */
	View phoneView;
	
	/**
	 * 普通注册
	 */
	View normalView;
	
	/**
	 * 切换注册方式
	 */
	View changeView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_regist);
		
		findViewById(R.id.title_back).setOnClickListener(new RegistBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.regist_by_phone));
		
		phoneView = findViewById(R.id.regist_phone);
		normalView = findViewById(R.id.regist_normal);
		changeView = findViewById(R.id.change_regist);
		
		changeView.setOnClickListener(new RegistToggleListener(this));
	}
	
}
