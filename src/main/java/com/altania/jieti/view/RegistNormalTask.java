/*
 * Registers an account from the username and password typed into ViewRegistByNormal. When
 * checkResult accepts the reply, it shows a success toast and finishes the hosting activity with
 * result code 10010, carrying the entered credentials back to the caller.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;

import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

class RegistNormalTask extends AsyncLoadTask {

    final ViewRegistByNormal owner;


    RegistNormalTask(ViewRegistByNormal normal, Context context, boolean auto, String... process) {
        super(context, auto, process);
        owner = normal;
    }

    @Override
    public String[] processParams(String[] params) {
        // An empty third argument and "2" take the places where the phone registration passes the
        // entered code and "1".
        String[] result = ServerApi.register(owner.usernameEdit.getInputText(), owner.passwordEdit.getInputText(), "", "2");
        return result;
    }

    @Override
    public void onResult(String[] result) {
        if (ServerApi.checkResult(owner.context, result[0])) {
            ToastUtil.showShort(owner.context,
                    owner.getResources().getString(R.string.regist_success));
            // The caller reads the username from "result" and the password from "result_ex".
            // owner.context must be a BaseActivity, or the casts below throw.
            Intent intent = new Intent();
            intent.putExtra("result", owner.usernameEdit.getInputText());
            intent.putExtra("result_ex", owner.passwordEdit.getInputText());
            ((BaseActivity) owner.context).setResult(10010, intent);
            ((BaseActivity) owner.context).finish();
        }
    }

}
