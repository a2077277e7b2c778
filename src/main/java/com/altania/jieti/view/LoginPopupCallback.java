/*
 * Opens a drop-down user picker, filled from the app's saved user list, below the username field.
 */
package com.altania.jieti.view;

import android.view.ViewGroup;

import chen.xiaowu.pub.ui.PopupHelper;
import chen.xiaowu.pub.view.OnActionListener;

import com.altania.jieti.app.App;

class LoginPopupCallback implements OnActionListener {
	final ViewLogin view;
	LoginPopupCallback(ViewLogin view) {
		this.view = view;
	}
	@Override
	public void onAction() {
		UserSelectView selectView = new UserSelectView(view.context);
		selectView.setUsers(App.getUserList());
		// The popup matches the username field's width and wraps its content in height.
		PopupHelper popup = new PopupHelper(view.context, 
				selectView, 
				view.usernameEdit.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
    	// The listener is given the popup so that a selection can dismiss it.
    	selectView.setmListener(new UserSelectListener(LoginPopupCallback.this, popup));
		popup.getPopup().showAsDropDown(view.usernameEdit);
	}
}
