/*
 * Handler that turns message 1 into an invalidate of its ViewMathEdit, so callbacks on other
 * threads can ask for a redraw on the handler's looper thread.
 */
package com.altania.formula.math_edit;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class MathEditHandler extends Handler {

	final ViewMathEdit edit;

	/**
	 * The implicit no-argument Handler constructor binds to the creating thread's looper;
	 * ViewMathEdit builds this handler in its constructor.
	 */
	public MathEditHandler(final ViewMathEdit owner) {
		edit = owner;
	}

	public void sendWhat(final int what) {
		final Message msg = new Message();
		msg.what = what;
		sendMessage(msg);
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			edit.invalidate();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
