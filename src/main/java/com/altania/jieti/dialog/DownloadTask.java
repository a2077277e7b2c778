/*
 * Downloads the file at a URL into StoragePaths.filePath as altania.apk. On success it asks the
 * system to open the file as an Android package through the app's FileProvider; otherwise it shows
 * a short failure toast. The dialog is dismissed in both cases.
 */
package com.altania.jieti.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import chen.xiaowu.pub.http.HttpUtil;

import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.data.StoragePaths;

import java.io.File;

class DownloadTask extends AsyncTask {
    final DownloadDialog dialog;

    DownloadTask(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    protected Integer download(String... para) {
        // para[0] is the URL and para[1] is the size as a decimal string. A size that is not a
        // number makes Integer.valueOf throw NumberFormatException.
        boolean isSuccess = HttpUtil.downloadWithProgress(para[0], StoragePaths.filePath, "altania.apk", new DownloadProgressListener(this),
                Integer.valueOf(para[1]));
        // 0 means success and 1 means failure, which showResult checks.
        return (isSuccess ? 0 : 1);
    }

    protected void showResult(Integer result) {
        if (result.compareTo(0) == 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri apk = FileProvider.getUriForFile(dialog.context, "com.altania.jieti.fileprovider", new File(StoragePaths.filePath + "altania.apk"));
            i.setDataAndType(apk, "application/vnd.android.package-archive");
            // The read grant lets the receiving app open the content URI.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            dialog.context.startActivity(i);
        } else {
            ToastUtil.showShort(dialog.context, "下载失败!");
        }
        dialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] array) {
        return download((String[]) array);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Integer) o);
    }

}
