// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Callbacks of one listening session, all on the main thread.
 */
public interface RecognizerListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	/** One piece of the result; isLast is true for the session's last piece. */
	void onResult(RecognizerResult results, boolean isLast);

	/** Input volume, 0..30. */
	void onVolumeChanged(int volume);
}
