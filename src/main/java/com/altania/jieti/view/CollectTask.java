/*
 * processParams sends an add-favourite or cancel-favourite request for the question's id with the
 * current user's credentials, choosing between them by the item's current favourite flag. Local
 * state changes only when the returned status code signals success. A cancel clears the flag and
 * calls ForumMessage.pruneInvalid. An add sets the flag and puts a new ForumMessage, stamped with
 * the current time, at the front of Question.reserved. onResult hands the status code to
 * ServerApi.checkResult.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.util.DateUtils;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

/**
 * Toggles the favourite state of the item held in question, which must be a Forum.
 */
class CollectTask extends AsyncLoadTask {
    /**
     * The question is read from this view each time processParams runs, not captured when the task
     * is built.
     */
    final ViewOpareIn opera;

    CollectTask(ViewOpareIn viewOpareIn, Context context, boolean z, String... strArr) {
        super(context, z, strArr);
        this.opera = viewOpareIn;
    }

    @Override
    public String[] processParams(String[] params) {
        String[] result;
        if (((Forum) this.opera.question).isFavorite()) {
            result = ServerApi.cancelFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), this.opera.question.getId(), "forum");
            // result[0] is the status code. If it does not signal success, the favourite flag and
            // the local lists stay as they were.
            if (ServerApi.isSuccessCode(result[0])) {
                ((Forum) this.opera.question).setFavorite(false);
                ForumMessage.pruneInvalid();
            }
        } else {
            result = ServerApi.addFavorite(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), this.opera.question.getId(), "forum");
            if (ServerApi.isSuccessCode(result[0])) {
                ((Forum) this.opera.question).setFavorite(true);
                ForumMessage message = new ForumMessage("");
                // On a successful add, result[1] carries the id given to the new favourite record.
                message.setId(result[1]);
                message.setMakeTime(DateUtils.formatDate(Long.valueOf(System.currentTimeMillis()), DateUtils.defaultPattern));
                message.setPayload(this.opera.question);
                // Index 0 puts the newest favourite at the head of the list.
                Question.reserved.add(0, message);
            }
        }
        return result;
    }

    @Override
    public void onResult(String[] result) {
        // Only the status code is passed, and the boolean checkResult returns is not used here.
        ServerApi.checkResult(this.opera.context, result[0]);
    }
}
