/*
 * Formula editor panel: initView inflates the editor layout and keeps its input view, which
 * setFormula writes to and getMathEdit exposes so callers can work on the editor directly.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

/**
 * 题目编辑控件
 * 
 * 
 */
public class ViewMath extends AsyncFrameLayout {
	com.altania.formula.math_edit.ViewMath mathEdit;

	public ViewMath(Context context) {
		super(context);
	}

	public ViewMath(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_math, this);
		mathEdit = (com.altania.formula.math_edit.ViewMath) findViewById(R.id.input_math);
	}
	
	/**
	 * Passes the formula straight to the editor without clearing what it already holds.
	 */
	public void setFormula(String formula){
		mathEdit.setFormula(formula);
	}
	
	public com.altania.formula.math_edit.ViewMath getMathEdit(){
		return mathEdit;
	}

}
