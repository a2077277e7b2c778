/*
 * Passes every message it receives to the host layout's onMessage, split into its what code and
 * obj payload.
 */
package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class AsyncFrameHandler extends Handler {
	private final AsyncFrameLayout host;
	
	AsyncFrameHandler (AsyncFrameLayout host) {
		super();
		this.host = host;
	}
	
	@Override
	public void handleMessage(Message msg) {
		host.onMessage(msg.what, msg.obj);
		super.handleMessage(msg);
	}
}
