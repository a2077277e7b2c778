/*
 * Click handler that closes the find-password-by-phone screen by finishing the activity reached
 * through its stored context.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 找回密码监听器
 *
 */
class FindPassFinishListener implements View.OnClickListener {

    final ActivityFindPassByPhone phone;

    FindPassFinishListener(ActivityFindPassByPhone phone) {
        this.phone = phone;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) phone.context;

        activity.finish();
    }
}
