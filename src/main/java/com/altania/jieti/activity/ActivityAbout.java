/*
 * Builds a screen with a back bar, a title, a version line and a protocol link, all wired in
 * initView. The back-bar caption comes from the launching Intent's "title_back_name" extra. The
 * version text is "版本V" followed by whatever DeviceIdUtil.getVersionName returns for this context.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.e.DeviceIdUtil;

public class ActivityAbout extends BaseActivity {
	RelativeLayout backLayout;
	TextView protocolView;
	TextView versionView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);

		Intent intent = getIntent();
		// Callers must start this activity with extras, because getExtras() is dereferenced
		// without a null check.
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_back_name");
		TextView titleView = (TextView) findViewById(R.id.view_title_back_back_text);
		titleView.setText(title);
		titleView = (TextView) findViewById(R.id.view_title_back_current_title);
		titleView.setText("关于");

		protocolView = (TextView) findViewById(R.id.to_protocol);

		versionView = (TextView) findViewById(R.id.about_vs);
		versionView
				.setText("版本V" + DeviceIdUtil.getVersionName(this));

		protocolView.setOnClickListener(new ProtocolClickListener(this));
		backLayout.setOnClickListener(new AboutBackListener(this));
	}

}
