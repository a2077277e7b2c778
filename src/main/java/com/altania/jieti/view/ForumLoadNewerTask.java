/*
 * Handles a pull at the top edge of the forum view. getForumInfo runs in doInBackground, then on
 * the UI thread fillQuestion applies the result, the top edge is reset and the list is redrawn.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

class ForumLoadNewerTask extends AsyncTask {
    final ForumRefreshListener refreshListener;

    ForumLoadNewerTask(ForumRefreshListener forumRefreshListener) {
        super();
        refreshListener = forumRefreshListener;
    }

    /**
     * The data is filled before notifyDataChanged so that the redraw shows the new content.
     * resetTop2 then ends the top-edge refresh state.
     */
    protected void applyResult(String[] result) {
        this.refreshListener.forum.fillQuestion(result);
        this.refreshListener.forum.refreshLayout.resetTop2();
        this.refreshListener.forum.refreshLayout.listView.notifyDataChanged();
        super.onPostExecute(result);
    }

    protected String[] fetchPage(Integer... params) {
        return this.refreshListener.forum.getForumInfo();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The Integer[] given to execute arrives as the varargs array itself, so this cast
        // succeeds. The params are not used by the fetch.
        return fetchPage((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((String[]) result);
    }
}
