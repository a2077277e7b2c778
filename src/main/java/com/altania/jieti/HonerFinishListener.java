/*
 * Click handler that closes the honor board screen by finishing the activity behind its stored
 * context.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 结束荣誉榜页面监听器
 *
 */
class HonerFinishListener implements View.OnClickListener {

    final ActivityHoner honer;

    HonerFinishListener(ActivityHoner honer) {
        this.honer = honer;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) honer.context;

        activity.finish();
    }
}
