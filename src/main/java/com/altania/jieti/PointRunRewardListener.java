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
		// Opens help page 5 through App.openHelpPage using the activity's context.
		App.openHelpPage(activity.context, 5);
	}
}
