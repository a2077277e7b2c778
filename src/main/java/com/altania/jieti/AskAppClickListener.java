/*
 * Click handler on the question screen that opens the app's help page, passing page number 1 and
 * the activity's stored context.
 */
package com.altania.jieti;

import android.view.View;

import com.altania.jieti.app.App;

/**
 * 答题帮助监听器
 *
 */
class AskAppClickListener implements View.OnClickListener {

    final ActivityAsk ask;

    AskAppClickListener(ActivityAsk ask) {
        this.ask = ask;
    }

    @Override
    public void onClick(View v) {
        App.openHelpPage(ask.context, 1);
    }
}
