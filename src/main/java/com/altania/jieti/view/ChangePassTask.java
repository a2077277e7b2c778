/*
 * Sends the username, old password and new password typed into the owning ViewChangePass to the
 * server as a load task. When ServerApi.checkResult accepts the reply, it shows a success toast,
 * stores and saves the new password for the current user, and closes the hosting activity.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

class ChangePassTask extends AsyncLoadTask {
	final ViewChangePass owner;

	ChangePassTask(ViewChangePass owner, Context context,
			boolean needShowDialog, String... otherParams) {
		super(context, needShowDialog, otherParams);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] otherParams) {
		// The otherParams argument is not used; all three values are read from the owner's edit
		// fields.
		return ServerApi.modifyPassword(owner.usernameEdit.getInputText(),
				owner.oldPasswordEdit.getInputText(), owner.newPasswordEdit.getInputText());
	}

	@Override
	public void onResult(String[] s) {
		// Success is decided from s[0] alone; on any other result nothing here changes the stored
		// user or closes the screen.
		if (ServerApi.checkResult(owner.context, s[0])) {
			ToastUtil.showShort(owner.context,
					owner.getResources().getString(R.string.success_change));
			// The new password goes into the same field that RegistCodeTask later reads back
			// through getPassword(), and is then saved.
			UserInfo.currentUser.setPassword(owner.newPasswordEdit.getInputText());
			// The user is saved before the activity closes, and the close casts owner.context to
			// BaseActivity, so the owner must live inside one.
			App.saveCurrentUser();
			((BaseActivity) owner.context).finish();
		}
	}
}
