/*
 * Forwards download progress values to the progress bar of the task's DownloadDialog, and skips
 * the update while that bar is null.
 */
package com.altania.jieti.dialog;

import chen.xiaowu.pub.http.ProgressListener;

class DownloadProgressListener implements ProgressListener {
    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        if (task.dialog.progressBar != null) {
            task.dialog.progressBar.setProgress(progress);
        }
    }

}
