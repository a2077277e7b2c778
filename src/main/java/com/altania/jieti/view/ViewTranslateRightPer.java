/*
 * A slide-switch layout that turns horizontal drags into a progress value and shrinks and shifts
 * itself as that progress changes.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.SlideSwitchLayout;

public class ViewTranslateRightPer extends SlideSwitchLayout implements View.OnTouchListener {
	

	public ViewTranslateRightPer(Context context) {
		super(context);
	}

	public ViewTranslateRightPer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public void onProgress(float deltaX) {
		// The drag becomes a fraction of bounds.right, negated so a leftward drag raises progress:
		// with bounds.right 500, deltaX -50 adds 0.1.
		float distanceRatio=-deltaX/bounds.right;
		float tempGrage=getProgress();
		float ratio = tempGrage+distanceRatio;
		setOffset(ratio);
	}


	@SuppressLint("NewApi")
	@Override
	public void onSlideChanged(float ratio) {
		
		// scale and shift follow the current progress, not the passed value
		float scaled = (float) (getProgress() * 0.2 + 0.8);
		setScaleY(scaled);
		setScaleX(scaled);
		
		// Progress 0.5 gives scale 0.9 and, with bounds.right 500, x = 0.1*3*500 = 150; full
		// progress gives scale 1 and x 0.
		float x = (1 - scaled) * 3 * bounds.right;
		setX(x);
	}



	@Override
	public void initView() {
		
		
	}

}
