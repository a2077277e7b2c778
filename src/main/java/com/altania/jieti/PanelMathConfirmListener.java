/*
 * Returns the math panel's expression to the caller. The expression is put under the result extra,
 * added to the shared history, and set with result code 10010 before the activity finishes, so the
 * caller receives it in onActivityResult.
 */
package com.altania.jieti;

import android.content.Intent;
import android.view.View;

import com.altania.jieti.data.SharedListHolder;
import com.altania.jieti.panel.ViewPanelMath;

class PanelMathConfirmListener implements View.OnClickListener {
	final ActivityPanel activity;

	PanelMathConfirmListener(ActivityPanel activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();

		data.putExtra("result", ((ViewPanelMath) activity.findViewById(R.id.panel_math)).getExpression());
		SharedListHolder.addHistory(data.getStringExtra("result"));
		activity.setResult(10010, data);
		( (BaseActivity) activity.context ).finish();
	}
}
