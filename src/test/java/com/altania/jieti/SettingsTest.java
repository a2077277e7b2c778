/*
 * Robolectric tests for the screens reached from the main screen's "me" panel. They check the
 * update check and the download of a new APK, font size, clearing the cache, opening my data,
 * logging out, the about page with its phone call and protocol, feedback, and the help page
 * reached from the level. fromMePanel opens the panel and one of its entries and returns whatever
 * is then on top, so each test checks the type itself. ProfileTest.click performs clicks. Stub
 * server state that a test changes, such as the latest version, is put back in a finally block.
 */
package com.altania.jieti;

import static com.altania.jieti.ProfileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import chen.xiaowu.pub.view.ViewRoundProgressBar;

import com.altania.formula.math_edit.ViewMath;
import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.jieti.app.App;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.dialog.UpdateDialog;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SettingsPaths;
import stubserver.UserPaths;

/** Settings, about, protocol, feedback, help pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The main screen's "me" panel (tap the avatar), then one of its entries (about, feedback, settings, share). */
	static Activity fromMePanel(Host host, MainActivity main, int entry) throws Exception {
		main.findViewById(R.id.main_id_touch_in_2).performClick();
		host.run(300);
		main.findViewById(entry).performClick();
		host.run(300);
		return host.top();
	}

	/**
	 * Casts to TextView, so it throws ClassCastException for any other view.
	 */
	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void updateCheckSaysLatestOrDownloadsTheNewApk() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_setter", "abc123");
		Activity set = fromMePanel(host, main, R.id.index_set);
		assertTrue(set instanceof ActivitySet);
		UserPaths users = Host.server().paths(UserPaths.class);
		users.latestVersion = "1.1"; // the app's own version

		click(host, set.findViewById(R.id.set_check_vs));
		// An equal version gives the "already latest" toast, and no dialog is left showing.
		assertTrue(host.until(() -> set.getString(R.string.remind_app_vs_is_new).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The finally block puts latestVersion back to "1.1" even if an assertion fails, so later
		// tests against the same server see no update.
		try {
			users.latestVersion = "1.2";
			users.versionIntro = "新增公式模板";
			click(host, set.findViewById(R.id.set_check_vs));
			Dialog update = ShadowDialog.getLatestDialog();
			// The update button becomes visible once the dialog has the version details.
			assertTrue(host.until(() -> update.findViewById(R.id.update).getVisibility() == View.VISIBLE, 5000));
			assertEquals("V1.2", text(update.findViewById(R.id.new_vs)));
			assertEquals("新增公式模板", text(update.findViewById(R.id.data_scroll)));
			click(host, update.findViewById(R.id.update));
			Dialog download = ShadowDialog.getLatestDialog();
			// The download ends by starting an install intent, which appears in host.outside.
			assertTrue(host.until(() -> !host.outside.isEmpty(), 5000));
			Intent install = host.outside.get(0);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// handed to the installer through the app's file provider, readable by it
			assertEquals("content", install.getData().getScheme());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			// Reading through the content resolver must give exactly as many bytes as the stub
			// server's APK.
			try (InputStream in = set.getContentResolver().openInputStream(install.getData())) {
				assertEquals(users.apk.length, in.readAllBytes().length);
			}
			// The round progress bar ends at 100 and the download dialog closes.
			assertEquals(100, ((ViewRoundProgressBar) download.findViewById(R.id.round_progress_bar)).getProgress());
			assertFalse(download.isShowing());
		} finally {
			users.latestVersion = "1.1";
		}
	}

	@Test
	public void fontSizeClearCacheMyDataAndLogout() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_setter2", "abc123");
		Activity set = fromMePanel(host, main, R.id.index_set);

		click(host, set.findViewById(R.id.set_font));
		Dialog font = ShadowDialog.getLatestDialog();
		// the preview formula grows with the size chosen
		ViewMath preview = (ViewMath) font.findViewById(R.id.view_math);
		assertEquals("{A}_{B}^{C}", preview.getFormula());
		ViewMathEdit previewEdit = (ViewMathEdit) preview
				.findViewById(com.altania.formula.R.id.com_altania_formula_math_edit_view_math_edit);
		// The left edge of the preview's selection box is recorded so growth can be measured after
		// the drag.
		float before = previewEdit.getSelectionRect().left;
		View slide = font.findViewById(R.id.slide);
		long t = SystemClock.uptimeMillis();
		// Swipes 80 to the left from the slider's middle in two moves of 40 each.
		float y = slide.getHeight() / 2f, x = slide.getWidth() / 2f;
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 40, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 80, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 80, y, 0));
		// A bigger formula pushes the selection box to the right, so both a scale above 1 and a
		// larger left edge are required.
		assertTrue(host.until(() -> App.penalZoomScale > 1f && previewEdit.getSelectionRect().left > before, 5000));
		// The same scale must be saved under "penalzoomscale" in the "sharedataname" preferences,
		// compared exactly.
		assertEquals(App.penalZoomScale,
				main.getSharedPreferences("sharedataname", Context.MODE_PRIVATE).getFloat("penalzoomscale", 0), 0f);
		click(host, font.findViewById(R.id.id_item1));

		File cached = new File(StoragePaths.filePath, "cached.jpg");
		// createNewFile returning true shows the file was absent before, so its absence after
		// clearing proves the clear removed it.
		assertTrue(cached.createNewFile());
		click(host, set.findViewById(R.id.set_clear));
		assertTrue(host.until(() -> set.getString(R.string.clear_done).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(cached.exists());

		click(host, set.findViewById(R.id.set_datum));
		assertTrue(host.top() instanceof ActivityUserDatum);
		click(host, host.top().findViewById(R.id.title_back));
		host.run(300);
		assertTrue(host.top() == set);

		click(host, set.findViewById(R.id.set_exit));
		// Runs the host for 2000 after logging out, then expects the login screen with its form
		// shown and the pager hidden.
		host.run(2000);
		Activity login = host.top();
		assertTrue(login instanceof ActivityLogin);
		assertEquals(View.GONE, login.findViewById(R.id.login_bg_pager).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.view_login).getVisibility());
	}

	@Test
	public void aboutCallsAndShowsTheProtocol() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_reader", "abc123");
		Activity about = fromMePanel(host, main, R.id.index_about);
		assertTrue(about instanceof ActivityAbout);
		// The version line is the label string followed by "1.1".
		assertEquals(about.getString(R.string.vs_index) + "1.1", text(about.findViewById(R.id.about_vs)));

		click(host, about.findViewById(R.id.tel));
		assertTrue(host.until(() -> !host.outside.isEmpty(), 2000));
		// Tapping the number starts an intent whose data is "tel:" plus the contact number string.
		assertEquals("tel:" + about.getString(R.string.contactway_tel_num), host.outside.get(0).getDataString());

		click(host, about.findViewById(R.id.to_protocol));
		host.run(300);
		Activity protocol = host.top();
		assertTrue(protocol instanceof ActivityProtocol);
		WebView web = protocol.findViewById(R.id.web_view);
		assertEquals("file:///android_asset/user_protocol.html", shadowOf(web).getLastLoadedUrl());
		// read() returns the first byte, or -1 at the end of the stream, so a value above 0 shows
		// the asset exists and is not empty.
		assertTrue(protocol.getAssets().open("user_protocol.html").read() > 0);
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_critic", "abc123");
		Activity feedback = fromMePanel(host, main, R.id.index_feedback);
		assertTrue(feedback instanceof ActivityFeedback);
		SettingsPaths settings = Host.server().paths(SettingsPaths.class);
		// The count before is kept so an empty send can be shown to add nothing.
		int before = settings.suggestions.size();

		// With no text the send button only shows a toast, and the server's suggestion count stays
		// the same.
		click(host, feedback.findViewById(R.id.feedback_input));
		assertEquals(feedback.getString(R.string.data_is_null), ShadowToast.getTextOfLatestToast());
		host.run(300);
		assertEquals(before, settings.suggestions.size());

		((EditText) feedback.findViewById(R.id.feedback_context)).setText("公式面板希望能加矩阵");
		((EditText) feedback.findViewById(R.id.feedback_contactway)).setText("qq 12345");
		// With text and a contact the feedback is sent and the screen returns to main.
		click(host, feedback.findViewById(R.id.feedback_input));
		assertTrue(host.until(() -> host.top() == main, 5000));
		SettingsPaths.Suggestion s = settings.suggestions.get(settings.suggestions.size() - 1);
		assertEquals("pf_critic", s.user);
		// The server gets the text and contact joined as text + "+ ContactWay:" + contact, exactly
		// as sent.
		assertEquals("公式面板希望能加矩阵+ ContactWay:qq 12345", s.content);
	}

	/** A level tap opens the help page: ActivityWeb shows its title and loads its URL. */
	@Test
	public void helpPageFromTheLevel() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("pf_helped", "abc123");
		main.findViewById(R.id.main_id_touch_in_2).performClick();
		host.run(300);
		// The level entry inside the my_info header opens the help page.
		click(host, main.findViewById(R.id.my_info).findViewById(R.id.id_level));
		host.run(300);
		Activity web = host.top();
		assertTrue(web instanceof ActivityWeb);
		assertEquals(web.getString(R.string.help), text(web.findViewById(R.id.title_name)));
		// The exact URL, anchor included, is loaded into the web view.
		assertEquals("http://www.solver.example/app/help.html#data_li_8",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		click(host, web.findViewById(R.id.title_back));
		host.run(300);
		assertTrue(host.top() == main);
	}
}
