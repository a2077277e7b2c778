/*
 * Click handler that finishes the BaseActivity held in the given ActivitySignIn's context field,
 * closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class SignInBackListener implements View.OnClickListener {
	final ActivitySignIn activity;

	SignInBackListener(ActivitySignIn activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
