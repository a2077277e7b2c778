/*
 * Opens ActivitySquare when clicked. The context of answerIndex must be a BaseActivity, since it
 * is cast to one to start the activity.
 */
package com.altania.jieti.view;

import android.content.Intent;
import android.view.View;

import com.altania.jieti.ActivitySquare;
import com.altania.jieti.BaseActivity;

class SquareClickListener implements View.OnClickListener {
    final ViewAnswerIndex answerIndex;

    SquareClickListener(ViewAnswerIndex viewAnswerIndex) {
        answerIndex = viewAnswerIndex;
    }

    @Override
    public void onClick(View arg0) {
        // The intent is built from the same context that is then used to start it.
        Intent intent = new Intent(this.answerIndex.context, ActivitySquare.class);
        ((BaseActivity) this.answerIndex.context).startActivity(intent);
    }
}
