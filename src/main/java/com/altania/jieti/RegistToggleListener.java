/*
 * Switches the registration screen between its phone and normal views. Whichever one is showing is
 * hidden, the other is made visible, and the title changes to the matching regist_by_normal or
 * regist_by_phone string. Any phoneView state other than GONE, including INVISIBLE, counts as
 * showing.
 */
package com.altania.jieti;

import android.view.View;
import android.widget.TextView;

class RegistToggleListener implements View.OnClickListener {
	final ActivityRegist activity;

	RegistToggleListener(ActivityRegist activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phoneView.getVisibility() != View.GONE) {
			activity.phoneView.setVisibility(View.GONE);
			activity.normalView.setVisibility(View.VISIBLE);
			((TextView) activity.findViewById(R.id.title_name))
					.setText(activity.getResources().getString(
							R.string.regist_by_normal));
		} else {
			activity.phoneView.setVisibility(View.VISIBLE);
			activity.normalView.setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.title_name))
					.setText(activity.getResources().getString(
							R.string.regist_by_phone));
		}
	}
}
