/*
 * Index card whose only job is wiring the to_square button to a SquareClickListener after
 * inflating its layout.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

public class ViewAnswerIndex extends AsyncFrameLayout {

	public ViewAnswerIndex(Context context) {
		super(context);
	}
	public ViewAnswerIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewAnswerIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_answer_index, this);
		findViewById(R.id.to_square).setOnClickListener(new SquareClickListener(this));
	}
	
}
