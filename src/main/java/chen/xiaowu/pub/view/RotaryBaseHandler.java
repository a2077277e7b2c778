/*
 * Redraws the rotary view on the handler's thread when message code 1024 arrives; other codes do
 * nothing.
 */
package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class RotaryBaseHandler extends Handler {
	
	private final ViewRotaryBase rotary;
	
	RotaryBaseHandler (ViewRotaryBase v) {
		super();
		rotary = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:
			rotary.invalidate();
			break;
		}
		super.handleMessage(msg);
	}
}
