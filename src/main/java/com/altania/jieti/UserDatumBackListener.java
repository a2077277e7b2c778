/*
 * Click handler that finishes the BaseActivity held in the given ActivityUserDatum's context
 * field, closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class UserDatumBackListener implements View.OnClickListener {
	final ActivityUserDatum activity;

	UserDatumBackListener(ActivityUserDatum activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
