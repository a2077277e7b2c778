/*
 * Shows the bind-phone screen with its localized title and a back button handler.
 */
package com.altania.jieti;

import android.widget.TextView;

public class ActivityBindPhone extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_bind_phone);
		findViewById(R.id.title_back).setOnClickListener(new BindPhoneFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.bind_phone));
	}

}
