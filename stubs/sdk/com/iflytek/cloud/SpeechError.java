// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

/**
 * An error of a listening session, with the SDK's numeric code (10118 = no speech heard).
 */
public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;
	private final int errorCode;

	public SpeechError(int errorCode) {
		super("error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
