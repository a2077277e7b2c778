/*
 * Fetches call-type notices older than the last shown item and appends them. CallRefreshListener
 * starts it at the bottom edge. The network call runs in doInBackground, and the list and
 * indicator update in onPostExecute.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.MemberNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class CallLoadOlderTask extends AsyncTask {

	final CallRefreshListener refreshListener;
	
	CallLoadOlderTask(CallRefreshListener refreshListener) {
	    super();
	    this.refreshListener = refreshListener;
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast holds because the listener hands over an Integer[]; its elements are unused.
		return requestOlder((Integer[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object datas) {
		applyResult((String[])datas);
	}
	
	protected void applyResult(String[] datas) {
		// Appending happens only when checkResult accepts the status code.
		if (ServerApi.checkResult(refreshListener.callList.context, datas[0])) {
			List<MemberNotice> members = MemberNotice.parseList(datas[1]);
			((List<Object>)refreshListener.callList.getData()).addAll(members);
		}
		// This runs regardless of success, so a failed fetch still clears the bottom indicator.
		refreshListener.callList.refreshLayout.resetBottom2();
		refreshListener.callList.refreshLayout.listView.notifyDataChanged();
		super.onPostExecute(datas);
	}
	
	protected String[] requestOlder(Integer... params) {
		// The tail item's id anchors the "before" query; "-1" is sent when the list is null or
		// empty.
		String largeId = "-1";
		List<Notice> list = (List<Notice>) refreshListener.callList.getData();
		if (list != null && list.size() != 0) {
			largeId = list.get(list.size()-1).getNoticeId();
		}
		String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
				, "3",largeId,"10", "before");
		return datas;
	}

}
