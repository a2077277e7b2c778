/*
 * Click handler that starts ActivityProtocol, using the held ActivityAbout itself as the context
 * that launches it.
 */
package com.altania.jieti;

import android.content.Intent;
import android.view.View;

class AboutProtocolListener implements View.OnClickListener {
	final ActivityAbout activity;

	AboutProtocolListener(ActivityAbout activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityProtocol.class);
		activity.startActivity(intent);
	}
}
