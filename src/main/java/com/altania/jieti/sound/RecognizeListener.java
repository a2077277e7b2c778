/*
 * Drives ViewSound's state during one recognition session. Speech start and end toggle speaking,
 * volume updates the progress ring while speaking, and errors reset both flags with a retry
 * prompt. Results are appended to resultText; the callback fires only on the last result after
 * speech has ended.
 */
package com.altania.jieti.sound;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class RecognizeListener implements RecognizerListener{
	
	final ViewSound sound;
	
	RecognizeListener(ViewSound view){ sound = view; }
	
	@Override
	public void onBeginOfSpeech() {
		sound.speaking = true;
	}

	@Override
	public void onEndOfSpeech() {
		sound.speaking = false;
	}

	@Override
	public void onError(SpeechError error) {
		// Two known codes get their own retry prompt; any other code is shown as a number.
		switch (error.getErrorCode()) {
		case 10114:
			sound.msgView.setText("网络超时\r\n点击重说");
			break;
		case 10118:
			sound.msgView.setText("没有说话\r\n点击重说");
			break;
		default:
			sound.msgView.setText("错误编号:" + error.getErrorCode() +  "\r\n点击重说");
			break;
		}
        // Clearing both flags lets the next tap on the message view start a new session.
        sound.converting = false;
        sound.speaking = false;
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
        // Partial results accumulate, so resultText must be reset before each session, as
        // startListening does.
        sound.resultText += ResultParser.parseResult(results.getResultString());
        // Drops one trailing "。": "你好。" becomes "你好"; the length check avoids treating an empty
        // string.
        if(sound.resultText.length() != 0 && sound.resultText.lastIndexOf("。") == (sound.resultText.length() - 1)){
        	sound.resultText = sound.resultText.substring(0, sound.resultText.length() - 1);
        }
		// While the user is still speaking the text keeps growing and nothing is delivered.
		if(!sound.speaking){
			if(isLast){
	    		if(sound.resultListener != null) sound.resultListener.onResultText(sound.resultText);
			}
	        sound.converting = false;
	        sound.speaking = false;
	        sound.msgView.setText("点击重说");
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
		if(sound.speaking){
			sound.volumeView.setProgress(volume);
			sound.msgView.setText("倾听中\r\n点击完成说话");
		}
	}
}
