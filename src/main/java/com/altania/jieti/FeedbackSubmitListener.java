/*
 * Click handler that hands the feedback screen's submit tap to submitFeedback, keeping no state
 * beyond the activity reference.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 提交反馈监听器
 *
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final ActivityFeedback feedback;

    FeedbackSubmitListener(ActivityFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        feedback.submitFeedback();
    }
}
