/*
 * Fetches the current user's "myAnswer" forum entries older than the last loaded one and appends
 * them to the list held by the listener's ViewRefreshMyAnswer. doInBackground picks the anchor id
 * from that list, and onPostExecute merges into the same list on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 旧数据获取任务
 *
 */
class MyAnswerOlderTask extends AsyncTask<Integer, Void, String[]> {

    final MyAnswerRefreshListener owner;

    MyAnswerOlderTask(MyAnswerRefreshListener param) {
        owner = param;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        String id;
        List<Forum> lists = (List<Forum>) owner.owner.getData();
        // An empty or null list sends "-1"; otherwise the last item's id is the anchor for
        // "before".
        if (lists == null || lists.size() == 0)
            id = "-1";
        else
            id = lists.get(lists.size() - 1).getId();

        return ServerApi.getForumData(UserInfo.currentUser.getName(),
                UserInfo.currentUser.getPassword(), "myAnswer", id, "10", "before");
    }

    @Override
    protected void onPostExecute(String[] param) {
        if (ServerApi.checkResult(owner.owner.context, param[0])) {
            List<Forum> list = Forum.parseList(null, param[1]);
            ((List<Forum>) owner.owner.getData()).addAll(list);
        }
        // The bottom reset and redraw run even when checkResult rejects the reply.
        owner.owner.refreshView.resetBottom2();
        owner.owner.refreshView.listView.notifyDataChanged();
        super.onPostExecute(param);
    }

}
