/*
 * Fetches the current user's favorites older than the last loaded one through getFavoriteData. It
 * parses them as ForumMessage items and appends them to the list held by the listener's
 * ViewRefreshMyCollect. doInBackground picks the anchor id from that list, and onPostExecute
 * merges into the same list on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 旧数据获取任务
 *
 */
class MyCollectOlderTask extends AsyncTask<Integer, Void, String[]> {

    final MyCollectRefreshListener owner;

    MyCollectOlderTask(MyCollectRefreshListener param) {
        owner = param;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        String id;
        List<ForumMessage> lists = (List<ForumMessage>) owner.owner.getData();
        // An empty or null list sends "-1"; otherwise the last item's id is the anchor for
        // "before".
        if (lists == null || lists.size() == 0)
            id = "-1";
        else
            id = lists.get(lists.size() - 1).getId();

        return ServerApi.getFavoriteData(UserInfo.currentUser.getName(),
                UserInfo.currentUser.getPassword(), id, "10", "before");
    }

    @Override
    protected void onPostExecute(String[] param) {
        if (ServerApi.checkResult(owner.owner.context, param[0])) {
            List<ForumMessage> list = ForumMessage.parseList(null, param[1]);
            ((List<ForumMessage>) owner.owner.getData()).addAll(list);
        }
        // The bottom reset and redraw run even when checkResult rejects the reply.
        owner.owner.refreshView.resetBottom2();
        owner.owner.refreshView.listView.notifyDataChanged();
        super.onPostExecute(param);
    }

}
