/*
 * Click handler on the honor board that opens the app's help page with page number 7 and the
 * activity's context.
 */
package com.altania.jieti;

import android.view.View;

import com.altania.jieti.app.App;

/**
 * 荣誉榜帮助监听器
 *
 */
class HonerAppClickListener implements View.OnClickListener {

    final ActivityHoner honer;

    HonerAppClickListener(ActivityHoner honer) {
        this.honer = honer;
    }

    @Override
    public void onClick(View v) {
        App.openHelpPage(honer.context, 7);
    }
}
