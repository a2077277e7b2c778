/*
 * Fetches messages newer than the first notice in the list, or sends id "-1" when the list is null
 * or empty. The request runs in doInBackground. On the UI thread, a successful response is parsed
 * into CategoryNotice items and put at the front of the list, and the top edge is reset either
 * way.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.CategoryNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class LoadNewerMessagesTask extends AsyncTask {
    final MessageRefreshListener refreshListener;

    LoadNewerMessagesTask(MessageRefreshListener messageRefreshListener) {
        super();
        refreshListener = messageRefreshListener;
    }

    protected void applyNewerResult(String[] result) {
        // result[1] is parsed only when checkResult accepts the status code. Otherwise the list is
        // left untouched.
        if (ServerApi.checkResult(this.refreshListener.adapter.context, result[0])) {
            List categories = CategoryNotice.parseList(result[1]);
            ((List) refreshListener.adapter.getData()).addAll(0, categories);
        }
        // The reset and redraw run whether or not the request succeeded, so the top-edge refresh
        // state always ends.
        this.refreshListener.adapter.refreshLayout.resetTop2();
        this.refreshListener.adapter.refreshLayout.listView.notifyDataChanged();
        super.onPostExecute(result);
    }

    protected String[] fetchNewer(Integer... params) {
        // "-1" is sent as the reference id when there is no notice to anchor on.
        String newestId = "-1";
        List notices = (List) this.refreshListener.adapter.getData();
        if (!(notices == null || notices.size() == 0)) {
            // Newer items are inserted at index 0 and older ones appended, so the first notice
            // holds the newest id.
            newestId = ((Notice) notices.get(0)).getNoticeId();
        }
        // Uses the same arguments as the older-messages request, except for the direction "after".
        return ServerApi.getMessageData(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), "5", newestId, "10", "after");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchNewer((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyNewerResult((String[]) result);
    }
}
