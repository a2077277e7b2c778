/*
 * Left panel that scales and shifts as a slide switch moves: drag offsets advance the progress,
 * and each slide change recomputes scale and position from it.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.SlideSwitchLayout;

/**
 * 界面侧滑缩放
 * 
 * 
 */
public class ViewLeftScale extends SlideSwitchLayout implements View.OnTouchListener {

	public ViewLeftScale(Context context) {
		super(context);
	}

	public ViewLeftScale(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		setMode(-1);
	}

	@Override
	public void onProgress(float offset) {
		// The pixel offset becomes a fraction of the width: dragging 72 px on a 720 px bound adds
		// 0.1 to the progress.
		int width = (int) this.bounds.right;
		setOffset(getProgress()+offset/width);
	}

	@SuppressLint("NewApi")
	@Override
	public void onSlideChanged(float offset) {
		// Progress 0 gives scale 0.5 and x = -0.5 × right (-360 at 720); progress 1 gives full
		// size at x 0.
		float in = (float) (0.5+getProgress()*0.5);
		setScaleY(in);
		setScaleX((in));
		float wi = (in-1)*this.bounds.right;
		setX(wi);
	}

}
