/*
 * Stand-in for the Tencent Open SDK (QQ / Qzone share, com.tencent.tauth), which no public registry serves.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/**
 * Result callbacks of a QQ or Qzone share.
 */
public interface IUiListener {

	public void onComplete(Object response);

	public void onError(UiError error);

	public void onCancel();
}
