/*
 * Called by ErrorView after the error overlay is clicked and detached.
 */
package com.altania.jieti.view;

public interface ErrorDismissListener {
	public void onDismiss();
}
