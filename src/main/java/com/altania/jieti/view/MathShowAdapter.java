/*
 * getCount fixes the list at one row, while getItem and getView both return the view given to the
 * constructor, ignoring position and convertView, so nothing is inflated or recycled.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One row: the formula view of a ViewListMathShow, shown as it is.
 */
class MathShowAdapter extends BaseAdapter {

	final ViewListMathShow owner;

	final View view;

	MathShowAdapter(ViewListMathShow owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return view;
	}
}
