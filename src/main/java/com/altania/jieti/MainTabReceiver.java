/*
 * Broadcast receiver that reads the integer extra "param" and passes it to the main screen's tab
 * view through onServiceUpdate.
 */
package com.altania.jieti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altania.jieti.view.ViewMainTab;

/**
 * 主标签页接收广播
 *
 */
class MainTabReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainTabReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to 0 when the broadcast carries no "param" extra.
        int param = intent.getIntExtra("param", 0);
        ViewMainTab tab = (ViewMainTab) activity.findViewById(R.id.view_main_tab);
        tab.onServiceUpdate(param);
    }
}
