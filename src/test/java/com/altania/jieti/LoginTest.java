/*
 * Follows the startup chain from launch: install report, version check, forced update, retry while
 * the server is unreachable, and login of the saved user. Tests change UserPaths fields on the
 * stub server that Host.server() returns, and serverBack puts down, forceUpdate and latestVersion
 * back after each test. installs totals the server's per-key install counts, and dialogTitle reads
 * the title of the latest dialog while it shows, so waits can match a particular dialog.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;

import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.UserPaths;

/** The login splash chain from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * JUnit runs this after each test even when it fails, so one test's server changes cannot
	 * reach the tests after it.
	 */
	@After
	public void serverBack() throws Exception {
		UserPaths p = Host.server().paths(UserPaths.class);
		p.down = false;
		p.forceUpdate = "";
		p.latestVersion = "1.1";
	}

	/**
	 * Summing every key's count lets a before/after difference measure new reports whatever key
	 * they were filed under.
	 */
	private static int installs() throws Exception {
		int n = 0;
		for (int c : Host.server().paths(UserPaths.class).installs.values()) {
			n += c;
		}
		return n;
	}

	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when there is no dialog or it is no longer showing, so a wait needs a dialog on
		// screen with that title.
		return d != null && d.isShowing() ? ((TextView) d.findViewById(IdRes.id_pub_text_title)).getText().toString() : null;
	}

	@Test
	public void firstRunReportsInstallThenLogsInSavedUser() throws Exception {
		// The 30 points are checked at the end, after the account is read back.
		Host.server().store.addUser("alice01", StubServer.md5("secret1")).points = 30;
		Host host = new Host();
		int before = installs();
		host.signedIn("alice01", "secret1");
		// The first run reports exactly one install.
		assertEquals(before + 1, installs());
		assertEquals("1.1", App.getAppVersion());
		assertEquals("alice01", UserInfo.currentUser.getName());
		assertTrue(App.isSessionSwitching());
		assertEquals(Host.server().store.users.get("alice01").inviteCode, UserInfo.currentUser.getInviteCode());
		// a later start of the same version reports no install
		new Host().signedIn("alice01", "secret1");
		assertEquals(before + 1, installs());
		// the saved account keeps its points (read back as points, not as favourites)
		UserInfo.currentUser = new UserInfo("");
		App.loadUser(null);
		assertEquals(30, UserInfo.currentUser.getPoints());
	}

	@Test
	public void forceUpdateAboveAppVersionStopsAtMustUpdate() throws Exception {
		// Both the latest and the forced version are set to 1.2, above the 1.1 the app reports
		// after installing.
		Host.server().paths(UserPaths.class).latestVersion = "1.2";
		Host.server().paths(UserPaths.class).forceUpdate = "1.2";
		Host host = new Host();
		Activity a = LoginFormTest.start(host);
		String must = a.getString(R.string.must_update);
		assertTrue(host.until(() -> must.equals(dialogTitle()), 5000));
		// no login: the splash stays, the form is not let in
		host.run(500);
		assertTrue(host.top() == a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_bg_pager).getVisibility());
		// "update" offers the newer version for download
		ShadowDialog.getLatestDialog().findViewById(IdRes.id_pub_item1).performClick();
		assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void unreachableServerShowsRetryUntilItAnswers() throws Exception {
		UserPaths paths = Host.server().paths(UserPaths.class);
		// While down is set the stub server does not answer, so the first startup call fails.
		paths.down = true;
		Host host = new Host();
		Activity a = LoginFormTest.start(host);
		// The failure dialog's title is entry 37 of the server-error string array.
		String failed = a.getResources().getStringArray(R.array.remind_server_error_result)[37];
		assertTrue(host.until(() -> failed.equals(dialogTitle()), 5000));
		// The app version is still 1.0 because the install report has not gone through; after the
		// retry succeeds it reads 1.1.
		assertEquals("1.0", App.getAppVersion());
		// install report: retry while still down asks again
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(IdRes.id_pub_item1).performClick();
		// A retry while still down shows a new dialog object with the same failure title.
		assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != first && failed.equals(dialogTitle()), 5000));
		paths.down = false;
		ShadowDialog.getLatestDialog().findViewById(IdRes.id_pub_item1).performClick();
		// With the server back, the retry completes and the splash goes.
		assertTrue(host.until(() -> a.findViewById(R.id.login_bg_pager).getVisibility() == View.GONE, 5000));
		assertEquals("1.1", App.getAppVersion());
		// installed: the version check is the first call, and its retry goes on the same way
		paths.down = true;
		Host again = new Host();
		Activity b = LoginFormTest.start(again);
		assertTrue(again.until(() -> failed.equals(dialogTitle()), 5000));
		paths.down = false;
		ShadowDialog.getLatestDialog().findViewById(IdRes.id_pub_item1).performClick();
		assertTrue(again.until(() -> b.findViewById(R.id.login_bg_pager).getVisibility() == View.GONE, 5000));
	}
}
