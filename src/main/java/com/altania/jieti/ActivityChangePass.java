/*
 * Shows the set-password screen with its localized title and a back button handler.
 */
package com.altania.jieti;

import android.widget.TextView;

public class ActivityChangePass extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_change_pass);
		findViewById(R.id.title_back).setOnClickListener(new ChangePassFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.set_password));
	}

}
