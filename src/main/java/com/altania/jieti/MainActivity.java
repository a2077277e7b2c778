/*
 * Main screen. On creation it starts a version check. On each onStart it registers MainTabReceiver
 * for ServiceMsg.actionUpdate broadcasts, refreshes the data and passes 3 to the tab view's
 * onServiceUpdate, and onStop unregisters that receiver. refreshData reloads the user when none is
 * set or its name is empty, redraws the user info and tab icon, then starts a background message
 * fetch and a server user-info refresh. The back key opens an exit dialog instead of leaving.
 */
package com.altania.jieti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.KeyEvent;

import chen.xiaowu.pub.ui.TwoItemDialog;

import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.service.ServiceMsg;
import com.altania.jieti.view.ViewMainTab;
import com.altania.jieti.view.ViewUserInfo;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

	BroadcastReceiver receiver;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_main);
		loadVersion();
	}

	private void loadVersion() {
		new MainVersionCheckTask(this).execute();
	}

	public void refreshData() {
		if (UserInfo.currentUser == null || "".equals(UserInfo.currentUser.getName())) {
			App.loadUser(null);
		}
		((ViewUserInfo) findViewById(R.id.my_info)).refreshView();
		((ViewMainTab) findViewById(R.id.view_main_tab)).refreshMainIcon();
		// update messages
		new MainServiceThread(this).start();

		new MainUserInfoTask(this, this.context, false).execute();
	}

	public void confirmExit() {
		TwoItemDialog dialog = new TwoItemDialog(context);
		dialog.setTexts(R.string.remind_exit_app, R.string.remind_exit_sure, R.string.remind_exit_dismiss);
		dialog.setListener(new MainExitListener(this, dialog)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		// A new receiver is made on each start, so the one unregistered in onStop is the same one
		// registered here.
		receiver = new MainTabReceiver(this);
		registerReceiver(receiver, new IntentFilter(ServiceMsg.actionUpdate), Context.RECEIVER_NOT_EXPORTED);
		refreshData();
		((ViewMainTab) findViewById(R.id.view_main_tab))
				.onServiceUpdate(3);
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		super.onStop();
	}

}
