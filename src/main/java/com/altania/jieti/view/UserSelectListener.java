/*
 * Applies a name picked in the login popup: it switches the app's user, shows that user's icon,
 * name and password in ViewLogin, and closes the popup.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.ui.PopupHelper;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

class UserSelectListener implements OnUserSelectedListener {
	final LoginPopupCallback outer;
	UserSelectListener(LoginPopupCallback outer, PopupHelper popup) {
		this.outer = outer;
		this.popup = popup;
	}
	private final PopupHelper popup;
	@SuppressWarnings("static-access")
	@Override
	public void onUserSelected(String name) {
		// A null name is ignored and the popup stays open.
		if(name == null) return;
		// The icon and fields are read from UserInfo.currentUser after this call, so they show
		// whichever user the switch left current.
		App.switchUser(name);
		((ViewImageCircle)outer.view.findViewById(R.id.id_icon)).loadUrl(UserInfo.currentUser.getIconUrl());
		outer.view.usernameEdit.setEditText(UserInfo.currentUser.getName());
		outer.view.passwordEdit.setEditText(UserInfo.currentUser.getPassword());
		popup.getPopup().dismiss();
	}
}
