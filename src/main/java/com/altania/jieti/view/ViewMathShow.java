/*
 * Formula display panel that inflates its layout and keeps the math view, which setFormula
 * replaces the contents of.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

/**
 * 显示公式控件
 * 
 * 
 */
public class ViewMathShow extends AsyncFrameLayout {
	com.altania.formula.math_edit.ViewMath mathEdit;

	public ViewMathShow(Context context) {
		super(context);
	}

	public ViewMathShow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMathShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_math_show, this);
		mathEdit = (com.altania.formula.math_edit.ViewMath) findViewById(R.id.input_math);
	}
	
	public void setFormula(String formula){
		// The view is cleared before the new formula is set, so each call starts from an empty
		// view.
		mathEdit.clearFormula();
		mathEdit.setFormula(formula);
	}
	

}
