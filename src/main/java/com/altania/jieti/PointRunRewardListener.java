package com.altania.jieti;

import android.view.View;

import com.altania.jieti.app.App;

class PointRunRewardListener implements View.OnClickListener {
	final ActivityPointRun activity;

	PointRunRewardListener(ActivityPointRun activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens page 5 through App.openPage using the activity's context.
		App.openPage(activity.context, 5);
	}
}
