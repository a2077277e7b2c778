/*
 * History list backed by EditHistoryAdapter; tapping a row inserts that row's formula through the
 * attached ViewPanel.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.AbstractListView;

public class EditHistoryView extends AbstractListView implements View.OnClickListener {

	public ViewPanel panel = null;

	public EditHistoryView(Context context) {
		super(context);
	}

	@Override
	public void initContent() {
		setAdapter(new EditHistoryAdapter(this));
	}

	@Override
	public void onClick(View v) {
		// panel must be set first; ViewPanel assigns it when it creates this view.
		panel.inputText((String) v.getTag());
	}
}
