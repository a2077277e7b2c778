/*
 * Grid for ViewMallList whose only setup is a fixed layout of two columns.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.view.BaseGridView;

class MallGridView extends BaseGridView {
	final ViewMallList list;

	MallGridView(ViewMallList list, Context context) {
		super(context);
		this.list = list;
	}

	@Override
	public void initData() {
		setNumColumns(2);
	}
	
}
