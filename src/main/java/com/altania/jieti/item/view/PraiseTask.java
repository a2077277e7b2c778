/*
 * Sends an agree request for the main question with the literal type "2". When the result passes
 * checkResult, it increments the local agree count, marks the question praised and rewrites the
 * count label.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.widget.TextView;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

class PraiseTask extends AsyncLoadTask{

	final ViewQuesMainItem owner;
	
	PraiseTask(ViewQuesMainItem owner,Context context, boolean showHud, String... hudText) {
		super(context, showHud, hudText);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] params) {
		return ServerApi.agreeAnswer(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), owner.question.getId(), "2");
	}

	@Override
	public void onResult(String[] result) {
		// Only a result accepted by checkResult changes local state, so a failed request leaves
		// the counter as it was.
		if(ServerApi.checkResult(owner.context, result[0])){
			// The count is bumped locally and not reread from the server: for example, 4 agrees
			// shows 5 after a success.
			owner.question.setAgrees(owner.question.getAgrees() + 1);
			owner.question.setPraised(true);
			((TextView)owner.findViewById(R.id.id_praise_num)).setText(owner.question.getAgrees()+"");
		}
	}

}
