/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.tauth), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/**
 * Error handed to IUiListener.onError.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
