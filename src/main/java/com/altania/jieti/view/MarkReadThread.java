/*
 * Sends a mark-as-read request for one message id on its own thread, using the current user's
 * credentials. Nothing is done with the call's result.
 */
package com.altania.jieti.view;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

class MarkReadThread extends Thread {

	final MessageListView listView;
	
	private final String messageId;
	
	MarkReadThread(MessageListView listView, String messageId) {
		super();
		this.listView = listView;
		this.messageId = messageId;
	}
	
	@Override
	public void run() {
		ServerApi.readMessage(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), messageId);
		super.run();
	}
}
