/*
 * Dialog that downloads a file and shows its progress in a round progress bar. setDownloadInfo
 * sets the title and stores the URL and size, then starts a DownloadTask right away. That task
 * updates progressBar through a DownloadProgressListener and dismisses this dialog when it ends.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.view.ThemedDialog;
import chen.xiaowu.pub.view.ViewRoundProgressBar;

import com.altania.jieti.R;

public class DownloadDialog extends ThemedDialog implements View.OnClickListener {
    RelativeLayout dismissButton;
    TextView titleView;
    ViewRoundProgressBar progressBar;
    String downloadUrl;
    String fileSize;

    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * Each call starts another download. titleView must already have been found by initView.
     */
    public DownloadDialog setDownloadInfo(String title, String url, String fileSize) {
        titleView.setText(title);
        this.downloadUrl = url;
        this.fileSize = fileSize;
        startDownload();
        return this;
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_downfile);
        progressBar = (ViewRoundProgressBar) findViewById(R.id.round_progress_bar);
        titleView = (TextView) findViewById(R.id.show_title);
        dismissButton = (RelativeLayout) findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(this);
    }

    public void startDownload() {
        // The size is passed as a string, and DownloadTask parses it with Integer.valueOf.
        new DownloadTask(this).execute(new String[]{downloadUrl, fileSize});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
        }
    }


}
