/*
 * Fetches accept-type notices newer than the head of an AcceptMessageList's data and puts them at
 * the front. A top-edge event from AcceptRefreshListener starts it. requestNewer runs on a worker
 * thread, and applyResult runs on the UI thread afterwards.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.GroupNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class AcceptLoadNewerTask extends AsyncTask {

	final AcceptRefreshListener refreshListener;
	
	AcceptLoadNewerTask(AcceptRefreshListener refreshListener) {
	    super();
	    this.refreshListener = refreshListener;
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast works because AcceptRefreshListener passes an Integer[] as the whole varargs
		// array; the params are never read.
		return requestNewer((Integer[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object datas) {
		applyResult((String[])datas);
	}
	
	protected void applyResult(String[] datas) {
		// Only when checkResult accepts the status code in datas[0] is datas[1] parsed and
		// inserted at index 0.
		if (ServerApi.checkResult(refreshListener.acceptList.context, datas[0])) {
			List<GroupNotice> groups = GroupNotice.parseList(datas[1]);
			((List<Object>)refreshListener.acceptList.getData()).addAll(0,groups);
		}
		// The top indicator is reset on failure as well as on success.
		refreshListener.acceptList.refreshLayout.resetTop2();
		refreshListener.acceptList.refreshLayout.listView.notifyDataChanged();
		super.onPostExecute(datas);
	}
	
	protected String[] requestNewer(Integer... params) {
		// "-1" is sent when the data list is null or empty; otherwise the head item's notice id
		// anchors the "after" query.
		String smallId = "-1";
		List<Notice> list = (List<Notice>) refreshListener.acceptList.getData();
		if (list != null && list.size() != 0) {
			smallId = list.get(0).getNoticeId();
		}
		String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
				, "2",smallId,"10", "after");
		return datas;
	}

}
