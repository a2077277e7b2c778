/*
 * Drives the login form: empty fields refused with toasts, a wrong password answered with the
 * server's error, a saved account picked from the popup list, and the try-now button making a
 * device account. start sets the guide flag and launches, and form then waits for the splash pager
 * to go. login fills both fields, clears the toast record and taps login, so each assertion reads
 * only that attempt's toast. Server accounts are seeded or changed in the stub store before each
 * flow.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.util.DeviceInfo;

import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The login form (ViewLogin) from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

	/** Types into one of the form's ViewEditLine fields, as the user would. */
	static void type(Activity a, int line, String text) {
		// Searches from the decor view, so the field is found anywhere in the activity's window.
		type(a.getWindow().getDecorView(), line, text);
	}

	/**
	 * Two lookups: the field's container by its id, then the EditText inside it; setText changes
	 * the text without key events.
	 */
	static void type(View form, int line, String text) {
		((EditText) form.findViewById(line).findViewById(IdRes.id_pub_edit)).setText(text);
	}

	/** The program's start after the guide was seen, no account saved. */
	static Activity start(Host host) throws Exception {
		Host.app();
		App.setShowGuide(true);
		return host.launch();
	}

	/** The program's start with no saved account: the splash goes and the form shows. */
	static Activity form(Host host) throws Exception {
		start(host);
		// The background pager going GONE is the sign that the splash is over and the form can be
		// used.
		assertTrue(host.until(() -> host.top().findViewById(R.id.login_bg_pager).getVisibility() == View.GONE, 5000));
		return host.top();
	}

	static void login(Host host, Activity a, String name, String password) throws Exception {
		type(a, R.id.username_edit, name);
		type(a, R.id.password_edit, password);
		// Reset first, so a toast left by an earlier attempt cannot satisfy the next assertion.
		ShadowToast.reset();
		a.findViewById(R.id.login).performClick();
		host.run(300);
	}

	@Test
	public void formRefusesBadFieldsShowsServerErrorAndLogsIn() throws Exception {
		Host.server().store.addUser("bobby01", StubServer.md5("right1"));
		Host host = new Host();
		Activity a = form(host);
		// The empty name is checked and refused before any request.
		login(host, a, "", "right1");
		assertEquals(a.getString(R.string.remind_user_name_or_phone_error), ShadowToast.getTextOfLatestToast());
		login(host, a, "bobby01", "");
		assertEquals(a.getString(R.string.remind_pass_word_error), ShadowToast.getTextOfLatestToast());
		login(host, a, "bobby01", "wrong1");
		// The wrong password's answer comes back from the server later, hence the wait for a toast
		// to appear.
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		// The expected text is entry 2 of the app's server-error string array.
		assertEquals(a.getResources().getStringArray(R.array.remind_server_error_result)[2],
				ShadowToast.getTextOfLatestToast());
		// A refused login leaves the same activity on top.
		assertTrue(host.top() == a);
		login(host, a, "bobby01", "right1");
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		assertEquals("bobby01", UserInfo.currentUser.getName());
	}

	@Test
	public void savedAccountsListPicksAnotherAccount() throws Exception {
		new Host().signedIn("carol01", "carolpw");
		// Each signed-in run saves its account on the device, so two saved accounts exist
		// afterwards, dave001 signed in last.
		new Host().signedIn("dave001", "davepw1");
		// dave001's password changed elsewhere: the saved one fails and the form shows
		Host.server().store.users.get("dave001").passwd = StubServer.md5("newpw1");
		Host host = new Host();
		host.launch();
		Activity a = host.top();
		assertTrue(host.until(() -> a.findViewById(R.id.login_bg_pager).getVisibility() == View.GONE, 5000));
		// The image inside the name field opens the popup of saved accounts.
		a.findViewById(R.id.username_edit).findViewById(IdRes.id_pub_show_img).performClick();
		host.run(100);
		PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list_elastic);
		// Exactly the two saved accounts are offered.
		assertEquals(2, list.getAdapter().getCount());
		View carol = list.getChildAt(0);
		assertEquals("carol01", ((TextView) carol.findViewById(R.id.id_username)).getText().toString());
		carol.performClick();
		host.run(100);
		// Picking a row closes the popup and puts that name in the field; the login below types no
		// password, so the saved one is used.
		assertTrue(!popup.isShowing());
		assertEquals("carol01", ((EditText) a.findViewById(R.id.username_edit).findViewById(IdRes.id_pub_edit)).getText().toString());
		a.findViewById(R.id.login).performClick();
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		assertEquals("carol01", UserInfo.currentUser.getName());
	}

	@Test
	public void tryNowMakesDeviceAccountAndLogsIn() throws Exception {
		Host host = new Host();
		Activity a = form(host);
		String device = DeviceInfo.getDeviceUniqueId(a);
		// Removing the device's account first makes the try-now button create it.
		Host.server().store.users.remove(device);
		a.findViewById(R.id.imme_exper).performClick();
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		Store.User u = Host.server().store.users.get(device);
		// The created account's password is stored as the MD5 of "123456".
		assertEquals(StubServer.md5("123456"), u.passwd);
		assertEquals(device, UserInfo.currentUser.getName());
	}
}
