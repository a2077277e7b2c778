/*
 * History panel that only inflates its layout into itself and holds no state or behavior of its
 * own.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

/**
 * 历史控件
 * 
 * 
 */
public class ViewHistory extends AsyncFrameLayout {

	public ViewHistory(Context context) {
		super(context);
	}

	public ViewHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewHistory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		// The layout's views become children of this panel.
		Utils.inflateView(context, R.layout.view_history, this);
	}

}
