package com.altania.jieti.view;

import android.os.Message;

import com.altania.jieti.data.TextItem;

/**
 * Loop that pushes the next pair of horn lines every 3 seconds until it is interrupted.
 */
class HornThread extends Thread {
	final ViewHorn horn;

	HornThread(ViewHorn horn) {
		this.horn = horn;
	}
	@Override
	public void run() {
		super.run();
		int i = 0;
		String[] strings = new String[]{"", ""};
		while(true) {
			// Asks for new data when the list is empty or the tick counter has passed the item
			// count.
			if(horn.listener != null && (horn.items.size() == 0 || i > horn.items.size())) {
				horn.listener.onData(horn.items);
			}
			if(i > horn.items.size()) {
				i = 0;
			}
			if(horn.handler != null) {
				i ++;
				// itemCounter is static, so it is shared by every ViewHorn.
				if(ViewHorn.itemCounter >= horn.items.size()) {
					ViewHorn.itemCounter = 0;
				}
				// The previous second line moves up, the next item comes in below
				strings[0] = strings[1];
				if(ViewHorn.itemCounter < horn.items.size()) {
					strings[1] = ((TextItem )horn.items.get(ViewHorn.itemCounter)).getText();
				} else {
					strings[1] = "";
				}
				ViewHorn.itemCounter++;
				Message msg = new Message();
				msg.obj = strings.clone();
				horn.handler.sendMessage(msg);
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
