/*
 * Posts a reply to a forum or an answer, using the current user's credentials. If an image is
 * attached, the content first goes through ServerApi.replacePhotos. On success the forum view is
 * reloaded and the input is cleared.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.text.TextUtils;

import chen.xiaowu.pub.ui.AsyncLoadTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;

class ReplyTask extends AsyncLoadTask {
	private final String text;
	final ViewForumEdit reply;
	

	ReplyTask(ViewForumEdit reply, Context context, boolean showProgressDialog, String[] results , String text) {
		super(context, showProgressDialog, results);
		this.reply = reply;
		this.text = text;
	}
	
	@Override
	public String[] processParams(String[] params) {
		// An explicit text overrides the edit box; an empty text falls back to what is typed.
		String content = TextUtils.isEmpty(text)? reply.editText.getText().toString(): text;
		if(!TextUtils.isEmpty(reply.imagePath)) {
			// The photo marker is put before the content. A failure result is returned unchanged
			// so onResult reports it; otherwise result[1] becomes the content.
			String[] result = ServerApi.replacePhotos("\\photo{" + reply.imagePath + "}" + content, "single_image_reply");
			if(!ServerApi.isSuccessCode(result[0])) {
				return result;
			}
			content = result[1];
		}
		
		String forumId = null;
		String answerId = null;
		// A Forum gives only a forum id, and an Answer gives its own id plus its forum's id. Any
		// other type posts with both ids null.
		if(reply.forum instanceof Forum){
			forumId = ((Forum )reply.forum).getId();
		} else if(reply.forum instanceof Answer) {
			answerId = ((Answer )reply.forum).getId();
			forumId = ((Answer )reply.forum).getForum().getId();
		}
		String[] result = ServerApi.postAnswer(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), forumId, content, answerId);
		return result;
	}

	@Override
	public void onResult(String[] results) {
		// Clearing happens only on success, so a failed post keeps the typed text and image.
		if(ServerApi.checkResult(reply.context, results[0])) {
			reply.refreshForum.load();
			reply.setImagePath((String)null);
			reply.editText.getText().clear();
		}	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
