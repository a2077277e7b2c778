/*
 * Click handler that finishes the BaseActivity held in the given ActivityMyAsk's context field,
 * closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class MyAskBackListener implements View.OnClickListener {
	final ActivityMyAsk activity;

	MyAskBackListener(ActivityMyAsk activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
