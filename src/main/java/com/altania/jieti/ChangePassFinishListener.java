/*
 * Click handler that closes the change-password screen by finishing the activity reached through
 * its stored context field.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 更改密码监听器
 *
 */
class ChangePassFinishListener implements View.OnClickListener {

    final ActivityChangePass pass;

    ChangePassFinishListener(ActivityChangePass pass) {
        this.pass = pass;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) pass.context;

        activity.finish();
    }
}
