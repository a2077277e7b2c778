/*
 * Click handler that finishes the BaseActivity held in the given ActivityPointRun's context field,
 * closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class PointRunBackListener implements View.OnClickListener {
	final ActivityPointRun activity;

	PointRunBackListener(ActivityPointRun activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		( (BaseActivity) activity.context ).finish();
	}
}
