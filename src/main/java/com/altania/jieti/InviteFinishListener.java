package com.altania.jieti;

import android.view.View;

/**
 * 邀请页面 直接结束监听器
 *
 */
class InviteFinishListener implements View.OnClickListener {

    final ActivityInvite invite;

    InviteFinishListener(ActivityInvite invite) {
        this.invite = invite;
    }

    /**
     * context is the invite activity itself, so the cast holds once onCreate has run.
     */
    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) invite.context;

        activity.finish();
    }
}
