/*
 * Shows the find-password-by-phone screen with its localized title and a back button handler.
 */
package com.altania.jieti;

import android.widget.TextView;

public class ActivityFindPassByPhone extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_find_pass_by_phone);
		findViewById(R.id.title_back).setOnClickListener(new FindPassFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.find_password));
	}

}
