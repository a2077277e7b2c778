/*
 * Dialog that shows the installed and newest versions, a change log and, when a newer version
 * exists, an update button. initView starts an UpdateCheckTask at once, and that task writes
 * downloadUrl, apkSize and the views found here. The update button then opens a DownloadDialog
 * with those values and closes this one.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.DeviceInfo;
import chen.xiaowu.pub.view.ThemedDialog;

import com.altania.jieti.R;

public class UpdateDialog extends ThemedDialog implements View.OnClickListener {
    TextView curVersionView;
    TextView newVersionView;
    TextView changeLogView;
    RelativeLayout updateButton;
    RelativeLayout dismissButton;
    ProgressBar progressBar;
    String downloadUrl;
    String apkSize;
    /**
     * Read when the check result arrives, not when the check starts. When true, a toast also
     * reports that the installed version is the newest.
     */
    boolean notifyIfLatest = true;

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog setNotifyIfLatest(boolean notifyIfLatest) {
        this.notifyIfLatest = notifyIfLatest;
        return this;
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_update);
        progressBar = (ProgressBar) findViewById(R.id.new_progress);
        curVersionView = (TextView) findViewById(R.id.cur_vs);
        newVersionView = (TextView) findViewById(R.id.new_vs);
        changeLogView = (TextView) findViewById(R.id.data_scroll);
        updateButton = (RelativeLayout) findViewById(R.id.update);
        dismissButton = (RelativeLayout) findViewById(R.id.dismiss);
        curVersionView.setText("V" + DeviceInfo.getVersionName(context));
        updateButton.setOnClickListener(this);
        // Hidden until UpdateCheckTask finds a higher server version.
        updateButton.setVisibility(View.GONE);
        dismissButton.setOnClickListener(this);
        checkUpdate();
    }

    public void downloadUpdate(String downloadUrl, String FileSize) {
        // The new dialog's title reuses the version text the check wrote, which is "V" followed by
        // the server version.
        new DownloadDialog(context).setDownloadInfo("下载：" + newVersionView.getText().toString(), downloadUrl, FileSize).show();
        dismiss();
    }

    public void checkUpdate() {
        new UpdateCheckTask(this).execute(new Integer[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dismiss:
            dismiss();
            break;
        case R.id.update:
            downloadUpdate(downloadUrl, apkSize);
            break;
        }
    }

}
