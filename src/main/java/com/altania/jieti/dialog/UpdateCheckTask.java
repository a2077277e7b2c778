/*
 * Checks the server for a newer app version and fills an UpdateDialog with the answer. The request
 * sends the user's login, the installed version code and name, and the channel string. On a zero
 * status the reply is parsed into AppUpdateInfo, and its URL and size are stored on the dialog for
 * the later download.
 */
package com.altania.jieti.dialog;

import android.os.AsyncTask;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.AppUpdateInfo;
import com.altania.jieti.data.UserInfo;

class UpdateCheckTask extends AsyncTask {
    final UpdateDialog dialog;

    UpdateCheckTask(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    protected void applyResult (String[] result) {
        if (Integer.valueOf(result[0]) == 0) {
            AppUpdateInfo appupdate = new AppUpdateInfo(result[1]);
            dialog.downloadUrl = appupdate.getDownloadUrl();
            // Stored as a string because DownloadTask parses the size back with Integer.valueOf.
            dialog.apkSize = appupdate.getFileSize() + "";
            dialog.newVersionView.setText("V" + appupdate.getVersion());
            dialog.newVersionView.setVisibility(View.VISIBLE);
            // The update button appears only when the server version is higher. An equal or lower
            // version closes the dialog, with a toast unless notifyIfLatest is false.
            if (DeviceInfo.compareVersions(appupdate.getVersion(), DeviceInfo.getVersionName(dialog.context)) > 0) {
                dialog.updateButton.setVisibility(View.VISIBLE);
                dialog.changeLogView.setText(appupdate.getIntro());
            } else {
                if (dialog.notifyIfLatest)
                    ToastUtil.showShort(dialog.context, dialog.context.getResources().getString(R.string.remind_app_vs_is_new));
                dialog.changeLogView.setText(dialog.context.getResources().getString(R.string.remind_app_vs_is_new));
                dialog.dismiss();
            }
            dialog.changeLogView.setVisibility(View.VISIBLE);
        } else {
            // On a non-zero status the error text goes to both the log view and a toast, and the
            // dialog closes.
            dialog.changeLogView.setVisibility(View.VISIBLE);
            dialog.changeLogView.setText(ServerApi.getErrorMessage(dialog.context, Integer.valueOf(result[0])));
            ToastUtil.showShort(dialog.context, ServerApi.getErrorMessage(dialog.context, Integer.valueOf(result[0])));
            dialog.dismiss();
        }
        // This runs on every path, after dismiss() as well.
        dialog.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    protected String[] fetchVersion(Integer... para){
        return ServerApi.getAppVersion(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(),DeviceInfo.getVersionCode(dialog.context ) + "",DeviceInfo.getVersionName(dialog.context ),dialog.context.getString(R.string.channel));
    }

    @Override
    protected Object doInBackground(Object[] object) {
        return fetchVersion((Integer[]) object);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyResult((String[]) o);
    }

}
