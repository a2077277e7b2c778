/*
 * Handler that takes the string in each message's obj and shows it in its owner WaitingDialog.
 */
package chen.xiaowu.pub.ui;

import android.os.Handler;
import android.os.Message;

class WaitingHandler extends Handler {
	
	final WaitingDialog owner;
	
	WaitingHandler(WaitingDialog owner){
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.showMessage((String)msg.obj);
		super.handleMessage(msg);
	}

}
