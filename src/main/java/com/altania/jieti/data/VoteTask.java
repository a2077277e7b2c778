/*
 * Sends an agree vote for an answer or forum question in the background and, once the server
 * result checks out, raises the item's local agree count by one and marks it praised.
 */
package com.altania.jieti.data;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.api.ServerApi;

class VoteTask extends AsyncLoadTask {
	
	private final Question target;
	private final Context appContext;
	
	VoteTask(Context context, boolean showDialog, String[] params,
			Question target, Context appContext) {
		super(context, showDialog, params);
		this.target = target;
		this.appContext = appContext;
	}

	@Override
	public String[] processParams(String[] params) {
		// Type "1" marks an answer and "2" anything else; onResult casts every non-answer to
		// Forum.
		String type = "2";
		if(target instanceof Answer){
			type = "1";
		}
		return ServerApi.agreeAnswer(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), target.getId(), type);
	}

	@Override
	public void onResult(String[] result) {
		final Question item = target;
		if(ServerApi.checkResult(appContext, result[0])){
			if(item instanceof Answer){
				((Answer)item).setAgrees(((Answer)item).getAgrees()+1);
				((Answer)item).setPraised(true);
			}else{
				((Forum)item).setAgrees(((Forum)item).getAgrees()+1);
				((Forum)item).setPraised(true);
			}
		}
	}


	
}
