package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of {@link ViewRotary}
 */
class RotaryHandler extends Handler {
	// The controller
	final ViewRotary rotary;

	/**
	 * Constructor
	 */
	RotaryHandler(ViewRotary parent) {
		this.rotary = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on the handler's looper thread, so redraws and listener calls leave the worker
		// threads. 1024 redraws; 1025 carries a Boolean.
		switch (msg.what) {
		// Draw message
		case 1024:
			rotary.invalidate();
			break;
		// Called when fling ends
		case 1025:
			if (rotary.flingListener != null) {
				rotary.flingListener.onFlingFinished((Boolean) msg.obj);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
