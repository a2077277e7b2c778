/*
 * Fetches the current user's history entries older than the last loaded one through getHistoryData
 * and appends them, parsed as HistoryItem, to the listener's history list. doInBackground picks
 * the anchor id from that list, and onPostExecute merges into the same list on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 旧数据获取任务
 *
 */
class OlderItemsTask extends AsyncTask<Integer, Void, String[]> {

    final HistoryRefreshListener owner;

    OlderItemsTask(HistoryRefreshListener param) {
        owner = param;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        String id;
        List<HistoryItem> lists = (List<HistoryItem>) owner.history.getData();
        // An empty or null list sends "-1"; otherwise the last item's id is the anchor for
        // "before".
        if (lists == null || lists.size() == 0)
            id = "-1";
        else
            id = lists.get(lists.size() - 1).getId();
        return ServerApi.getHistoryData(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), id, "10", "before");
    }

    @Override
    protected void onPostExecute(String[] param) {
        if (ServerApi.checkResult(owner.history.context, param[0])) {
            List<HistoryItem> list = HistoryItem.parseList(null, param[1]);
            ((List<HistoryItem>) owner.history.getData()).addAll(list);
        }
        // The bottom reset and redraw run even when checkResult rejects the reply.
        owner.history.refreshView.resetBottom2();
        owner.history.refreshView.listView.notifyDataChanged();
        super.onPostExecute(param);
    }

}
