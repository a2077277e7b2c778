/*
 * Robolectric tests for the profile screens. Each test signs in its own user and drives the app
 * against the stub server. They cover editing nickname, sex, grade and birthday, setting the head
 * icon from the camera or the album, opening another user's page from the honour board, binding a
 * phone with an SMS code, and changing the password and then starting again. Edits are checked on
 * the server's Store records, which change some time after the click, so most checks poll with
 * host.until. The static helpers openMyData, text, type and click are shared, and SettingsTest
 * imports click.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.FileUtil;
import chen.xiaowu.pub.view.ViewEditLine;

import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.data.UserInfo;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.QuestionPaths;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserPaths;

/** My data, another user's page, bind phone, change password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** From the main screen's "me" page (avatar, then the name) to my data. */
	static ActivityUserDatum openMyData(Host host, MainActivity main) throws Exception {
		main.findViewById(R.id.main_id_touch_in_2).performClick();
		host.run(300);
		main.findViewById(R.id.my_info).findViewById(R.id.id_username).performClick();
		host.run(300);
		// The cast fails with ClassCastException if the name tap did not open ActivityUserDatum.
		return (ActivityUserDatum) host.top();
	}

	/**
	 * Reads the text of the TextView with the given id under v, so callers pass a row view or a
	 * window's decor view.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * ViewEditLine is no TextView, so text is set through its own setEditText.
	 */
	static void type(View root, int id, String s) {
		((ViewEditLine) root.findViewById(id)).setEditText(s);
	}

	/**
	 * Static and given the host explicitly so other test classes can reuse it; runs the host for
	 * 100 after the click.
	 */
	static void click(Host host, View v) throws Exception {
		v.performClick();
		host.run(100);
	}

	@Test
	public void myDataEditsGoToServerAndMainHeader() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_lily", "abc123");
		// u is the server's own user record, so the polling lambdas below see its fields change
		// without fetching it again.
		Store.User u = Host.server().store.users.get("pf_lily");
		ActivityUserDatum datum = openMyData(host, main);

		click(host, datum.findViewById(R.id.user_datum_nick_name));
		Dialog nick = ShadowDialog.getLatestDialog();
		// An empty nickname is refused on the device with a toast, and the dialog stays open for
		// another try.
		type(nick.getWindow().getDecorView(), R.id.id_pub_edit_line, "");
		click(host, nick.findViewById(R.id.id_pub_item1));
		assertEquals(datum.getString(R.string.remind_nick_name_error), ShadowToast.getTextOfLatestToast());
		assertTrue(nick.isShowing());
		// a space and an ampersand reach the server as typed
		type(nick.getWindow().getDecorView(), R.id.id_pub_edit_line, "Lily & Co");
		click(host, nick.findViewById(R.id.id_pub_item1));
		assertTrue(host.until(() -> "Lily & Co".equals(u.nickname), 5000));
		click(host, datum.findViewById(R.id.user_datum_nick_name));
		nick = ShadowDialog.getLatestDialog();
		// A non-ASCII nickname must also reach the server unchanged.
		type(nick.getWindow().getDecorView(), R.id.id_pub_edit_line, "小丽");
		click(host, nick.findViewById(R.id.id_pub_item1));
		assertTrue(host.until(() -> "小丽".equals(u.nickname), 5000));

		click(host, datum.findViewById(R.id.user_datum_sex));
		// The dialog's second item must be stored on the server as sex "W".
		click(host, ShadowDialog.getLatestDialog().findViewById(R.id.id_pub_item2));
		assertTrue(host.until(() -> "W".equals(u.sex), 5000));

		click(host, datum.findViewById(R.id.user_datum_grade));
		click(host, ShadowDialog.getLatestDialog().findViewById(R.id.id_pub_item1));
		// Only a non-empty grade is required here; the row's shown value is compared with it
		// further down.
		assertTrue(host.until(() -> !u.grade.isEmpty(), 5000));

		click(host, datum.findViewById(R.id.user_datum_bron));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so updateDate(2008, 2, 5) is 5 March, which the server
		// stores and the row shows as "2008.3.5".
		date.updateDate(2008, 2, 5);
		click(host, date.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(host.until(() -> "2008.3.5".equals(u.birthday), 5000));
		assertEquals("2008.3.5", text(datum.findViewById(R.id.user_datum_bron), R.id.msg_value));
		assertEquals(u.grade, text(datum.findViewById(R.id.user_datum_grade), R.id.msg_value));

		click(host, datum.findViewById(R.id.title_back));
		host.run(300);
		assertTrue(host.top() == main);
		// Back on the main screen, the header must show the last nickname set, not the first.
		assertEquals("小丽", text(main.findViewById(R.id.my_info), R.id.id_username));
	}

	@Test
	public void headIconFromCameraOrAlbumBecomesTheUsersIcon() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_iconer", "abc123");
		Store.User u = Host.server().store.users.get("pf_iconer");
		ActivityUserDatum datum = openMyData(host, main);

		click(host, datum.findViewById(R.id.user_datum_icon));
		// The icon dialog's first item starts the camera capture answered below.
		click(host, ShadowDialog.getLatestDialog().findViewById(R.id.id_pub_item1));
		// A 60 by 40 bitmap is returned in the "data" extra, which is how a capture intent with no
		// output Uri hands back its picture.
		Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.outside.get(0).getAction());
		shadowOf(datum).receiveResult(host.outside.get(0), Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// The icon counts as set when the server holds a non-empty icon URL and the signed-in
		// user's icon URL equals it.
		assertTrue(host.until(() -> !u.iconUrl.isEmpty() && u.iconUrl.equals(UserInfo.currentUser.getIconUrl()), 5000));
		// The first URL is kept so the album pick can be shown to replace it.
		String first = u.iconUrl;

		// the gallery (Robolectric's media provider) holds a picture; picking it hands back its content Uri
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = datum.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = datum.getContentResolver().openOutputStream(uri)) {
			// Writes an 80 by 80 JPEG behind the new gallery row.
			Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		click(host, datum.findViewById(R.id.user_datum_icon));
		click(host, ShadowDialog.getLatestDialog().findViewById(R.id.id_pub_item2));
		// The second recorded outside intent is the album pick request, answered with the gallery
		// Uri.
		assertEquals(Intent.ACTION_PICK, host.outside.get(1).getAction());
		shadowOf(datum).receiveResult(host.outside.get(1), Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(host.until(() -> !u.iconUrl.equals(first) && u.iconUrl.equals(UserInfo.currentUser.getIconUrl()), 5000));
		// The icon's file, named by FileUtil.getFileName of the URL, must also be saved under
		// StoragePaths.filePath.
		assertTrue(new File(StoragePaths.filePath, FileUtil.getFileName(u.iconUrl)).exists());
	}

	@Test
	public void otherUsersPageShowsProfileAndRecentActions() throws Exception {
		Host host = new Host();
		StubServer server = Host.server();
		// The store keeps the MD5 of a password, so the user is added with StubServer.md5 of it.
		Store.User bob = server.store.addUser("pf_bob", StubServer.md5("pw1234"));
		bob.nickname = "老鲍";
		// A million points puts this user at the top of the points list.
		server.store.addPoints(bob, 1000000, "test");
		// One question gives his page a recent action to show.
		server.paths(QuestionPaths.class).ask("pf_bob", "2x+3=11", "7", "1");
		MainActivity main = host.signedIn("pf_viewer", "abc123");
		// the honour board's points list: bob on top; his entry opens his page
		main.findViewById(R.id.find_honer).performClick();
		host.run(300);
		host.top().findViewById(R.id.honer_points_wall_index).performClick();
		// Waits until the first row of the list exists and shows his nickname, since the list
		// fills in after the tap.
		assertTrue(host.until(() -> host.top().findViewById(R.id.item_1_honor_user_name) != null
				&& "老鲍".equals(text(host.top().getWindow().getDecorView(), R.id.item_1_honor_user_name)), 5000));
		click(host, host.top().findViewById(R.id.item_1_honor));
		host.run(300);
		Activity page = host.top();
		assertTrue(page instanceof ActivityOtherUser);
		assertTrue(host.until(() -> host.screen().contains("提问：2x+3=11"), 5000));
		// The page title is his nickname followed by "的资料".
		assertEquals("老鲍的资料", text(page.getWindow().getDecorView(), R.id.title_name));
		assertEquals("老鲍", text(page.findViewById(R.id.view_user_info), R.id.id_username));
	}

	@Test
	public void bindPhoneWithTheSmsCode() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_binder", "abc123");
		ActivityUserDatum datum = openMyData(host, main);
		click(host, datum.findViewById(R.id.user_datum_phone));
		Activity bind = host.top();
		assertTrue(bind instanceof ActivityBindPhone);
		TextView getCode = bind.findViewById(R.id.get_code);

		// Seven digits are refused on the device with a toast, and no code is requested.
		type(bind.getWindow().getDecorView(), R.id.phone_edit, "1380013");
		click(host, getCode);
		assertEquals(bind.getString(R.string.remind_mobie_num_error), ShadowToast.getTextOfLatestToast());

		type(bind.getWindow().getDecorView(), R.id.phone_edit, "13900139077");
		click(host, getCode);
		UserPaths users = Host.server().paths(UserPaths.class);
		// After a valid number the button is disabled while it counts down, and its text ends with
		// the countdown suffix.
		assertTrue(host.until(() -> !getCode.isEnabled(), 5000));
		assertTrue(getCode.getText().toString().endsWith(bind.getString(R.string.remind_get_verify_code_count_clock)));
		// The code the stub server sent to this phone, read from its codes map.
		String code = users.codes.get("13900139077");

		// A code with a letter is refused by the form itself with a toast.
		type(bind.getWindow().getDecorView(), R.id.code_edit, "12a");
		click(host, bind.findViewById(R.id.sure_bind));
		assertEquals(bind.getString(R.string.remind_motify_code_error), ShadowToast.getTextOfLatestToast());
		// Picks a well-formed code that surely differs from the real one: "2222" if the real one
		// is "1111", otherwise "1111".
		type(bind.getWindow().getDecorView(), R.id.code_edit, code.equals("1111") ? "2222" : "1111");
		click(host, bind.findViewById(R.id.sure_bind));
		// The server rejects the wrong code with its own message and the bind screen stays open.
		assertTrue(host.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(bind.isFinishing());

		type(bind.getWindow().getDecorView(), R.id.code_edit, code);
		click(host, bind.findViewById(R.id.sure_bind));
		// The right code returns to my data, and both the server record and the signed-in user
		// then hold the phone.
		assertTrue(host.until(() -> host.top() == datum, 5000));
		assertEquals("13900139077", Host.server().store.users.get("pf_binder").mobile);
		assertEquals("13900139077", UserInfo.currentUser.getMobile());
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_changer", "old123");
		ActivityUserDatum datum = openMyData(host, main);
		click(host, datum.findViewById(R.id.user_datum_password));
		Activity pass = host.top();
		assertTrue(pass instanceof ActivityChangePass);
		View form = pass.getWindow().getDecorView();

		type(form, R.id.old_password_edit, "wrong1");
		// "n4" is too short, so the form refuses before anything is sent, whatever the old
		// password is.
		type(form, R.id.new_password_edit, "n4");
		click(host, pass.findViewById(R.id.sure_change));
		assertEquals(pass.getString(R.string.remind_pass_word_error), ShadowToast.getTextOfLatestToast());
		// With a valid new password the request goes out, and the server refuses the wrong old
		// password.
		type(form, R.id.new_password_edit, "new456");
		click(host, pass.findViewById(R.id.sure_change));
		assertTrue(host.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(pass.isFinishing());

		type(form, R.id.old_password_edit, "old123");
		click(host, pass.findViewById(R.id.sure_change));
		assertTrue(host.until(() -> host.top() == datum, 5000));
		// The server must now store the MD5 of the new password.
		assertEquals(StubServer.md5("new456"), Host.server().store.users.get("pf_changer").passwd);

		// the next start logs in with the saved (new) password
		Host again = new Host();
		again.launch();
		// A second Host that launches the app must reach the main screen within 10000 as the same
		// user, which it can only do with the new password saved on the device.
		assertTrue(again.until(() -> again.top() instanceof MainActivity, 10000));
		assertEquals("pf_changer", UserInfo.currentUser.getName());
	}
}
