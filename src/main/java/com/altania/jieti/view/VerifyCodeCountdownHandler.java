/*
 * Updates the owner's get-code button on each message it receives. While owner.countDown is
 * non-zero, the button shows the count followed by countSuffix, for example 42 plus the suffix. At
 * zero, the button is re-enabled with the get_check_code text.
 */
package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

import com.altania.jieti.R;

/**
 * Description: 验证码发送倒计时时间显示控制
 *
 */
class VerifyCodeCountdownHandler extends Handler {

    String countSuffix;//显示倒计时的后缀字符串
    boolean firstTick = true;

    final ViewRegistByPhone owner;

    VerifyCodeCountdownHandler(ViewRegistByPhone phone) {
        super();
        owner = phone;
        countSuffix = owner.context.getResources().getString(R.string.remind_get_verify_code_count_clock);
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.countDown == 0) {
            owner.getCode.setEnabled(true);
            owner.getCode.setText(owner.context.getResources().getString(R.string.get_check_code));
        } else {
            // The button is disabled once, on the first non-zero tick; firstTick is not reset at
            // zero.
            if (firstTick) {
                firstTick = false;
                owner.getCode.setEnabled(false);
            }
            owner.getCode.setText(owner.countDown + countSuffix);
            super.handleMessage(msg);
        }
    }
}
