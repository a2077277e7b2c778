/*
 * Submits a typed question and opens the saved answer, running two server calls in sequence. If
 * the text contains photo markers, the photos are uploaded first, and the rewritten text is then
 * sent with the user's credentials and the grade and subject chosen in ViewAskPage. On success,
 * the answer record is put at the front of the shared archive list, and its id is handed to
 * onResult so the record can be opened.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.LogUtil;
import com.altania.jieti.ActivityAsk;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ExamItem;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

/**
 * 提交文字问题。
 */
class AskAnswerTask extends AsyncLoadTask{
	
	final ViewAskPage page;
	
	private final String question;
	
	AskAnswerTask(ViewAskPage page, Context context, boolean showDialog, String[] params, String question){
		super(context, showDialog, params);
		this.page = page;
		this.question = question;
	}
	
	@Override
	public String[] processParams(String[] params){
		// Works on a local copy, so the photo-replaced text is sent while the question field stays
		// unchanged.
		String questionText = question;
		String[] result;
		if (questionText.indexOf("\\photo{") != -1) { // 问题中含有图片时先上传图片
			updateMessage(page.getResources().getString(R.string.remind_uploading_pic));
			result = ServerApi.replacePhotos(questionText, "img_ask");
			// A failed upload returns the upload's own status array, so onResult reports that
			// error and the question is never sent.
			if (!ServerApi.isSuccessCode(result[0]))
				return result;
			questionText = result[1];
		}
		updateMessage(page.getResources().getString(R.string.remind_system_answing));
		// Index 0 of gradeSubject feeds the grade code and index 1 the subject code, matching how
		// GradeSubjectListener fills the array.
		result = ServerApi.askQuestion(UserInfo.currentUser
				.getName(), UserInfo.currentUser
						.getPassword(),
						questionText, ((ActivityAsk) page.context).getParam(), ExamItem
								.subjectCode(page.context,
										ViewAskPage.gradeSubject[1]),
										ExamItem.gradeCode(page.context,
												ViewAskPage.gradeSubject[0]));
		if (ServerApi.isSuccessCode(result[0])) {
			LogUtil.log("here", result[1]);
			HistoryItem item = HistoryItem.fromJson(result[1]);
			// Inserting at index 0 keeps the newest answer first in the archive.
			Question.archived.add(0, item);
			// Replaces the JSON payload with the item id, because onResult opens the record by id.
			result[1] = item.getId();
		}
		return result;
	}
	
	@Override
	public void onResult(String[] params){
		if (ServerApi.checkResult(page.context, params[0]))
			HistoryItem.openItem(page.context, params[1], false);
	}
}
