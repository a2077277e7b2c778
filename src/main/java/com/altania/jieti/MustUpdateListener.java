/*
 * Buttons of the forced-update dialog that VersionCheckTask shows: the first opens an
 * UpdateDialog, and the second ends the whole process with System.exit(0).
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.TwoItemDialogListener;

import com.altania.jieti.dialog.UpdateDialog;

/**
 * 版本号老强迫更新监听器
 */
class MustUpdateListener implements TwoItemDialogListener {

    final VersionCheckTask task;
    private final Context context;

    MustUpdateListener(VersionCheckTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onItem1Click() {
        // This listener holds no reference to the forced-update dialog and does not close it.
        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.show();
    }

    @Override
    public void onItem2Click() {
        System.exit(0);
    }
}
