// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

/**
 * Told once, on the main thread, that a recognizer made by SpeechRecognizer.createRecognizer is
 * ready; code 0 means success.
 */
public interface InitListener {
	void onInit(int code);
}
