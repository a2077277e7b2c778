/*
 * List view tied to a ViewListMathShow whose initContent adds no content.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.view.AbstractListView;

class ViewMathShowList extends AbstractListView {
	final ViewListMathShow show;

	ViewMathShowList(ViewListMathShow show, Context context) {
		super(context);
		this.show = show;
	}

	@Override
	public void initContent() {
	}

}
