package com.altania.jieti.view;

import android.os.Handler;
import android.os.Message;

/**
 * Description: 验证码发送倒计时时间显示控制
 */
class VerifyCodeCountdownRunnable implements Runnable {

    final ViewRegistByPhone owner;

    private final Handler handler;

    VerifyCodeCountdownRunnable(ViewRegistByPhone phone, Handler handler) {
        owner = phone;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sends one message per second, including one at 0 so the handler resets the button. Stops
        // after that tick, so the handler never reads a count below 0.
        while (owner.countDown >= 0) {
            Message msg = new Message();
            handler.sendMessage(msg);
            if (owner.countDown == 0) {
                break;
            }
            try {
                Thread.sleep(1000);//休眠1秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.countDown--;
        }
    }

}
