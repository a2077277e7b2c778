/*
 * Requests a verification code for the phone number in ViewRegistByPhone. Once checkResult accepts
 * the reply, it sets the countdown end 60 seconds ahead and starts the owner's countdown.
 */
package com.altania.jieti.view;

import android.content.Context;

import com.altania.jieti.api.ServerApi;

import chen.xiaowu.pub.ui.AsyncLoadTask;

class SendVerifyCodeTask extends AsyncLoadTask {

    final ViewRegistByPhone owner;

    SendVerifyCodeTask(ViewRegistByPhone phone, Context context, boolean auto, String... process) {
        super(context, auto, process);
        owner = phone;
    }

    @Override
    public String[] processParams(String[] params) {
        String[] result =  ServerApi.requestVerifyCode("", "", owner.phoneEdit.getInputText());
        return result;
    }

    @Override
    public void onResult(String[] result) {
        if (ServerApi.checkResult(owner.context, result[0])) {
            // Static and in whole epoch seconds, for example 1000000 becomes 1000060.
            ViewRegistByPhone.countDownEnd = System.currentTimeMillis() / 1000 + 60;
            owner.startCountDown();
        }
    }

}
