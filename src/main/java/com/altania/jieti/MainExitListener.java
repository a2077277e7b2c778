/*
 * Buttons of the main screen's exit dialog: the first closes the dialog and finishes the main
 * activity, and the second only closes the dialog.
 */
package com.altania.jieti;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;

/**
 * 退出对话框监听器
 *
 */
class MainExitListener implements TwoItemDialogListener {

    final MainActivity activity;
    private final TwoItemDialog dialog;

    MainExitListener(MainActivity activity, TwoItemDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItem1Click() {
        // Dismissed before finish so the dialog does not outlive the window it belongs to.
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onItem2Click() {
        dialog.dismiss();
    }
}
