/*
 * Applies a progress value to the host's animator on the handler's thread when a code-1 message
 * carries a Float in obj.
 */
package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class SlideSwitchHandler extends Handler {
	private final SlideSwitchLayout host;
	
	SlideSwitchHandler (SlideSwitchLayout host) {
		super();
		this.host = host;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// obj must be a Float, or this cast fails.
			host.animator.setAndRefresh((Float) msg.obj);
		}
		super.handleMessage(msg);
	}
}
