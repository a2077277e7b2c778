/*
 * Shows the about screen: the title, a version label made of a localized prefix plus the installed
 * version name, and click handlers for back, the protocol entry and the phone entry.
 */
package com.altania.jieti;

import android.widget.TextView;

import chen.xiaowu.pub.util.DeviceInfo;

public class ActivityAbout extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_about);
		findViewById(R.id.title_back).setOnClickListener(new AboutBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.about));
		((TextView)findViewById(R.id.about_vs)).setText(getResources().getString(R.string.vs_index)+DeviceInfo.getVersionName(this));
		findViewById(R.id.to_protocol).setOnClickListener(new AboutProtocolListener(this));
		findViewById(R.id.tel).setOnClickListener(new AboutCallListener(this));
	}

}
