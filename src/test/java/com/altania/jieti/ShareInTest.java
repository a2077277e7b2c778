/*
 * Feeds ACTION_SEND intents built by share(type) to ActivityShareBy and checks where each one
 * lands. A text share while signed in opens ActivityAsk with that text as the formula. A photo
 * shared before any login first goes through the guide and the login form, then reaches
 * ActivityAsk with a copy of the photo. A wrong action, or a share without its payload, is refused
 * with a toast and ends back on MainActivity. Every test ends by checking that App.lock is null.
 */
package com.altania.jieti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import com.altania.jieti.app.App;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.view.ViewListMathShow;

import chen.xiaowu.pub.view.ViewEditLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Another app shares a text or a photo into this one (ActivityShareBy). */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {

	/**
	 * Builds an explicit intent for ActivityShareBy that carries only the MIME type. Callers add
	 * EXTRA_TEXT or EXTRA_STREAM, or change the action, to make each case.
	 */
	static Intent share(String type) {
		return new Intent(Intent.ACTION_SEND).setType(type).setClassName(Host.app(), ActivityShareBy.class.getName());
	}

	@Test
	public void sharedTextWhileSignedInOpensTheAskPage() throws Exception {
		Host host = new Host();
		host.signedIn("sharer", "pw");
		// The shared text is taken as the formula and appears unchanged in the ask page's formula
		// view.
		Activity top = host.start(share("text/plain").putExtra(Intent.EXTRA_TEXT, "2x+3=11"));
		assertTrue(top instanceof ActivityAsk);
		assertEquals("2x+3=11", ((ViewListMathShow) top.findViewById(R.id.ask_formula_value)).getFormula());
		assertNull(App.lock);
	}

	@Test
	public void sharedPhotoBeforeAnyLoginWaitsForIt() throws Exception {
		// nobody logged in on this device yet: the share starts the app at its guide
		Host host = new Host();
		// The account exists only in the stub server's store, with an MD5 of its password, so the
		// app has to log in through the form.
		Host.server().store.addUser("guest01", StubServer.md5("pw1234"));
		// The check at the end finds the copied file by the "gallery320x240" part of its name.
		Uri photo = PhotoAskTest.galleryPhoto(320, 240);
		assertTrue(host.start(share("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)) instanceof ActivityGuide);
		View start = host.top().findViewById(R.id.start_button);
		// The start button is not assumed to be visible at once, so the test polls for up to 15000
		// ms before clicking it.
		assertTrue(host.until(() -> start.getVisibility() == View.VISIBLE, 15000));
		start.performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityLogin, 3000));
		// the splash finds no saved account and shows the form; after it the waiting photo is asked about
		Activity login = host.top();
		// login_bg_pager turning GONE marks the end of the splash, after which the form fields can
		// be filled.
		assertTrue(host.until(() -> login.findViewById(R.id.login_bg_pager).getVisibility() == View.GONE, 10000));
		((ViewEditLine) login.findViewById(R.id.username_edit)).setEditText("guest01");
		((ViewEditLine) login.findViewById(R.id.password_edit)).setEditText("pw1234");
		login.findViewById(R.id.login).performClick();
		// host.screen() is the failure message, so a timeout prints the screen that was showing.
		assertTrue(host.screen(), host.until(() -> host.top() instanceof ActivityAsk, 10000));
		assertTrue(App.initialized);
		assertNull(App.lock);
		// A visible camera field means the question is the photo rather than a typed formula.
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.ask_camera_value).getVisibility());
		// The shared photo must be copied into StoragePaths.filePath exactly once, byte for byte
		// equal to what the content URI returns.
		File[] copied = new File(StoragePaths.filePath).listFiles((d, n) -> n.contains("gallery320x240"));
		assertEquals(1, copied.length);
		assertArrayEquals(Files.readAllBytes(copied[0].toPath()), Host.app().getContentResolver().openInputStream(photo).readAllBytes());
	}

	@Test
	public void sharesOfOtherKindsAreRefused() throws Exception {
		Host host = new Host();
		host.signedIn("sharer", "pw");
		// each is refused with a word and the share screen closes, back to where the user was
		assertTrue(host.start(share("text/plain").setAction(Intent.ACTION_VIEW)) instanceof MainActivity);
		assertEquals("请检查格式，action = Intent.ACTION_SEND", ShadowToast.getTextOfLatestToast());
		// The action is right now, but there is no EXTRA_TEXT, so this is refused as an
		// unsupported format.
		assertTrue(host.start(share("text/plain")) instanceof MainActivity);
		assertEquals("请检查格式，支持文本和图片", ShadowToast.getTextOfLatestToast());
		// The next refusal shows the same text, so clearing the toast keeps the assertion from
		// passing on the previous one.
		ShadowToast.reset();
		assertTrue(host.start(share("image/png")) instanceof MainActivity);
		assertEquals("请检查格式，支持文本和图片", ShadowToast.getTextOfLatestToast());
		assertNull(App.lock);
	}
}
