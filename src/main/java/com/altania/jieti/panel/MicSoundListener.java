/*
 * Callback that inserts each recognized text into the editor through the ViewPanel attached to its
 * MicPanel.
 */
package com.altania.jieti.panel;

import com.altania.jieti.sound.ResultCallback;

class MicSoundListener implements ResultCallback {

	final MicPanel micPanel;

	MicSoundListener(MicPanel micPanel) {
		this.micPanel = micPanel;
	}

	@Override
	public void onResultText(String resultCached) {
		micPanel.panel.inputText(resultCached);
	}

}
