/*
 * Fetches the current user's history entries newer than the first loaded one through
 * getHistoryData and puts them, parsed as HistoryItem, at the top of the listener's history list.
 * doInBackground picks the anchor id from that list, and onPostExecute merges into the same list
 * on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 新数据获取任务
 *
 */
class NewerItemsTask extends AsyncTask<Integer, Void, String[]> {

    final HistoryRefreshListener owner;

    NewerItemsTask(HistoryRefreshListener param) {
        owner = param;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        String id;
        List<HistoryItem> lists = (List<HistoryItem>) owner.history.getData();
        // An empty or null list sends "-1"; otherwise item 0 is the anchor for "after".
        if (lists == null || lists.size() == 0)
            id = "-1";
        else
            id = lists.get(0).getId();

        return ServerApi.getHistoryData(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), id, "10", "after");
    }

    @Override
    protected void onPostExecute(String[] param) {
        if (ServerApi.checkResult(owner.history.context, param[0])) {
            List<HistoryItem> list = HistoryItem.parseList(null, param[1]);
            ((List<HistoryItem>) owner.history.getData()).addAll(0, list);
        }
        // Runs even when checkResult rejects the reply.
        owner.history.refreshView.resetTop2();
        owner.history.refreshView.listView.notifyDataChanged();
        super.onPostExecute(param);
    }

}
