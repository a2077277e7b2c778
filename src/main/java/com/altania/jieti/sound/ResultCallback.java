/*
 * Receives the final recognized text, delivered by RecognizeListener on the last result.
 */
package com.altania.jieti.sound;

public interface ResultCallback {
	public void onResultText(String consult);
}
