/*
 * Toggles the favourite state of the entry shown by a ViewCollectItem. processParams branches on
 * the payload type. A Forum payload is sent with type "forum" and any other payload is cast to
 * HistoryItem and sent with type "history". Within each branch the current flag picks cancel or
 * add. On a success code the flag is flipped, and a cancel also removes the entry from
 * Question.reserved. onResult reports the code, sets the row's collect button from the flag and
 * asks the owning list to refresh.
 */
package com.altania.jieti.item.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

class CollectToggleTask extends AsyncLoadTask{

	final ViewCollectItem owner;
	
	CollectToggleTask(ViewCollectItem owner,Context context, boolean showHud, String... hudText) {
		super(context, showHud, hudText);
		this.owner = owner;
	}

	@Override
	public String[] processParams(String[] params) {
		String[] temp;
		
		// Payloads are expected to be Forum or HistoryItem, because the else branch casts without
		// checking.
		if(owner.collect.getPayload() instanceof Forum){
			if(((Forum)owner.collect.getPayload()).isFavorite()){
				temp = ServerApi.cancelFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), ((Forum)owner.collect.getPayload()).getId(), "forum");
				
				if(ServerApi.isSuccessCode(temp[0])){
					// A cancel removes the wrapping entry itself from the shared list. A later add
					// in the branch below only sets the flag and does not put the entry back.
					Question.reserved.remove(owner.collect);
					((Forum)owner.collect.getPayload()).setFavorite(false);
				}
			}
			else{
				temp = ServerApi.addFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), ((Forum)owner.collect.getPayload()).getId(), "forum");
				
				if(ServerApi.isSuccessCode(temp[0])){
					((Forum)owner.collect.getPayload()).setFavorite(true);
				}
			}
		}
		
		else{
			// The history branch has the same shape as the forum branch, but it uses the
			// HistoryItem id and the type "history".
			if(((HistoryItem)owner.collect.getPayload()).isFavorite()){
				temp = ServerApi.cancelFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), ((HistoryItem)owner.collect.getPayload()).getId(), "history");
				
				if(ServerApi.isSuccessCode(temp[0])){
					Question.reserved.remove(owner.collect);
					((HistoryItem)owner.collect.getPayload()).setFavorite(false);
				}
			}
			else{
				temp = ServerApi.addFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), ((HistoryItem)owner.collect.getPayload()).getId(), "history");
				
				if(ServerApi.isSuccessCode(temp[0])){
					((HistoryItem)owner.collect.getPayload()).setFavorite(true);
				}
			}
		}
		
		
		
		return temp;
	}

	@Override
	public void onResult(String[] result) {
		ServerApi.checkResult(owner.context, result[0]);
		
		// This check tests for HistoryItem first, the reverse of processParams, so here any
		// non-HistoryItem payload is cast to Forum.
		if(owner.collect.getPayload() instanceof HistoryItem){
			owner.findViewById(R.id.opare_collect).setSelected(((HistoryItem)owner.collect.getPayload()).isFavorite());
		}
		else{
			owner.findViewById(R.id.opare_collect).setSelected(((Forum)owner.collect.getPayload()).isFavorite());
		}
		
		// The list is told to refresh after the flag and possibly Question.reserved have changed.
		owner.forum.notifyDataChanged();
	}

}
