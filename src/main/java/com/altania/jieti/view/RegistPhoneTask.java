/*
 * Registers an account from the phone number, password and code typed into ViewRegistByPhone. When
 * checkResult accepts the reply, it shows a success toast and finishes the hosting activity with
 * result code 10010, carrying the phone number and password back to the caller.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;

import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

class RegistPhoneTask extends AsyncLoadTask {

    final ViewRegistByPhone owner;

    RegistPhoneTask(ViewRegistByPhone phone, Context context, boolean auto, String... process) {
        super(context, auto, process);
        owner = phone;
    }

    @Override
    public String[] processParams(String[] params) {
        // Passes "1" as the last argument, where the username registration passes "2" and an empty
        // code.
        String[] result = ServerApi.register(owner.phoneEdit.getInputText(), owner.passwordEdit.getInputText(), owner.codeEdit.getInputText(), "1");
        return result;
    }

    @Override
    public void onResult(String[] result) {
        if (ServerApi.checkResult(owner.context, result[0])) {
            ToastUtil.showShort(owner.context,
                    owner.getResources().getString(R.string.regist_success));
            // The caller reads the phone number from "result" and the password from "result_ex".
            // owner.context must be a BaseActivity, or the casts below throw.
            Intent intent = new Intent();
            intent.putExtra("result", owner.phoneEdit.getInputText());
            intent.putExtra("result_ex", owner.passwordEdit.getInputText());
            ((BaseActivity) owner.context).setResult(10010, intent);
            ((BaseActivity) owner.context).finish();
        }
    }

}
