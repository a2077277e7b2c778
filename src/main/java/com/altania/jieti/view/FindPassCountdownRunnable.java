/*
 * Background loop that sends one message to the handler each second and decrements
 * owner.remainingSeconds after each sleep. It stops once a message has been sent for zero, so a
 * start of 3 sends 3, 2, 1, 0.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

class FindPassCountdownRunnable implements Runnable {
	final ViewFindPassByPhone owner;
	private final Handler handler;

	FindPassCountdownRunnable(ViewFindPassByPhone owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (owner.remainingSeconds >= 0) {
			Message msg = new Message();
			handler.sendMessage(msg);
			if (owner.remainingSeconds == 0) {
				break;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the count still drops and the loop continues.
				e.printStackTrace();
			}
			owner.remainingSeconds--;
		}
	}
}
