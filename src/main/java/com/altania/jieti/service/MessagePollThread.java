package com.altania.jieti.service;

import chen.xiaowu.pub.ui.LogUtil;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

/**
 * Polls until its service is destroyed. Each ServiceMsg.onCreate starts one of these.
 */
class MessagePollThread extends Thread {

	final ServiceMsg service;

	MessagePollThread(ServiceMsg s){
		service = s;
	}
	@Override
	public void run() {
		while(!service.destroyed){
			LogUtil.log("message back",App.isSessionSwitching());
			if(App.isSessionSwitching()){
				// re[0] is a status code and re[1] the JSON body handed to receiveMessage.
				String[] re = ServerApi.getMessageNum(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword());
				if(ServerApi.isSuccessCode(re[0])){
					ServiceMsg.receiveMessage(service, re[1]);
				}
			}
			try {
				// Foreground sleep is 20 * 1000 = 20 000 ms; background sleep is 10 * 60 * 1000 =
				// 600 000 ms.
				sleep(ServiceMsg.fastPoll ? 20 * 1000 : 10 * 60 * 1000);
			} catch (InterruptedException e) {
				// An interrupt starts a fresh poll thread and ends this one, so polling carries
				// on until the service is destroyed.
				new MessagePollThread(service).start();
				e.printStackTrace();
				return;
			}
		}
	}

}
