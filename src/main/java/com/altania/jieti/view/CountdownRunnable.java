/*
 * Sends one tick message per second to a handler, counting phone.secondsLeft down to zero on the
 * thread that runs it.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

class CountdownRunnable implements Runnable{
	
	final ViewBindPhone phone;
	
	private final Handler handler;
	
	CountdownRunnable(ViewBindPhone phone, Handler handler){
		this.phone = phone;
		this.handler = handler;
	}
	
	@Override
	public void run(){
		// With secondsLeft at 3, messages go out at 3, 2, 1 and 0. The loop stops right after the
		// 0 message, so it is not decremented below zero.
		while (phone.secondsLeft >= 0) {
			Message msg = new Message();
			handler.sendMessage(msg);
			if (phone.secondsLeft == 0) {
				break;
			}
			try {
				// An interrupted sleep is only logged, and the count still drops by one.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			--phone.secondsLeft;
		}
	}
}
