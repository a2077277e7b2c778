/*
 * Runs the settings screen. initViews labels three rows that share one layout (version check,
 * clear cache, font size), hides their icons, and binds the version and the current user. Clicks
 * open the update or font dialog, start SetClearCacheTask, or open user details. Exit logs out: it
 * starts the login screen with "param" = "set", resets App state and finishes.
 */
package com.altania.jieti;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chen.xiaowu.pub.util.DeviceInfo;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.dialog.FontSizeDialog;
import com.altania.jieti.dialog.UpdateDialog;

/**
 * 设置界面
 * 
 */
public class ActivitySet extends BaseActivity implements View.OnClickListener{
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_set);
		
		findViewById(R.id.title_back).setOnClickListener(new SetBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.setting));
		
		((ImageView) findViewById(R.id.set_check_vs).findViewById(R.id.msg_field_img)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.set_check_vs).findViewById(R.id.msg_field)).setText(R.string.set_check_vs);
		// Each of these rows is the same included layout, so its icon, label and value are found
		// inside the row by the shared ids.
		findViewById(R.id.set_check_vs).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.set_clear).findViewById(R.id.msg_field_img)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.set_clear).findViewById(R.id.msg_field)).setText(R.string.set_clear);
		findViewById(R.id.set_clear).setOnClickListener(this);
		
		((ImageView) findViewById(R.id.set_font).findViewById(R.id.msg_field_img)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.set_font).findViewById(R.id.msg_field)).setText(R.string.set_font);
		findViewById(R.id.set_font).setOnClickListener(this);
		
		findViewById(R.id.set_datum).setOnClickListener(this);
		
		findViewById(R.id.set_exit).setOnClickListener(this);
		
		bindUserInfo();
	}
	
	/**
	 * Shows "current version" followed by the version name in the version row, plus the current
	 * user's icon and nickname. UserInfo.currentUser must be set before this screen opens.
	 */
	private void bindUserInfo() {
		findViewById(R.id.set_check_vs).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.set_check_vs).findViewById(R.id.msg_value))
				.setText(new StringBuilder(this.getResources().getString(R.string.current_vs))
					.append(DeviceInfo.getVersionName(this.context))
					.toString());
		
		((ViewImageCircle)findViewById(R.id.user_icon)).loadUrl(UserInfo.currentUser.getIconUrl());
		((TextView) findViewById(R.id.user_name)).setText(UserInfo.currentUser.getNickname());
	}
	
	public void clearCache() {
		SetClearCacheTask task = new SetClearCacheTask(this, this.context, true);
		task.execute();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		
		switch(view.getId()) {
		case R.id.set_clear:
			clearCache();
			break;
			
		case R.id.set_font:
			new FontSizeDialog(this.context).show();
			break;
			
		case R.id.set_check_vs:
			UpdateDialog updateDialog = new UpdateDialog(this.context);
			updateDialog.show();
			break;
			
		case R.id.set_datum:
			intent = new Intent(context, ActivityUserDatum.class);
			context.startActivity(intent);
			break;
			
		case R.id.set_exit:
			intent = new Intent(context, ActivityLogin.class);
			// "param" = "set" makes ActivityLogin hide its background and skip its startup
			// animation and message.
			intent.putExtra("param", "set");
			context.startActivity(intent);

			// App state is reset only after the login intent has been sent, and finish then
			// removes the settings screen.
			App.resetAllState();
			
			finish();
			break;
		}
	}
	
}
