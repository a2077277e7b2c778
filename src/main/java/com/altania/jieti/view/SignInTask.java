/*
 * Signs the current user in through ServerApi.doTask and reports the outcome. A "-70" code shows
 * an already-signed-in-today toast. An accepted reply raises LevelProgress entry 41 by one and
 * updates the owner's sign-in display.
 */
package com.altania.jieti.view;

import android.content.Context;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.UserInfo;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

class SignInTask extends AsyncLoadTask {

    final ViewSignIn owner;


    SignInTask(ViewSignIn in, Context context, boolean auto, String... process) {
        super(context, auto, process);
        owner = in;
    }

    @Override
    public String[] processParams(String[] params) {
        String[] result = ServerApi.doTask(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), "4", "1", null);
        return result;
    }

    @Override
    public void onResult(String[] result) {
        // This check comes before checkResult so that "-70" gets its own message instead of going
        // through checkResult.
        if (result[0].compareTo("-70") == 0)
            ToastUtil.showShort(owner.context, "今天已经签过了哦,明天再来吧");
        else if (ServerApi.checkResult(owner.context, result[0])) {
            LevelProgress levelProgress = LevelProgress.getOrCreate(41);
            // Each success adds one, for example 3 becomes 4, and the label is then set to "1".
            levelProgress.setProgress(levelProgress.getProgress() + 1);
            levelProgress.setLabel("1");
            // The "%1p" placeholder in the success text is replaced by result[1] from the reply.
            ToastUtil.showShort(owner.context, owner.context.getResources().getString(R.string.find_sign_success).replace("%1p", result[1]));
            owner.setSignInInfo(levelProgress);
        }
    }

}
