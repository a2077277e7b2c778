/*
 * Retries loading by calling load() on the list again once the error view is dismissed.
 */
package com.altania.jieti.view;

class ListRetryCallback implements ErrorDismissListener {

	final MessageListView messageList;
	
	ListRetryCallback(MessageListView messageList) {
		this.messageList = messageList;
	}
	
	@Override
	public void onDismiss() {
		messageList.load();
	}
}
