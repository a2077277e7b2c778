/*
 * AsyncLoadTask that empties the StoragePaths.filePath directory in processParams, then shows a
 * toast with the clear_done string on the set activity. processParams returns null, and onResult
 * ignores its argument, so the toast appears after every run.
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.FileUtil;

import com.altania.jieti.data.StoragePaths;

class SetClearCacheTask extends AsyncLoadTask {
	
	final ActivitySet activity;
	
	SetClearCacheTask(ActivitySet activity, Context context, boolean loading,
			String... param) {
		super(context, loading, param);
		this.activity = activity;
	}

	@Override
	public String[] processParams(String[] params) {
		FileUtil.clearDirectory(StoragePaths.filePath);
		return null;
	}
	
	@Override
	public void onResult(String[] result) {
		ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.clear_done));
	}
	
}
