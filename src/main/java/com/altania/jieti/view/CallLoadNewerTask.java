/*
 * Fetches call-type notices newer than the list head and puts them first. CallRefreshListener
 * starts it on a top-edge event. requestNewer runs on a worker thread, and applyResult runs on the
 * UI thread to merge the notices and reset the edge.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.MemberNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class CallLoadNewerTask extends AsyncTask {

	final CallRefreshListener refreshListener;
	
	CallLoadNewerTask(CallRefreshListener refreshListener) {
	    super();
	    this.refreshListener = refreshListener;
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast relies on CallRefreshListener passing an Integer[]; nothing in it is read.
		return requestNewer((Integer[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object datas) {
		applyResult((String[])datas);
	}
	
	protected void applyResult(String[] datas) {
		// datas[1] is parsed and inserted at index 0 only after checkResult accepts datas[0].
		if (ServerApi.checkResult(refreshListener.callList.context, datas[0])) {
			List<MemberNotice> members = MemberNotice.parseList(datas[1]);
			((List<Object>)refreshListener.callList.getData()).addAll(0, members);
		}
		// Reached on failure too, so the top edge always leaves its loading state once the task
		// finishes.
		refreshListener.callList.refreshLayout.resetTop2();
		refreshListener.callList.refreshLayout.listView.notifyDataChanged();
		super.onPostExecute(datas);
	}
	
	protected String[] requestNewer(Integer... params) {
		// "-1" stands in for the anchor when no data is loaded; otherwise the head's id is queried
		// with "after" and type code "3".
		String smallId = "-1";
		List<Notice> list = (List<Notice>) refreshListener.callList.getData();
		if (list != null && list.size() != 0) {
			smallId = list.get(0).getNoticeId();
		}
		String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
				, "3",smallId,"10", "after");
		return datas;
	}

}
