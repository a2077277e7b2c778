/*
 * Turns edge events from the history list into loads: the top edge starts NewerItemsTask and the
 * bottom edge starts OlderItemsTask.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class HistoryRefreshListener implements EdgeListener {
    final ViewRefreshHistory history;

    HistoryRefreshListener(ViewRefreshHistory viewRefreshHistory) {
        history = viewRefreshHistory;
    }

    @Override
    public boolean onTopReached() {
        // A new task is built on every event, because an AsyncTask instance can execute only once.
        new NewerItemsTask(this).execute(new Integer[0]);
        return false;
    }

    @Override
    public boolean onBottomReached() {
        new OlderItemsTask(this).execute(new Integer[0]);
        return false;
    }
}
