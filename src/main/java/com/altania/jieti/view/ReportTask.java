/*
 * processParams takes the author's name from the item, as a Forum or otherwise as an Answer. It
 * sends that name with the current user's credentials, the item id and a fixed reason text.
 * onResult shows a success toast only when checkResult accepts the status code.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;

/**
 * Reports the item held in question, naming its writer as the reported user.
 */
class ReportTask extends AsyncLoadTask {
    final ViewOpareIn opera;

    ReportTask(ViewOpareIn viewOpareIn, Context context, boolean z, String... strArr) {
        super(context, z, strArr);
        this.opera = viewOpareIn;
    }

    @Override
    public String[] processParams(String[] params) {
        String reportType;
        // Any item that is not a Forum is cast to Answer, so the question must be one of those two
        // types.
        if (this.opera.question instanceof Forum) {
            reportType = ((Forum) this.opera.question).getContent().getAuthor().getName();
        } else {
            reportType = ((Answer) this.opera.question).getContent().getAuthor().getName();
        }
        // Despite its name, reportType holds the author's user name.
        return ServerApi.reportPost(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), reportType, this.opera.question.getId(), "举报");
    }

    @Override
    public void onResult(String[] result) {
        // A failed status is left to checkResult, and the toast appears only on success.
        if (ServerApi.checkResult(this.opera.context, result[0])) {
            ToastUtil.showShort(this.opera.context, this.opera.getResources().getString(R.string.report_success));
        }
    }
}
