/*
 * Background thread that, only while ServiceMsg.isEnabled() is false, fetches the current user's
 * message number from the server. When results[0] is a success code, it passes results[1] to
 * ServiceMsg.receiveMessage.
 */
package com.altania.jieti;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.service.ServiceMsg;

class MainServiceThread extends Thread {
	final MainActivity activity;

	MainServiceThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
			if (ServiceMsg.isEnabled() == false) {
				String[] results = ServerApi.getMessageNum(UserInfo.currentUser.getName(),
						UserInfo.currentUser.getPassword());
				if (ServerApi.isSuccessCode(results[0])) {
					ServiceMsg.receiveMessage(activity.context, results[1]);
				}
			}
		super.run();
	}
}
