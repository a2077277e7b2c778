/*
 * Reports this install to the server in the background, sending device details read through
 * DeviceInfo together with the channel string from resources. On success it stores the running
 * version name and posts message 3 to the login screen's handler2. On failure it shows a
 * retry/quit dialog whose RetryDialogListener either calls login again or exits the process.
 */
package com.altania.jieti;

import android.content.Context;
import android.os.AsyncTask;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;

/**
 * 登录检查任务
 *
 */
class LoginCheckTask extends AsyncTask<Integer, String, String[]> {

    final ActivityLogin login;
    private final Context context;

    LoginCheckTask(ActivityLogin login, Context context) {
        this.login = login;
        this.context = context;
    }

    @Override
    protected String[] doInBackground(Integer... arg) {
        return buildLoginParams(arg);
    }


    protected void handleLoginResult(String[] result) {
        // 登录失败
        if (!ServerApi.isSuccessCode(result[0])) {
            // Outside touches are turned off so the dialog can only close through retry or quit.
            TwoItemDialog dialog = new TwoItemDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            // 设置文字
            dialog.setContent(
                    ServerApi.getErrorMessage(context, Integer.valueOf(result[0])),
                    context.getResources().getString(R.string.retry),
                    context.getResources().getString(R.string.quit));
            // 监听器
            dialog.setListener(new RetryDialogListener(this, dialog, context));
            dialog.show();
        }
        // 登录成功
        else {
            // Saved only after a successful report, so the stored version is the one that last got
            // through this check.
            App.saveAppVersion(DeviceInfo.getVersionName(context));
            login.handler2.sendEmptyMessage(3);
        }

        super.onPostExecute(result);
    }

    // 登录参数
    protected String[] buildLoginParams(Integer[] arg) {
        // The Integer arguments passed to execute are unused; every value comes from the device or
        // the context, and the version code becomes a string by concatenation with an empty
        // string.
        return ServerApi.reportInstall(
                DeviceInfo.getPhoneNumber(context), DeviceInfo.getMacAddress2(context), DeviceInfo.getDeviceId(context),
                DeviceInfo.getModel(), DeviceInfo.getPlatform(), DeviceInfo.getOsVersion(),
                context.getResources().getString(R.string.channel), DeviceInfo.getVersionCode(context) + "",
                DeviceInfo.getVersionName(context), DeviceInfo.getSdkVersion(), DeviceInfo.getResolution(context));
    }

    @Override
    protected void onPostExecute(String[] result) {
        handleLoginResult(result);
    }

}
