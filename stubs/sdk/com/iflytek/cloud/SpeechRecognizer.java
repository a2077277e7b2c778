// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Dictation recognizer. There is no microphone or speech service here: what the user "says" is
 * the text given to {@link #setSpeechText(String)} by the run or a test (the app never calls it).
 * <p>
 * A session, with every callback posted to the main thread:
 * <ul>
 * <li>startListening with no text: onError(10118, no speech).</li>
 * <li>startListening with text: onBeginOfSpeech, then one onVolumeChanged (0..30) for each
 * character heard. The session ends on stopListening, or by itself "vad_eos" milliseconds later
 * when that parameter is set: onEndOfSpeech, onResult(the text, false), onResult(the last
 * piece, true), which holds the full stop "。" the SDK adds.</li>
 * </ul>
 * The results have the SDK's JSON shape {"sn":..,"ls":..,"ws":[{"cw":[{"w":".."}]},...]},
 * one "ws" entry per character, so joining every ws[i].cw[0].w gives the text back.
 */
public class SpeechRecognizer {

	/** The SDK's code for "no speech was heard". */
	static final int ERROR_NO_SPEECH = 10118;

	private static String speechText;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private Session session;

	private SpeechRecognizer() {
	}

	/**
	 * What the next listening sessions hear; null or "" = silence.
	 */
	public static synchronized void setSpeechText(String text) {
		speechText = text;
	}

	static synchronized String getSpeechText() {
		return speechText;
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}

	/**
	 * Starts a session (a session still running is dropped without further callbacks).
	 * Returns 0.
	 */
	public int startListening(final RecognizerListener listener) {
		final Session s = new Session(listener, getSpeechText());
		session = s;
		if (s.text == null || s.text.length() == 0) {
			session = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(new SpeechError(ERROR_NO_SPEECH));
				}
			});
			return 0;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (session == s) {
					listener.onBeginOfSpeech();
				}
			}
		});
		for (int i = 0; i < s.text.length(); i++) {
			final int volume = s.text.charAt(i) % 31;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (session == s) {
						listener.onVolumeChanged(volume);
					}
				}
			});
		}
		String eos = params.get("vad_eos");
		if (eos != null) {
			try {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish(s);
					}
				}, Long.parseLong(eos));
			} catch (NumberFormatException e) {
				// not a number: the session ends on stopListening only
			}
		}
		return 0;
	}

	/**
	 * Ends the running session: its results follow on the main thread.
	 */
	public void stopListening() {
		final Session s = session;
		if (s != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					finish(s);
				}
			});
		}
	}

	private void finish(Session s) {
		if (session != s) {
			return;
		}
		session = null;
		s.listener.onEndOfSpeech();
		s.listener.onResult(new RecognizerResult(toJson(s.text, 1, false)), false);
		// the SDK puts the sentence's punctuation in the last piece
		s.listener.onResult(new RecognizerResult(toJson("\u3002", 2, true)), true);
	}

	/**
	 * The SDK's result JSON for text, one "ws" entry per character.
	 */
	static String toJson(String text, int sn, boolean last) {
		try {
			JSONArray ws = new JSONArray();
			int i = 0;
			while (i < text.length()) {
				int end = text.offsetByCodePoints(i, 1);
				JSONObject word = new JSONObject();
				word.put("sc", 0);
				word.put("w", text.substring(i, end));
				JSONArray cw = new JSONArray();
				cw.put(word);
				JSONObject w = new JSONObject();
				w.put("bg", 0);
				w.put("cw", cw);
				ws.put(w);
				i = end;
			}
			JSONObject result = new JSONObject();
			result.put("sn", sn);
			result.put("ls", last);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", ws);
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Session {
		final RecognizerListener listener;
		final String text;

		Session(RecognizerListener listener, String text) {
			this.listener = listener;
			this.text = text;
		}
	}
}
