/*
 * Receives the name of the user picked in UserSelectView.
 */
package com.altania.jieti.view;

public interface OnUserSelectedListener {

	public void onUserSelected(String name);

}
