/*
 * Click handler that finishes the BaseActivity held in the given ActivityMyAnswer's context field,
 * closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class MyAnswerBackListener implements View.OnClickListener {
	final ActivityMyAnswer activity;

	MyAnswerBackListener(ActivityMyAnswer activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
