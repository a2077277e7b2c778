/*
 * Click handler that finishes the BaseActivity stored in the given ActivitySet's context field,
 * closing it.
 */
package com.altania.jieti;

import android.view.View;

class SetBackListener implements View.OnClickListener {
	final ActivitySet activity;

	SetBackListener(ActivitySet activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
