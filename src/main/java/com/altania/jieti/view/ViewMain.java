/*
 * Main screen with two panels that slide against each other over a background layout. initView
 * finds both, registers each as a child of the other, sets the view each one is dragged by,
 * attaches a scroll listener to the left panel and puts the right panel at progress 0.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

/**
 * 主页皮肤
 * 
 * 
 */
public class ViewMain extends AsyncFrameLayout {
	ViewLeftScale leftView;
	ViewTranslateRightPer rightView;
	View toMyPageView;
	RelativeLayout backgroundLayout;

	public ViewMain(Context context) {
		super(context);
	}

	public ViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMain(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_main, this);
		backgroundLayout = (RelativeLayout) findViewById(R.id.main_change_bg);
		leftView = (ViewLeftScale) findViewById(R.id.main_id_1);
		rightView = (ViewTranslateRightPer) findViewById(R.id.main_id_2);
		rightView.addChild(leftView);
		leftView.addChild(rightView);
		// The left panel uses itself as its touch view, while the right panel uses its to-my-page
		// child below.
		leftView.setTouchView((View) leftView);
		toMyPageView = rightView.findViewById(R.id.to_my_page);
		rightView.setTouchView(toMyPageView);
		rightView.setSecondaryView(findViewById(R.id.main_id_touch_in_2));
		leftView.setListener(new MainPageScrollListener(this));
		rightView.setProgress(0);
	}

}
