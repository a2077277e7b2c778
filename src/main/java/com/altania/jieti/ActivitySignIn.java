/*
 * Shows the activity_sign_in layout, sets the title from R.string.sign_in and wires the title back
 * button to SignInBackListener.
 */
package com.altania.jieti;

import android.widget.TextView;

public class ActivitySignIn extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_sign_in);
		findViewById(R.id.title_back)
				.setOnClickListener(new SignInBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.sign_in));
	}
}
