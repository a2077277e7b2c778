/*
 * Background login that passes params[0] and params[1] to ActivityLogin.doLogin. On a good result
 * it marks the app as initialized, opens the next screen and closes the login activity.
 */
package com.altania.jieti;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import chen.xiaowu.pub.ui.AsyncLoadTask;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;

/**
 * 登录任务
 *
 */
class LoginTask extends AsyncLoadTask {

    final ActivityLogin login;

    LoginTask(ActivityLogin login, Context context, boolean showDialog, String... params) {
        super(context, showDialog, params);
        this.login = login;
    }

    @Override
    public String[] processParams(String... params) {
        return ActivityLogin.doLogin(login.context, params[0], params[1]);
    }

    @Override
    public void onResult(String[] result) {


        // On a failed check the background pager is hidden and the user stays on the login screen.
        if (!ServerApi.checkResult(login.context, result[0])) {
            login.loginBgPager.setVisibility(View.GONE);
            return;
        }

        App.initialized = true;
        Intent intent;
        // 进入锁定界面
        if (App.lock != null) {
            intent = new Intent(login.context, ActivityAsk.class);
        }
        // 进入首页
        else {
            intent = new Intent(login.context, MainActivity.class);
        }

        // The next screen starts before the login activity finishes, so there is no gap with no
        // activity showing.
        login.context.startActivity(intent);
        ((BaseActivity)login.context).finish();

    }

}
