/*
 * Fetches messages older than the last notice in the list, or sends id "-1" when the list is null
 * or empty. The request runs in doInBackground. On the UI thread, a successful response is parsed
 * into CategoryNotice items and appended, and the bottom edge is reset either way.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.CategoryNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import java.util.List;

class LoadOlderMessagesTask extends AsyncTask {
    final MessageRefreshListener refreshListener;

    LoadOlderMessagesTask(MessageRefreshListener messageRefreshListener) {
        super();
        refreshListener = messageRefreshListener;
    }

    protected void applyOlderResult(String[] result) {
        // result[1] is parsed only when checkResult accepts the status code. Otherwise the list is
        // left untouched.
        if (ServerApi.checkResult(this.refreshListener.adapter.context, result[0])) {
            List categories = CategoryNotice.parseList(result[1]);
            ((List) refreshListener.adapter.getData()).addAll(categories);
        }
        // The reset and redraw run whether or not the request succeeded, so the bottom-edge state
        // always ends.
        this.refreshListener.adapter.refreshLayout.resetBottom2();
        this.refreshListener.adapter.refreshLayout.listView.notifyDataChanged();
        super.onPostExecute(result);
    }

    protected String[] fetchOlder(Integer... params) {
        // "-1" is sent as the reference id when there is no notice to anchor on.
        String oldestId = "-1";
        List notices = (List) this.refreshListener.adapter.getData();
        if (!(notices == null || notices.size() == 0)) {
            // Older items are appended, so the last notice holds the oldest id.
            oldestId = ((Notice) notices.get(notices.size() - 1)).getNoticeId();
        }
        // Uses the same arguments as the newer-messages request, except for the direction
        // "before".
        return ServerApi.getMessageData(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), "5", oldestId, "10", "before");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchOlder((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyOlderResult((String[]) result);
    }
}
