/*
 * Reloads the mall list when an error is dismissed.
 */
package com.altania.jieti.view;

class MallListListener implements ErrorDismissListener {
	final ViewMallList list;

	MallListListener(ViewMallList list) {
		this.list = list;
	}

	@Override
	public void onDismiss() {
		list.load();
	}
	
}
