/*
 * Init listener handed to the recognizer at creation; it ignores the init result code.
 */
package com.altania.jieti.sound;

import com.iflytek.cloud.InitListener;

class InitCallback implements InitListener{
	final ViewSound sound;
	InitCallback(ViewSound view){ sound = view; }
	@Override
	public void onInit(int code) {
	}
}
