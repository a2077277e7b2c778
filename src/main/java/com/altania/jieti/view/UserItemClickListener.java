/*
 * Forwards a tapped row's tag, as the selected name, to UserSelectView's listener.
 */
package com.altania.jieti.view;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
	final UserSelectAdapter adapter;
	
	UserItemClickListener(UserSelectAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// With no users the only row is the placeholder, so taps are ignored and its empty tag is
		// never passed on.
		if(adapter.owner.users != null && adapter.owner.users.size() != 0) {
			if(adapter.owner.listener != null) {
				adapter.owner.listener.onUserSelected((String )v.getTag());
			}
		}
	}
}
