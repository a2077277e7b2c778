/*
 * Click handler that finishes the BaseActivity held in the given ActivityProtocol's context field,
 * closing that screen.
 */
package com.altania.jieti;

import android.view.View;

class ProtocolBackListener implements View.OnClickListener {
	final ActivityProtocol activity;

	ProtocolBackListener(ActivityProtocol activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) activity.context).finish();
	}
}
