/*
 * Container whose initView only inflates the view_square layout into itself. It binds no views,
 * listeners or data.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

public class ViewSquare extends AsyncFrameLayout {
	public ViewSquare(Context context) {
		super(context);
	}

	public ViewSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSquare(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_square, this);
	}
}
