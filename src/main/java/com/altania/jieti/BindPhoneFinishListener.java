/*
 * Click handler that finishes the bind-phone screen through its stored context, which
 * BaseActivity.onCreate set to the activity itself.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 绑定手机页面 直接结束监听器
 *
 */
class BindPhoneFinishListener implements View.OnClickListener {

    final ActivityBindPhone phone;

    BindPhoneFinishListener(ActivityBindPhone phone) {
        this.phone = phone;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) phone.context;
        activity.finish();
    }
}
