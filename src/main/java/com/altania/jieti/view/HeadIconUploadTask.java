/*
 * Uploads a new profile picture and records the URL the server returns. It runs in two stages:
 * processParams re-encodes the chosen image as a timestamped JPEG and uploads it under the
 * "head_icon" tag. On success, onResult copies the original file under the name taken from the
 * returned URL, then updates the current user.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.graphics.Bitmap;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.util.FileUtil;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.data.UserInfo;

class HeadIconUploadTask extends AsyncLoadTask{
	
	final ViewUserDatum datum;
	
	private final String headPath;
	
	HeadIconUploadTask(ViewUserDatum datum, Context context, boolean showDialog, String[] params, String headPath){
		super(context, showDialog, params);
		this.datum = datum;
		this.headPath = headPath;
	}

	@Override
	public String[] processParams(String[] params){
		// The timestamp in the file name keeps each re-encoded upload from overwriting an earlier
		// one.
		String iconPath = StoragePaths.filePath + "ic_"
				+ FileUtil.currentTimestamp() + ".jpg";
		// Decoding and re-saving turns any readable source image into JPEG before upload.
		BitmapUtil.saveBitmap(iconPath, BitmapUtil.decodeFile(headPath),
				Bitmap.CompressFormat.JPEG);
		return ServerApi.uploadImage(UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(), iconPath, "head_icon");
	}
	
	@Override
	public void onResult(String[] params){
		if (ServerApi.checkResult(datum.context, params[0])) {
			// Only FileUtil.getFileName of params[1] is used, so the local copy is named after the
			// last part of the returned URL.
			FileUtil.copyFile(headPath, StoragePaths.filePath
					+ FileUtil.getFileName(params[1]));
			UserInfo.currentUser.setIconUrl(params[1]);
			datum.refreshUserInfo();
		}
	}
}
