/*
 * Loads one image into a ViewImageDrag. On a worker thread, fetchImage looks under
 * StoragePaths.filePath for a file named after the URL's file name and downloads it there if it is
 * absent. It returns a status code and a path. On the UI thread, showImage either decodes that
 * file into the view or shows a failure toast, and then hides the progress circle.
 */
package com.altania.jieti;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import chen.xiaowu.pub.http.HttpUtil;
import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.FileUtil;
import chen.xiaowu.pub.view.ViewImageDrag;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.StoragePaths;

/**
 * 图片异步加载任务
 *
 */
class ImageLoadTask extends AsyncTask<String, String, String[]> {

    final ActivityImgDrag drag;
    private final ViewImageDrag imageView;

    ImageLoadTask(ActivityImgDrag drag, ViewImageDrag imageView) {
        this.drag = drag;
        this.imageView = imageView;
    }

    /**
     * params[0] is the image URL, and the cache path is the storage directory plus the file name
     * taken from it. So URLs that yield the same file name share one cached file.
     */
    protected String[] fetchImage(String... params) {
        String imgPath = StoragePaths.filePath + FileUtil.getFileName(params[0]);

        // 判断本地是否有该图片
        if (FileUtil.exists2(imgPath)) {
            return new String[] { "0", imgPath };
        }

        // 重新下载该图片
        if (HttpUtil.download(params[0], StoragePaths.filePath, FileUtil.getFileName(params[0]))) {
            imgPath = StoragePaths.filePath + FileUtil.getFileName(params[0]);
            return new String[] { "0", imgPath };
        }

        // On failure, slot 1 carries the URL rather than a local path; showImage reads slot 1 only
        // after isSuccessCode accepts slot 0.
        return new String[] { "-9", params[0] };
    }

    protected void showImage(String[] result) {

        // 下载失败
        if (!ServerApi.isSuccessCode(result[0])) {
            ToastUtil.showShort(drag.context, drag.getResources().getString(R.string.remind_img_get_field));
        }
        // 下载成功
        else {
            // A null bitmap gets the same toast as a failed download, so the user sees one message
            // for both cases.
            Bitmap bitmap = BitmapUtil.decodeFile(result[1], 1500000);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                ToastUtil.showShort(drag.context, drag.getResources().getString(R.string.remind_img_get_field));
            }
        }

        super.onPostExecute(result);

        // 隐藏进度圈
        drag.findViewById(R.id.id_progress).setVisibility(View.GONE);
    }

    /**
     * Runs on AsyncTask's worker thread, so the disk check and download in fetchImage stay off the
     * UI thread.
     */
    @Override
    protected String[] doInBackground(String... params) {
        return fetchImage(params);
    }

    /**
     * Runs on the UI thread, which showImage needs because it touches views and shows toasts.
     */
    @Override
    protected void onPostExecute(String[] result) {
        showImage(result);
    }
}
