/*
 * Turns edge events from the forum list into loads: the top edge starts ForumLoadNewerTask and the
 * bottom edge starts ForumLoadOlderTask.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class ForumRefreshListener implements EdgeListener {
    final ViewRefreshForum forum;

    ForumRefreshListener(ViewRefreshForum viewRefreshForum) {
        forum = viewRefreshForum;
    }

    @Override
    public boolean onTopReached() {
        // A new task is built on every event, because an AsyncTask instance can execute only once.
        new ForumLoadNewerTask(this).execute(new Integer[0]);
        return false;
    }

    @Override
    public boolean onBottomReached() {
        new ForumLoadOlderTask(this).execute(new Integer[0]);
        return false;
    }
}
