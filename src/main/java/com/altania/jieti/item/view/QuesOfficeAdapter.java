/*
 * List adapter with at most one row: the office question held by its ViewQuesOffice, shown as a
 * title formula from the item's exam and a solution formula from its answer.
 */
package com.altania.jieti.item.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.R;
import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.view.ViewMathShow;

class QuesOfficeAdapter extends BaseAdapter {

	final ViewQuesOffice office;

	QuesOfficeAdapter(ViewQuesOffice office) {
		this.office = office;
	}

	@Override
	public int getCount() {
		// One row when a question is present and none otherwise, so getView never runs without
		// one.
		return office.question != null ? 1 : 0;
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
			// Only a fresh row is inflated; a recycled row keeps its layout and gets new formulas.
			convertView = Utils.inflateView(office.context, R.layout.view_ques_office, null);
		}
		// The question's item must be an OfficeItem, or this cast throws.
		OfficeItem item = (OfficeItem) office.question.getItem();
		((ViewMathShow) convertView.findViewById(R.id.id_title)).setFormula(item.getExam().getContent());
		((ViewMathShow) convertView.findViewById(R.id.id_solution)).setFormula(item.getAnswer().getContent());
		return convertView;
	}
}
