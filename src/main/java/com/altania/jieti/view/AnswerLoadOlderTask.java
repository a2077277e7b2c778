/*
 * Loads answer-type notices older than the last one shown and appends them. AnswerRefreshListener
 * starts it at the bottom edge. The request runs in the background, and the list update and
 * indicator reset follow on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.TopicNotice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class AnswerLoadOlderTask extends AsyncTask {

	final AnswerRefreshListener refreshListener;
	
	AnswerLoadOlderTask(AnswerRefreshListener refreshListener) {
	    super();
	    this.refreshListener = refreshListener;
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The listener always passes an Integer[], which makes the cast valid; the values go
		// unused.
		return requestOlder((Integer[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object datas) {
		applyResult((String[])datas);
	}
	
	protected void applyResult(String[] datas) {
		// Only a status accepted by checkResult lets datas[1] be parsed and added at the end.
		if (ServerApi.checkResult(refreshListener.answerList.context, datas[0])) {
			List<TopicNotice> topics = TopicNotice.parseList(datas[1]);
			((List<Object>)refreshListener.answerList.getData()).addAll(topics);
		}
		// The reset happens after failures too, clearing the bottom loading state.
		refreshListener.answerList.refreshLayout.resetBottom2();
		refreshListener.answerList.refreshLayout.listView.notifyDataChanged();
		super.onPostExecute(datas);
	}
	
	protected String[] requestOlder(Integer... params) {
		// "-1" is sent for an empty or null list; otherwise the last item's id is sent with
		// "before", the opposite anchor to AnswerLoadNewerTask.
		String largeId = "-1";
		List<Notice> list = (List<Notice>) refreshListener.answerList.getData();
		if (list != null && list.size() != 0) {
			largeId = list.get(list.size()-1).getNoticeId();
		}
		String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
				, "1",largeId,"10", "before");
		return datas;
	}

}
