/*
 * Buttons of the dialog shown when the version check fails: retry closes the dialog and restarts
 * through autoLogin, and quit ends the process.
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;

/**
 * 版本检查出错重试监听器
 */
class RetryUpdateListener implements TwoItemDialogListener {

    final VersionCheckTask task;
    private final TwoItemDialog dialog;
    private final Context context;

    RetryUpdateListener(VersionCheckTask task, TwoItemDialog dialog, Context context) {
        this.task = task;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItem1Click() {
        dialog.dismiss();
        // The task field is used only to reach the login activity; retry goes through autoLogin
        // rather than running a new VersionCheckTask here.
        task.login.autoLogin(context);
    }

    @Override
    public void onItem2Click() {
        System.exit(0);
    }
}
