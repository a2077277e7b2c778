/*
 * Fades toMyPageView and backgroundLayout as the slide value grows.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;

import chen.xiaowu.pub.view.OnSlideValueListener;

class MainPageScrollListener implements OnSlideValueListener {
	final ViewMain main;

	MainPageScrollListener(ViewMain main) {
		this.main = main;
	}

	@SuppressLint("NewApi")
	@Override
	public void onValueChanged(float value) {
		// Alpha is 1 minus the value: 0 leaves both opaque, 0.25 gives 0.75, and 1 hides them.
		main.toMyPageView.setAlpha(1 - value);
		main.backgroundLayout.setAlpha(1 - value);
	}
	
}
