/*
 * Receives a list of items; HornThread calls it with its horn's items.
 */
package com.altania.jieti.view;

import java.util.List;

public interface OnDataListener {
	public void onData(List items);
}
