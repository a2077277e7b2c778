/*
 * Settings screen that mainly wires up its rows. Back, font size, clear and clear-login each get
 * their own listener object holding this activity, and the message and update switches start from
 * App.messageEnabled and App.updateEnabled. Switch changes, clearing and leaving are all handled
 * by those listener classes rather than in this method.
 */
package com.altania.jieti.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.dialog.ChoiceDialog;
import com.altania.jieti.app.App;
import com.altania.jieti.view.SwitchButton;

public class ActivitySetting extends BaseActivity {

	RelativeLayout backView;
	
	RelativeLayout sizeLayout;
	
	RelativeLayout clearLayout;
	RelativeLayout clearLoginLayout;
	
	SwitchButton updateSwitch;
	SwitchButton messageSwitch;
	ChoiceDialog dataManager;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_setting);
		
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		
		String backName = getIntent().getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backName);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("设置");
		
		backView.setOnClickListener(new SettingBackListener(this));
		
		sizeLayout = (RelativeLayout) findViewById(R.id.size_set);
		sizeLayout.setOnClickListener(new SizeClickListener(this));
		
		clearLayout = (RelativeLayout) findViewById(R.id.clear);
		clearLayout.setOnClickListener(new ClearClickListener(this));
		
		clearLoginLayout = (RelativeLayout) findViewById(R.id.clear_login);
		clearLoginLayout.setOnClickListener(new ClearLoginClickListener(this));
		
		messageSwitch = (SwitchButton) findViewById(R.id.switch_button_message);
		updateSwitch = (SwitchButton) findViewById(R.id.switch_button_update);
		
		// The switches only reflect the stored flags when the screen opens; nothing in this method
		// writes them back.
		messageSwitch.setChecked(App.messageEnabled);
		updateSwitch.setChecked(App.updateEnabled);
	}
}
