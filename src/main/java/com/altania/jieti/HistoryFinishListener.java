/*
 * Click handler that finishes the history screen, casting the activity's stored context to
 * BaseActivity before calling finish.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 结束历史记录页面监听器
 *
 */
class HistoryFinishListener implements View.OnClickListener {

    final ActivityHistory history;

    HistoryFinishListener(ActivityHistory history) {
        this.history = history;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) history.context;

        activity.finish();
    }
}
