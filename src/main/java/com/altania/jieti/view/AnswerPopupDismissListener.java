/*
 * When the answer's action popup closes, rotates the more button back with the rotate-out
 * animation and shows the answer area again. For an Answer it also sets whether the accept control
 * is visible.
 */
package com.altania.jieti.view;

import android.view.View;
import android.widget.PopupWindow;

import com.altania.jieti.R;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.UserInfo;

class AnswerPopupDismissListener implements PopupWindow.OnDismissListener {
    final ViewOpareIn opera;

    AnswerPopupDismissListener(ViewOpareIn viewOpareIn) {
        opera = viewOpareIn;
    }

    @Override
    public void onDismiss() {
        // Clearing any running animation first makes the rotate-out start from the beginning.
        this.opera.moreButton.clearAnimation();
        this.opera.moreButton.startAnimation(this.opera.rotateOutAnimation);
        this.opera.findViewById(R.id.id_in_anser_show).setVisibility(View.VISIBLE);
        if (this.opera.question instanceof Answer) {
            int i;
            Answer answer = (Answer) this.opera.question;
            View findViewById = this.opera.findViewById(R.id.id_in_accept);
            // Accept is offered only when the current user wrote the question, the question is
            // unresolved and the answer is someone else's. Authors are compared by identity with
            // UserInfo.currentUser.
            if (answer.getForum().getContent().getAuthor() == UserInfo.currentUser && !answer.getForum().isResolved() && answer.getContent().getAuthor() != UserInfo.currentUser) {
                i = View.VISIBLE;
            } else {
                // INVISIBLE rather than GONE keeps the control's space, so the row layout does not
                // shift.
                i = View.INVISIBLE;
            }
            findViewById.setVisibility(i);
        }
    }
}
