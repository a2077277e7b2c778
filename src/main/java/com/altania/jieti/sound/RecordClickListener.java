/*
 * Toggles recognition on taps: idle starts listening, speaking stops it, and taps while converting
 * are ignored.
 */
package com.altania.jieti.sound;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	
	final ViewSound sound;
	
	RecordClickListener(ViewSound view){ sound = view; }
	@Override
	public void onClick(View v) {
		if(!sound.speaking && !sound.converting){
			sound.startListening();
		}else if(sound.speaking){
			sound.stopListening();
		}
	}
	
}
