/*
 * Receives a byte array of data through its single onData method.
 */
package com.altania.jieti.view;

public interface DataCallback {
	void onData(byte[] data);
}
