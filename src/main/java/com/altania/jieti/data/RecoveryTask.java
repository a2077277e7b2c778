/*
 * Sends the history and question ids from params to ServerApi.putRightAnswer in the background and
 * shows a success toast when the server result checks out.
 */
package com.altania.jieti.data;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;

class RecoveryTask extends AsyncLoadTask {
	
	private final Context context2;
	
	RecoveryTask(Context context, boolean showDialog, String[] params,
			Context context2) {
		super(context, showDialog, params);
		this.context2 = context2;
	}

	@Override
	public String[] processParams(String[] params) {
		// params must hold at least two entries: the history id first, then the question id.
		return ServerApi.putRightAnswer(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), params[0], params[1]);
	}

	@Override
	public void onResult(String[] result) {
		if(ServerApi.checkResult(context2, result[0])){
			ToastUtil.showShort(context2, context2.getResources().getString(R.string.recovery_error_success));
		}
	}

}
