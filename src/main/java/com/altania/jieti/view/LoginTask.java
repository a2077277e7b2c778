/*
 * Logs in with a username and password, and on a successful result code opens MainActivity and
 * finishes the current activity.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;

import chen.xiaowu.pub.ui.AsyncLoadTask;

import com.altania.jieti.ActivityLogin;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.MainActivity;
import com.altania.jieti.api.ServerApi;

class LoginTask extends AsyncLoadTask {

	final ViewLogin view;

	LoginTask(ViewLogin view, Context context, boolean showProgressDialog, String... results) {
		super(context, showProgressDialog, results);
		this.view = view;
	}

	@Override
	public String[] processParams(String[] params) {
		// params[0] is the username and params[1] the password, so at least two params are
		// required.
		return ActivityLogin.doLogin(view.context, params[0], params[1]);
	}

	@Override
	public void onResult(String[] results) {
		// results[0] holds the result code. view.context must be a BaseActivity so it can be
		// finished.
		if(ServerApi.checkResult(view.context, results[0])) {
			Intent intent = new Intent(view.context, MainActivity.class);
			view.context.startActivity(intent);
			((BaseActivity )view.context).finish();
		}
	}
}
