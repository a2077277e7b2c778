/*
 * Index card that inflates its layout and wires the to_ask button to an AskClickListener.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

public class ViewAskIndex extends AsyncFrameLayout {

	public ViewAskIndex(Context context) {
		super(context);
	}
	public ViewAskIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewAskIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_ask_index, this);
		findViewById(R.id.to_ask).setOnClickListener(new AskClickListener(this));
	}
	
}
