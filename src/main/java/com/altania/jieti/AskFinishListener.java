/*
 * Click handler that closes the question screen by casting the activity's stored context back to
 * BaseActivity and finishing it.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 结束问答页面监听器
 *
 */
class AskFinishListener implements View.OnClickListener {

    final ActivityAsk ask;

    AskFinishListener(ActivityAsk ask) {
        this.ask = ask;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) ask.context;

        activity.finish();
    }
}
