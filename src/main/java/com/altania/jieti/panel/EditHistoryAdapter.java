/*
 * Adapter that lists each entry of the shared SharedListHolder list as a formula row, with the
 * owning EditHistoryView as each row's click listener.
 */
package com.altania.jieti.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chen.xiaowu.pub.util.Utils;
import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.data.SharedListHolder;

class EditHistoryAdapter extends BaseAdapter {

	final EditHistoryView owner;

	EditHistoryAdapter(EditHistoryView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return SharedListHolder.sharedList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = Utils.inflateView(owner.context, R.layout.view_edit_history_item, null);
			// The listener is set only at inflation, and recycled rows keep it.
			convertView.setOnClickListener(owner);
		}
		
		// Entries must be Strings for this cast.
		String formula = (String) SharedListHolder.sharedList.get(position);
		((ViewMath) convertView.findViewById(R.id.item_math)).clearFormula();
		((ViewMath) convertView.findViewById(R.id.item_math)).setFormula(formula);
		// EditHistoryView.onClick reads the formula back from this tag.
		convertView.setTag(formula);
		return convertView;
	}
}
