/*
 * Sends the username, new password, verification code and phone number from ViewFindPassByPhone to
 * reset the password. When ServerApi.checkResult accepts the reply, it shows a toast, stores and
 * saves the new password for the current user, and closes the hosting activity.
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

class ResetPassTask extends AsyncLoadTask {
	final ViewFindPassByPhone owner;

	ResetPassTask(ViewFindPassByPhone owner, Context context,
			boolean needShowDialog, String... otherParams) {
		super(context, needShowDialog, otherParams);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] otherParams) {
		// The argument order is username, password, code, then phone, all read from edit fields;
		// otherParams is not used.
		return ServerApi.resetPassword(owner.usernameEdit.getInputText(),
				owner.passwordEdit.getInputText(), owner.codeEdit.getInputText(), owner.phoneEdit.getInputText());
	}

	@Override
	public void onResult(String[] s) {
		if (ServerApi.checkResult(owner.context, s[0])) {
			ToastUtil.showShort(owner.context,
					owner.getResources().getString(R.string.reset_success));
			// Saved through setPassword(), as ChangePassTask does.
			UserInfo.currentUser.setPassword(owner.passwordEdit.getInputText());
			// The user is saved before the activity closes, and the close casts owner.context to
			// BaseActivity.
			App.saveCurrentUser();
			((BaseActivity) owner.context).finish();
		}
	}
}
