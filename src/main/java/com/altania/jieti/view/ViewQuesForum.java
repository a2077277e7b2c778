/*
 * Inflates the view_ques_forum layout into itself in initView; it loads no data and handles no
 * input of its own.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

public class ViewQuesForum extends AsyncFrameLayout {
	
	public ViewQuesForum(Context context) {
		
		super(context);
	}

	public ViewQuesForum(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	public ViewQuesForum(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_ques_forum, this);
	}

}
