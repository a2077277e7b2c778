/*
 * Runs the reward purchase for a history entry in the background: it releases the question with
 * the bean amount chosen in the dialog, fetches the resulting forum question and points the cached
 * history entry at it. On success the entry is reopened, now as a forum, and the current screen is
 * finished.
 */
package com.altania.jieti.data;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.dialog.BeanSelectDialog;

class PurchaseTask extends AsyncLoadTask {
	
	private final Context context3;
	private final String itemId;
	private final BeanSelectDialog dialog2;
	final RewardListener listener;
	
	PurchaseTask(RewardListener listener, Context context, boolean showDialog,
			String[] params, Context context3, String itemId,
			BeanSelectDialog dialog) {
		super(context, showDialog, params);
		this.listener = listener;
		this.context3 = context3;
		this.itemId = itemId;
		this.dialog2 = dialog;
	}

	@Override
	public String[] processParams(String[] params) {
		// result[1] of the release call serves as the id for the second request; when either call
		// fails, its result is returned as is for onResult to check.
		String[] result = ServerApi.releaseQuestion(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), itemId, dialog2.getSelectedBean()+"");
		if(ServerApi.isSuccessCode(result[0])){
			result = ServerApi.getQuestionById(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), result[1], "forum");
			if(ServerApi.isSuccessCode(result[0])){
				Forum q = Forum.fromJson(result[1]);
				if(q != null){
					// the history entry now points to the released forum question
					HistoryItem item = (HistoryItem)Question.find(itemId, HistoryItem.class);
					item.setType(3);
					item.setItem(q);
				}
			}
		}
		return result;
	}

	@Override
	public void onResult(String[] result) {
		if(ServerApi.checkResult(context3, result[0])){
			HistoryItem.openItem(context3, itemId, true);
		}
	}


}
