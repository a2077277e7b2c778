/*
 * AsyncTask that asks the server for the app's version in the background, sending the user's
 * credentials, the installed version code and name, and the channel string. On the UI thread, a
 * code of 0 means result[1] is parsed as an AppUpdateInfo. If its version is newer than the
 * installed version name, an UpdateDialog is shown with setNotifyIfLatest(false).
 */
package com.altania.jieti;

import android.os.AsyncTask;

import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.AppUpdateInfo;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.dialog.UpdateDialog;

class MainVersionCheckTask extends AsyncTask<Integer, Object, String[]> {
	final MainActivity activity;

	MainVersionCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	protected void onPostExecute(String[] result) {
		// Integer.valueOf throws NumberFormatException if result[0] is not a number.
		int code = Integer.valueOf(result[0]);
		if (code == 0) {
			AppUpdateInfo current = new AppUpdateInfo(result[1]);
			String latestVersion = current.getVersion();
			String oldVersion = DeviceInfo.getVersionName(activity.context);
			// Version names are compared part by part, numerically where possible.
			if (DeviceInfo.compareVersions(latestVersion, oldVersion) > 0) {
				new UpdateDialog(activity.context).setNotifyIfLatest(false).show();
			}
		}

		super.onPostExecute(result);
	}

	protected String[] checkVersion(Integer... params) {
		return ServerApi.getAppVersion(
				UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(),
				String.valueOf(DeviceInfo.getVersionCode(activity.context)),
				DeviceInfo.getVersionName(activity.context),
				activity.context.getString(R.string.channel)
			);
	}

	@Override
	protected String[] doInBackground(Integer... params) {
		return checkVersion(params);
	}
}
