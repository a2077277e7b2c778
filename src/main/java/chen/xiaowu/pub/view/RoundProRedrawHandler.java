package chen.xiaowu.pub.view;

import android.os.Handler;
import android.os.Message;

class RoundProRedrawHandler extends Handler {
	private final ViewRoundPro view;
	
	RoundProRedrawHandler (ViewRoundPro view) {
		super();
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any message code redraws, on the thread that created this handler.
		view.invalidate();
		super.handleMessage(msg);
	}
}
