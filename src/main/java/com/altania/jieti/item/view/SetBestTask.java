/*
 * Marks the reply row's answer as the best one for its question. It reaches the answer through the
 * dialog listener's owner field, and when checkResult passes it reloads the forum list.
 */
package com.altania.jieti.item.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

class SetBestTask extends AsyncLoadTask{

	final BestDialogListener owner;
	
	SetBestTask(BestDialogListener owner,Context context, boolean showHud, String... hudText) {
		super(context, showHud, hudText);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] params) {
		// owner.owner is the ViewQuesReplyItem that opened the dialog; the request carries the
		// question id and then the answer id.
		return ServerApi.setBestAnswer(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), owner.owner.answer.getForum().getId(), owner.owner.answer.getId());
	}

	@Override
	public void onResult(String[] result) {
		if(ServerApi.checkResult(owner.owner.context, result[0])){
			owner.owner.forum.load();
		}
	}
	
}
