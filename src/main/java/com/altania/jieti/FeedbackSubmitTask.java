/*
 * Background task that sends one feedback text to the server's suggest call under the current
 * user's name and password. On success it shows a confirmation toast and closes the feedback
 * screen. The text comes from the constructor argument con, not from the params array.
 */
package com.altania.jieti;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

/**
 * 反馈提交任务
 *
 */
class FeedbackSubmitTask extends AsyncLoadTask {

    final ActivityFeedback feedback;
    private final String con;

    FeedbackSubmitTask(ActivityFeedback feedback, Context context, boolean showDialog, String[] params, String con) {
        super(context, showDialog, params);
        this.feedback = feedback;
        this.con = con;
    }

    /**
     * params is ignored. This sends the current user's name and password with the text con, so
     * UserInfo.currentUser must be set.
     */
    @Override
    public String[] processParams(String... params) {
        return ServerApi.suggest(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), con);
    }

    @Override
    public void onResult(String[] result) {

        // checkResult decides success from the status code in result[0]; on failure it returns
        // early and the feedback screen stays open.
        if (!ServerApi.checkResult(feedback.context, result[0])) {
            return;
        }

        ToastUtil.showShort(feedback.context, feedback.getResources().getString(R.string.feedback_success));
        // Finishing after the toast closes the feedback screen once the text has been accepted.
        feedback.finish();
    }
}
