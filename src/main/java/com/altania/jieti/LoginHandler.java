/*
 * Runs login-screen steps by message code. Code 1 verifies the current user's stored name and
 * password, 2 runs login, and 3 runs autoLogin. Any other code goes straight to the base handler.
 */
package com.altania.jieti;

import android.os.Handler;
import android.os.Message;

import com.altania.jieti.data.UserInfo;

/**
 * 登录界面的handler
 *
 */
class LoginHandler extends Handler {

    final ActivityLogin login;

    LoginHandler(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // UserInfo.currentUser must be set before message 1 is sent, or this dereference
                // fails.
                login.verifyAccount(false, UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword());
                break;

            case 2:
                login.login(login);
                break;

            case 3:
                login.autoLogin(login);
                break;
        }

        super.handleMessage(msg);
    }
}
