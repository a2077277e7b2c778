/*
 * Runs ViewTextSlide updates for the animation tasks on the handler's thread: code 1 recomputes
 * the selected index, and code 2 snaps to the selection.
 */
package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class TextSlideHandler extends Handler {
	private final ViewTextSlide host;
	
	TextSlideHandler (ViewTextSlide host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.updateSelectedIndex();
			break;
		case 2:
			host.snapToSelection();
			break;
		}
		super.handleMessage(msg);
	}
}
