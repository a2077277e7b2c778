/*
 * Applies each pair of lines posted by HornThread to ViewHorn's two text views and restarts both
 * animations, on the thread whose looper this handler uses.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

class HornHandler extends Handler {
	final ViewHorn horn;

	HornHandler(ViewHorn horn) {
		this.horn = horn;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message is dropped until both views and animations are set. msg.obj must be a
		// two-element String array: index 0 is the first line and index 1 the second.
		if(horn.item1Text == null || horn.item2Text == null || horn.item1Animation == null || horn.item2Animation == null) {
			return;
		}
		
		horn.item2Text.setText(((String[] )msg.obj)[1]);
		horn.item1Text.setText(((String[] )msg.obj)[0]);
		// Clearing first makes an animation that is still running start over.
		horn.item1Text.clearAnimation();
		horn.item2Text.clearAnimation();
		horn.item1Text.startAnimation(horn.item1Animation);
		horn.item2Text.startAnimation(horn.item2Animation);
	}

}
