/*
 * Robolectric tests for registration, opened from the login form. They register by phone with the
 * code the stub server sends, register by name, and check the refusals for a malformed phone, a
 * wrong code and a name already taken. They reuse LoginFormTest's form and type helpers. regist
 * opens the screen, sendCode waits for the server's code, and submit presses the register button
 * of the chosen form. Each test first removes its user name from the shared stub store, so the
 * created-user checks hold on every run.
 */
package com.altania.jieti;

import static com.altania.jieti.LoginFormTest.form;
import static com.altania.jieti.LoginFormTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altania.jieti.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserPaths;

/** Register by phone (with the server's verify code) or by name, from the login form. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	/**
	 * The fast_regist link on the login form must open ActivityRegist.
	 */
	private static Activity regist(Host host) throws Exception {
		form(host).findViewById(R.id.fast_regist).performClick();
		host.run(100);
		assertTrue(host.top() instanceof ActivityRegist);
		return host.top();
	}

	/** Asks for a code for the phone typed; returns the code the server sent. */
	private static String sendCode(Host host, Activity r, String phone) throws Exception {
		type(r, R.id.phone_edit, phone);
		UserPaths paths = Host.server().paths(UserPaths.class);
		// Removing any earlier code first means the wait below can only end when a new one
		// arrives.
		paths.codes.remove(phone);
		r.findViewById(R.id.get_code).performClick();
		assertTrue(host.until(() -> paths.codes.containsKey(phone), 5000));
		return paths.codes.get(phone);
	}

	private static void submit(Host host, Activity r, int form) throws Exception {
		// Toasts are reset so the later waits for a non-null toast see only what this submit
		// shows.
		ShadowToast.reset();
		// Each form has its own sure_regist button, so the lookup goes through the chosen form's
		// view.
		r.findViewById(form).findViewById(R.id.sure_regist).performClick();
		host.run(300);
	}

	@Test
	public void registerByPhoneWithCodeLogsInNewUser() throws Exception {
		String phone = "13800138001";
		Host.server().store.users.remove(phone);
		Host host = new Host();
		Activity r = regist(host);
		String code = sendCode(host, r, phone);
		TextView getCode = (TextView) r.findViewById(R.id.get_code);
		// Once the code is sent, the button is disabled while its countdown runs.
		assertTrue(host.until(() -> !getCode.isEnabled(), 3000));
		assertTrue(getCode.getText().toString().endsWith(r.getString(R.string.remind_get_verify_code_count_clock)));
		type(r, R.id.code_edit, code);
		type(r.findViewById(R.id.regist_phone), R.id.password_edit, "phonepw1");
		submit(host, r, R.id.regist_phone);
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		// A user registered by phone is signed in under the phone number as name, with the number
		// also stored as the mobile.
		assertEquals(phone, UserInfo.currentUser.getName());
		assertEquals(phone, Host.server().store.users.get(phone).mobile);
		assertEquals(StubServer.md5("phonepw1"), Host.server().store.users.get(phone).passwd);
	}

	@Test
	public void registerByNameLogsInNewUser() throws Exception {
		Host.server().store.users.remove("newname01");
		Host host = new Host();
		Activity r = regist(host);
		// Switching hides the phone form and retitles the screen for registering by name.
		r.findViewById(R.id.change_regist).performClick();
		assertEquals(View.GONE, r.findViewById(R.id.regist_phone).getVisibility());
		assertEquals(r.getString(R.string.regist_by_normal), ((TextView) r.findViewById(R.id.title_name)).getText());
		View normal = r.findViewById(R.id.regist_normal);
		type(normal, R.id.username_edit, "newname01");
		type(normal, R.id.password_edit, "namepw1");
		submit(host, r, R.id.regist_normal);
		assertTrue(host.until(() -> host.top() instanceof MainActivity, 5000));
		assertEquals("newname01", UserInfo.currentUser.getName());
		assertEquals(StubServer.md5("namepw1"), Host.server().store.users.get("newname01").passwd);
	}

	@Test
	public void registerRefusesBadPhoneWrongCodeAndTakenName() throws Exception {
		String phone = "13800138002";
		Host.server().store.users.remove(phone);
		Host.server().store.addUser("taken001", StubServer.md5("takenpw"));
		Host host = new Host();
		Activity r = regist(host);
		String[] errors = r.getResources().getStringArray(R.array.remind_server_error_result);
		// a number that is no phone: the form asks for no code
		type(r, R.id.phone_edit, "12345");
		// Reset so the assertion sees only the toast from this tap.
		ShadowToast.reset();
		r.findViewById(R.id.get_code).performClick();
		assertEquals(r.getString(R.string.remind_mobie_num_error), ShadowToast.getTextOfLatestToast());
		String code = sendCode(host, r, phone);
		// A code that surely differs from the real one: "1111" if the real one is "0000",
		// otherwise "0000".
		type(r, R.id.code_edit, code.equals("0000") ? "1111" : "0000");
		type(r.findViewById(R.id.regist_phone), R.id.password_edit, "phonepw2");
		submit(host, r, R.id.regist_phone);
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		// The wrong code shows the fifth entry of the server error strings, and no user is
		// created.
		assertEquals(errors[4], ShadowToast.getTextOfLatestToast());
		assertFalse(Host.server().store.users.containsKey(phone));
		r.findViewById(R.id.change_regist).performClick();
		View normal = r.findViewById(R.id.regist_normal);
		type(normal, R.id.username_edit, "taken001");
		type(normal, R.id.password_edit, "otherpw");
		submit(host, r, R.id.regist_normal);
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		// The taken name shows the fourth entry; the screen stays, and the existing user's
		// password is untouched.
		assertEquals(errors[3], ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() == r);
		assertEquals(StubServer.md5("takenpw"), Host.server().store.users.get("taken001").passwd);
	}
}
