/*
 * Handles messages on the service's handler, first refreshing the shared fastPoll flag from
 * whether the app is in the foreground, then running the default handling.
 */
package com.altania.jieti.service;

import android.os.Handler;
import android.os.Message;

import com.altania.jieti.app.App;

class ServiceHandler extends Handler{
	final ServiceMsg service;
	ServiceHandler(ServiceMsg s){
		this.service = s;;
	}
	@Override
	public void handleMessage(Message msg) {
		ServiceMsg.fastPoll = App.isAppInForeground(service);
		super.handleMessage(msg);
	}
}
