/*
 * Buttons of the dialog shown after a failed install report: retry closes the dialog and calls
 * login on the login activity with the stored context, and quit ends the process.
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;

/**
 * 重试对话框监听器
 */
class RetryDialogListener implements TwoItemDialogListener {

    final LoginCheckTask task;
    private final TwoItemDialog dialog;
    private final Context context;

    RetryDialogListener(LoginCheckTask task, TwoItemDialog dialog, Context context) {
        this.task = task;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItem1Click() {
        dialog.dismiss();
        task.login.login(context);
    }

    @Override
    public void onItem2Click() {
        // System.exit(0) kills the process at once, without finishing activities first.
        System.exit(0);
    }
}
