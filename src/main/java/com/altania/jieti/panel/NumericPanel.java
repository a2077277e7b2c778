/*
 * Sub-panel for the number keypad; each tapped key's String tag goes to the parent ViewPanel's
 * inputText.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.R;

public class NumericPanel extends SubPanel {

	public NumericPanel(Context context) {
		super(context);
	}

	@Override
	public void onKeyPressed(View v) {
		String text = (String) v.getTag();

		// Untagged keys, or a panel that is not attached yet, insert nothing.
		if (text != null && panel != null) {
			panel.inputText(text);
		}

	}

	@Override
	public void inflateLayout() {
		Utils.inflateView(context, R.layout.view_panel_123, this);
	}

}
