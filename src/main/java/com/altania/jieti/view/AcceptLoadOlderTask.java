/*
 * Fetches accept-type notices older than the last loaded one and appends them. A bottom-edge event
 * from AcceptRefreshListener starts it. requestOlder runs on a worker thread, and applyResult then
 * updates the list on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.GroupNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class AcceptLoadOlderTask extends AsyncTask {

	final AcceptRefreshListener refreshListener;
	
	AcceptLoadOlderTask(AcceptRefreshListener refreshListener) {
	    super();
	    this.refreshListener = refreshListener;
    }

	@Override
	protected Object doInBackground(Object... arg0) {
		// The Integer[] cast holds because the listener passes an empty Integer[] directly; no
		// param is used.
		return requestOlder((Integer[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object datas) {
		applyResult((String[])datas);
	}
	
	protected void applyResult(String[] datas) {
		// The response is parsed and appended only if checkResult accepts datas[0]; otherwise the
		// list is left as it was.
		if (ServerApi.checkResult(refreshListener.acceptList.context, datas[0])) {
			List<GroupNotice> groups = GroupNotice.parseList(datas[1]);
			((List<Object>)refreshListener.acceptList.getData()).addAll(groups);
		}
		// The bottom indicator is reset whatever the outcome, so a failed request still ends the
		// loading state.
		refreshListener.acceptList.refreshLayout.resetBottom2();
		refreshListener.acceptList.refreshLayout.listView.notifyDataChanged();
		super.onPostExecute(datas);
	}
	
	protected String[] requestOlder(Integer... params) {
		// The tail item's id anchors the "before" query, and "-1" is used when nothing is loaded
		// yet.
		String largeId = "-1";
		List<Notice> list = (List<Notice>) refreshListener.acceptList.getData();
		if (list != null && list.size() != 0) {
			largeId = list.get(list.size()-1).getNoticeId();
		}
		String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
				, "2",largeId,"10", "before");
		return datas;
	}

}
