/*
 * Dialog whose whole content is a LuckyWheelView built in code. The LotteryListener given to
 * setListener goes to the wheel, and its onSpinStart is also called each time the dialog is
 * dismissed.
 */
package com.altania.jieti.dialog;

import android.content.Context;

import chen.xiaowu.pub.view.ThemedDialog;

import com.altania.jieti.view.LotteryListener;
import com.altania.jieti.view.LuckyWheelView;

public class ListenerDialog extends ThemedDialog {
    LuckyWheelView contentView;
    LotteryListener listener;

    public ListenerDialog(Context context) {
        super(context);
    }

    public ListenerDialog setListener(LotteryListener listener) {
        // contentView is created in initView, which must have run before this call.
        contentView.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    public void initView() {
        contentView = new LuckyWheelView(context);
        setLayoutView(contentView);
    }

    @Override
    public void dismiss() {
        if (listener != null)
            listener.onSpinStart();
        super.dismiss();
    }

}
