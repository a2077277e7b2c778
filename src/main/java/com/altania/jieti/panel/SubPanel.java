/*
 * Base keyboard sub-panel. initView inflates the subclass layout, then registers this panel as
 * click listener on every RelativeLayout in the tree. Each key press therefore reaches the
 * subclass's onKeyPressed.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.view.AsyncFrameLayout;

public abstract class SubPanel extends AsyncFrameLayout implements View.OnClickListener {

	public ViewPanel panel = null;

	public SubPanel(Context context) {
		super(context);
	}

	public abstract void onKeyPressed(View view);

	private void setClickListeners(View view) {

		// Any RelativeLayout, at any depth, becomes clickable.
		if (view instanceof RelativeLayout) {
			view.setOnClickListener(this);
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setClickListeners(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Override
	public void initView() {
		// Inflation must come first, because the walk sees only views already added.
		inflateLayout();
		setClickListeners(this);
	}

	public void setPanel(ViewPanel panel) {
		this.panel = panel;
	}

	public abstract void inflateLayout();

	@Override
	public void onClick(View v) {
		onKeyPressed(v);
	}
}
