/*
 * Forwards each message to the host layout's onMessage as its what code and payload.
 */
package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class AsyncLoadHandler extends Handler {
	private final AsyncLoadLayout host;

	AsyncLoadHandler(AsyncLoadLayout host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.onMessage(msg.what, msg.obj);
		super.handleMessage(msg);
	}
}
