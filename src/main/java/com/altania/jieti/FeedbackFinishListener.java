/*
 * Back-button handler for the feedback screen that finishes the activity held in its stored
 * context, with no other side effects.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 反馈页面返回监听器
 *
 */
class FeedbackFinishListener implements View.OnClickListener {

    final ActivityFeedback feedback;

    FeedbackFinishListener(ActivityFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) feedback.context;

        activity.finish();
    }
}
