/*
 * Sub-panel for the formula layout; each tapped key's String tag is inserted into the editor
 * through the parent ViewPanel.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.R;

public class FormulaPanel extends SubPanel {
	public FormulaPanel(Context context) {
		super(context);
	}

	@Override
	public void onKeyPressed(View v) {
		String text = (String) v.getTag();

		// An untagged key, or a panel that is not attached yet, inserts nothing.
		if (text != null && panel != null) {
			panel.inputText(text);
		}
	}

	@Override
	public void inflateLayout() {
		Utils.inflateView(context, R.layout.view_panel_formula, this);
	}
}
