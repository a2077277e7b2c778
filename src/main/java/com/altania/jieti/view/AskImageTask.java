/*
 * Asks a question from an image in two server steps, with a progress message for each. It uploads
 * the picture under the "img_ask" tag, then submits the returned reference with the grade and
 * subject codes. The answer is archived first and opened by id, in the same way as the
 * typed-question task.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.LogUtil;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ExamItem;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

/**
 * 上传问题图片并提交问题。
 */
class AskImageTask extends AsyncLoadTask{
	
	final ViewAskPage page;
	
	AskImageTask(ViewAskPage page, Context context, boolean showDialog, String ... params){
		super(context, showDialog, params);
		this.page = page;
	}
	
	@Override
	public String[] processParams(String[] params){
		// params[0] is the local image path passed to the constructor.
		updateMessage(page.getResources().getString(R.string.remind_uploading_pic));
		String[] result = ServerApi.uploadImage(UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(), params[0], "img_ask");
		// The question is sent only after a successful upload; otherwise the upload's status array
		// is returned unchanged for onResult to report.
		if (ServerApi.isSuccessCode(result[0])) {
			updateMessage(page.getResources().getString(R.string.remind_system_answing));
			// result[1] from the upload is the server-side image reference, and it replaces the
			// local path in the question request.
			result = ServerApi.askImageQuestion(UserInfo.currentUser.getName(),
					UserInfo.currentUser.getPassword(), result[1], ExamItem
							.subjectCode(page.context, ViewAskPage.gradeSubject[1]),
							ExamItem.gradeCode(page.context, ViewAskPage.gradeSubject[0]));
			if (ServerApi.isSuccessCode(result[0])) {
				LogUtil.log("here", result[1]);
				HistoryItem item = HistoryItem.fromJson(result[1]);
				Question.archived.add(0, item);
				result[1] = item.getId();
			}
		}
		return result;
	}
	
	@Override
	public void onResult(String[] params){
		if (ServerApi.checkResult(page.context, params[0]))
			HistoryItem.openItem(page.context, params[1], false);
	}
}
