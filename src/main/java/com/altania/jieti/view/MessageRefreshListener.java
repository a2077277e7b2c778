/*
 * Turns edge events from the message list into loads: the top edge starts LoadNewerMessagesTask
 * and the bottom edge starts LoadOlderMessagesTask.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.view.EdgeListener;

class MessageRefreshListener implements EdgeListener {
    final SystemMessageAdapter adapter;

    MessageRefreshListener(SystemMessageAdapter systemMessageAdapter) {
        adapter = systemMessageAdapter;
    }

    @Override
    public boolean onTopReached() {
        // A new task is built on every event, because an AsyncTask instance can execute only once.
        new LoadNewerMessagesTask(this).execute(new Integer[0]);
        return false;
    }

    @Override
    public boolean onBottomReached() {
        new LoadOlderMessagesTask(this).execute(new Integer[0]);
        return false;
    }
}
