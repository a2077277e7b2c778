// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

/**
 * One piece of a dictation result, as the SDK's JSON text:
 * {"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"..."}]},...]}.
 */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
