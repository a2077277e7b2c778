/*
 * Walks the find-password screen reached from the login form, reusing the form, login and type
 * helpers of LoginFormTest. findPass types the account and phone, drops any earlier code for that
 * phone in the stub server, asks for a code and waits until the server holds one; reset then types
 * that code and a new password and waits for the first toast. The tests read the code straight
 * from the server's map, then judge the reset by the stored password hash and by which password
 * later logs in.
 */
package com.altania.jieti;

import static com.altania.jieti.LoginFormTest.form;
import static com.altania.jieti.LoginFormTest.login;
import static com.altania.jieti.LoginFormTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altania.jieti.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserPaths;

/** Find password by phone, from the login form. */
@RunWith(RobolectricTestRunner.class)
public class FindPassTest {

	/** The login form, then the find-password screen with the account and phone typed and a code asked for. */
	private static Activity findPass(Host host, Activity login, String name, String phone) throws Exception {
		login.findViewById(R.id.forgot_password).performClick();
		host.run(100);
		Activity f = host.top();
		assertTrue(f instanceof ActivityFindPassByPhone);
		type(f, R.id.username_edit, name);
		type(f, R.id.phone_edit, phone);
		UserPaths paths = Host.server().paths(UserPaths.class);
		// Removing the phone's old code first makes the wait below prove that this request issued
		// a new one.
		paths.codes.remove(phone);
		f.findViewById(R.id.get_code).performClick();
		assertTrue(host.until(() -> paths.codes.containsKey(phone), 5000));
		return f;
	}

	private static void reset(Host host, Activity f, String code, String password) throws Exception {
		type(f, R.id.code_edit, code);
		type(f, R.id.password_edit, password);
		// Clears earlier toasts so the wait below can only be satisfied by the answer to this
		// reset.
		ShadowToast.reset();
		f.findViewById(R.id.sure_retset).performClick();
		// The wait's result is not asserted here; each caller checks the toast text itself.
		host.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
	}

	@Test
	public void resetByPhoneThenOnlyNewPasswordLogsIn() throws Exception {
		// The store keeps the MD5 of the password, so the checks below compare hashes.
		Store.User u = Host.server().store.addUser("erin001", StubServer.md5("oldpw1"));
		u.mobile = "13700137001";
		Host host = new Host();
		Activity login = form(host);
		Activity f = findPass(host, login, "erin001", u.mobile);
		// The code is read from the server's map, standing in for the one the phone would receive.
		reset(host, f, Host.server().paths(UserPaths.class).codes.get(u.mobile), "newpw1");
		assertEquals(f.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
		// A successful reset returns to the same login activity object.
		assertTrue(host.until(() -> host.top() == login, 2000));
		assertEquals(StubServer.md5("newpw1"), u.passwd);

		// The old password is refused with error entry 2 after the reset.
		login(host, login, "erin001", "oldpw1");
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals(login.getResources().getStringArray(R.array.remind_server_error_result)[2],
				ShadowToast.getTextOfLatestToast());
		login(host, login, "erin001", "newpw1");
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		assertEquals("erin001", UserInfo.currentUser.getName());
	}

	@Test
	public void resetRefusesOtherPhoneAndWrongCode() throws Exception {
		Store.User u = Host.server().store.addUser("fred001", StubServer.md5("fredpw"));
		u.mobile = "13700137002";
		Host host = new Host();
		Activity login = form(host);
		String[] errors = login.getResources().getStringArray(R.array.remind_server_error_result);
		// The code is requested for a phone that is not the account's; findPass still waits until
		// the server holds a code for it.
		Activity f = findPass(host, login, "fred001", "13700137003");
		reset(host, f, Host.server().paths(UserPaths.class).codes.get("13700137003"), "newpw2");
		// A code for another phone is refused with error entry 6.
		assertEquals(errors[6], ShadowToast.getTextOfLatestToast());
		type(f, R.id.phone_edit, u.mobile);
		// With the account's own phone a wrong code gives error entry 4, the screen stays and the
		// hash is unchanged.
		reset(host, f, "99999", "newpw2");
		assertEquals(errors[4], ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() == f);
		assertEquals(StubServer.md5("fredpw"), u.passwd);
	}
}
