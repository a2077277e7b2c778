/*
 * Fetches "All" forum entries newer than the first loaded one for the current user and puts them
 * at the top of the list held by the listener's ViewRefreshSquare. doInBackground picks the anchor
 * id from that list, and onPostExecute merges into the same list on the UI thread.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 新数据获取任务
 *
 */
class SquareNewerTask extends AsyncTask<Integer, Void, String[]> {

    final SquareRefreshListener owner;

    SquareNewerTask(SquareRefreshListener param) {
        owner = param;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        String id;
        List<Forum> lists = (List<Forum>) owner.owner.getData();
        // An empty or null list sends "-1"; otherwise item 0 is the anchor for "after".
        if (lists == null || lists.size() == 0)
            id = "-1";
        else
            id = lists.get(0).getId();

        return ServerApi.getForumData(UserInfo.currentUser.getName(),
                UserInfo.currentUser.getPassword(), "All", id, "10", "after");
    }

    @Override
    protected void onPostExecute(String[] param) {
        if (ServerApi.checkResult(owner.owner.context, param[0])) {
            List<Forum> list = Forum.parseList(null, param[1]);
            ((List<Forum>) owner.owner.getData()).addAll(0, list);
        }
        // Runs even when checkResult rejects the reply.
        owner.owner.refreshView.resetTop2();
        owner.owner.refreshView.listView.notifyDataChanged();
        super.onPostExecute(param);
    }

}
