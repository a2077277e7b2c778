/*
 * Task that toggles the main question's favourite state on the server and mirrors the change
 * locally. processParams picks cancel or add from the question's current flag. On a success code
 * it flips the flag, and either prunes ForumMessage or puts a new entry at the head of the shared
 * Question.reserved list. onResult passes the result code to checkResult and sets the collect
 * button's selected state from the flag.
 */
package com.altania.jieti.item.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.util.DateUtils;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

class CollectTask extends AsyncLoadTask{

	final ViewQuesMainItem owner;
	
	CollectTask(ViewQuesMainItem owner,Context context, boolean showHud, String... hudText) {
		super(context, showHud, hudText);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] params) {
		String[] temp;
		
		// A favourite is cancelled and anything else is added, both with the type "forum"; temp[0]
		// is the result code in either case.
		if(owner.question.isFavorite()){
			temp = ServerApi.cancelFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), owner.question.getId(), "forum");
			
			if(ServerApi.isSuccessCode(temp[0])){
				owner.question.setFavorite(false);
				// After unfavouriting, ForumMessage.pruneInvalid is called, and this task does not
				// remove an entry from Question.reserved itself.
				ForumMessage.pruneInvalid();
			}
		}
		else{
			temp = ServerApi.addFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), owner.question.getId(), "forum");
			
			if(ServerApi.isSuccessCode(temp[0])){
				owner.question.setFavorite(true);
				
				// The new entry wraps the question, takes its id from temp[1] and stamps the
				// current time formatted with DateUtils.defaultPattern.
				ForumMessage msg = new ForumMessage("");
				msg.setId(temp[1]);
				msg.setMakeTime(DateUtils.formatDate(Long.valueOf(System.currentTimeMillis()), DateUtils.defaultPattern));
				msg.setPayload(owner.question);
				
				// Index 0 puts the newest collection at the head of the shared list.
				Question.reserved.add(0, msg);
			}
		}
		
		return temp;
	}

	@Override
	public void onResult(String[] result) {
		ServerApi.checkResult(owner.context, result[0]);
		
		// The button follows the flag and not the result code, so a failed request leaves it
		// showing the old state.
		owner.findViewById(R.id.id_collect).setSelected(owner.question.isFavorite());
	}

}
