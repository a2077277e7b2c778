/*
 * Sub-panel that only inflates the camera layout; its empty onKeyPressed ignores every click the
 * base class routes to it.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.R;

public class CameraPanel extends SubPanel {

	public CameraPanel(Context context) {
		super(context);
	}

	@Override
	public void onKeyPressed(View view) {

	}

	@Override
	public void inflateLayout() {
		Utils.inflateView(context, R.layout.view_panel_camera, this);
	}
}
