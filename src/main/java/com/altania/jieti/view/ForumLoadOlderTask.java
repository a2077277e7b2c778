/*
 * Handles a pull at the bottom edge of the forum view. It uses the same getForumInfo fetch and
 * fillQuestion step as the newer task, but resets the bottom edge before redrawing the list.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;

class ForumLoadOlderTask extends AsyncTask {
    final ForumRefreshListener refreshListener;

    ForumLoadOlderTask(ForumRefreshListener forumRefreshListener) {
        super();
        refreshListener = forumRefreshListener;
    }

    protected void applyResult(String[] result) {
        this.refreshListener.forum.fillQuestion(result);
        // Resetting the bottom edge before the redraw ends the load-more state that this edge
        // started.
        this.refreshListener.forum.refreshLayout.resetBottom2();
        this.refreshListener.forum.refreshLayout.listView.notifyDataChanged();
        super.onPostExecute(result);
    }

    protected String[] fetchPage(Integer... params) {
        return this.refreshListener.forum.getForumInfo();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The Integer[] given to execute arrives as the varargs array itself, so this cast
        // succeeds. The params are not used.
        return fetchPage((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((String[]) result);
    }
}
