/*
 * Reports the main question's author to the server, sending the current user's credentials, the
 * author's name, the question id and a fixed reason text. A short success toast is shown when the
 * result code passes checkResult.
 */
package com.altania.jieti.item.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

class ReportTask extends AsyncLoadTask{

	final ViewQuesMainItem owner;
	
	ReportTask(ViewQuesMainItem owner,Context context, boolean showHud, String... hudText) {
		super(context, showHud, hudText);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] params) {
		// This call needs the question's content and author to be set, because it dereferences
		// both to get the author name.
		return ServerApi.reportPost(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), owner.question.getContent().getAuthor().getName(), owner.question.getId(), "举报");
	}

	@Override
	public void onResult(String[] result) {
		if(ServerApi.checkResult(owner.context, result[0])){
			ToastUtil.showShort(owner.context, owner.getResources().getString(R.string.report_success));
		}
	}
	
}
