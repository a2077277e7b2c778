/*
 * Asks the server for the version policy in the background, sending the installed version code and
 * name and the channel string. If the request fails, it shows a retry/quit dialog. If the
 * installed version name sorts below the server's forced-update version, it shows a dialog that
 * cannot be skipped. Otherwise it posts message 1 to the login screen's handler2 so the login flow
 * goes on.
 */
package com.altania.jieti;

import android.content.Context;
import android.os.AsyncTask;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.AppUpdateInfo;

/**
 * 版本检查异步任务
 *
 */
class VersionCheckTask extends AsyncTask<Integer, String, String[]> {

    final ActivityLogin login;
    private final Context context;

    VersionCheckTask(ActivityLogin login, Context context) {
        this.login = login;
        this.context = context;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        return buildVersionParams(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        handleVersionResult(result);
    }

    // 检查码判断
    protected void handleVersionResult(String[] result) {
        // 版本检测失败
        if (!ServerApi.isSuccessCode(result[0])) {
            // The error text is looked up from result[0] parsed as an integer, and retry is routed
            // through RetryUpdateListener.
            TwoItemDialog dialog = new TwoItemDialog(context);
            dialog.setContent(
                    ServerApi.getErrorMessage(context, Integer.valueOf(result[0])),
                    context.getResources().getString(R.string.retry),
                    context.getResources().getString(R.string.quit));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new RetryUpdateListener(this, dialog, context));
            dialog.show();
        }
        // 版本检测成功
        else {
            // result[1] is read only on success. The comparison below orders version names
            // component by component, numerically where both are digits, and a negative result
            // means the installed name sorts before the forced one.
            AppUpdateInfo updateInfo = new AppUpdateInfo(result[1]);

            // 版本号比服务器的版本号老，强制更新
            if (DeviceInfo.compareVersions(DeviceInfo.getVersionName(context), updateInfo.getForceUpdate()) < 0) {
                // Example: installed 1.2.0 against a forced 1.10.0 compares 2 with 10 as numbers,
                // gives a negative result and lands here.
                TwoItemDialog dialog = new TwoItemDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTexts(R.string.must_update, R.string.update, R.string.quit);
                dialog.setListener(new MustUpdateListener(this, context));
                dialog.show();
            } else {
                // Installed version is at or above the forced one, so message 1 hands control back
                // to the login screen.
                login.handler2.sendEmptyMessage(1);
            }
        }

        super.onPostExecute(result);
    }

    // 版本检查
    protected String[] buildVersionParams(Integer[] params) {
        // The Integer params are unused; only the installed version code, version name and channel
        // carry values from this device.
        return ServerApi.getAppVersion(
                "",
                "",
                DeviceInfo.getVersionCode(context) + "",
                DeviceInfo.getVersionName(context),
                context.getString(R.string.channel));
    }
}
