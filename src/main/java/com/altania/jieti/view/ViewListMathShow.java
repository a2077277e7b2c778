/*
 * Shows one formula inside a list: initView builds the list, inflates a formula row without
 * attaching it and hands that row to the list's adapter. showFormula writes into the row's math
 * view and tells the list to redraw, and getFormula reads it back.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AbstractListView;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

/**
 * 列表显示公式控件
 * 
 * 
 */
public class ViewListMathShow extends AsyncFrameLayout {
	com.altania.formula.math_edit.ViewMath mathView;
	AbstractListView formulaList;

	public ViewListMathShow(Context context) {
		super(context);
	}

	public ViewListMathShow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewListMathShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		formulaList = new ViewMathShowList(this, context);
		addView(formulaList);
		// Inflated with no parent, so the adapter, not this layout, places the row; mathView lives
		// inside it.
		View view = Utils.inflateView(context, R.layout.view_math_show, null);
		mathView = (com.altania.formula.math_edit.ViewMath) view.findViewById(R.id.input_math);
		formulaList.setAdapter(new MathShowAdapter(this, view));
	}
	

	public void showFormula(String formula) {
		mathView.clearFormula();
		mathView.setFormula(formula);
		// Without this notification the list would not redraw the row that now holds the new
		// formula.
		formulaList.notifyDataChanged();
	}
	
	public String getFormula(){
		return mathView.getFormula();
	}

}
