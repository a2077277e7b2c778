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
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.view.ViewListMathShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J11: another app shares a text or a photo into this one (ActivityShareBy). */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {

	static Intent share(String type) {
		return new Intent(Intent.ACTION_SEND).setType(type).setClassName(Host.app(), ActivityShareBy.class.getName());
	}

	@Test
	public void sharedTextWhileSignedInOpensTheAskPage() throws Exception {
		Host host = new Host();
		host.signedIn("sharer", "pw");
		Activity top = host.start(share("text/plain").putExtra(Intent.EXTRA_TEXT, "2x+3=11"));
		assertTrue(top instanceof ActivityAsk);
		assertEquals("2x+3=11", ((ViewListMathShow) top.findViewById(R.id.ask_formula_value)).getFormula());
		assertNull(App.lock);
	}

	@Test
	public void sharedPhotoBeforeTheAppRunsWaitsForLogin() throws Exception {
		// an account saved on this device by an earlier run; the app is not running when the photo is shared
		Host host = new Host();
		Host.server().store.addUser("guest", StubServer.md5("pw"));
		App.setShowGuide(true);
		UserInfo.currentUser.setName("guest");
		UserInfo.currentUser.setInterests("pw");
		App.saveCurrentUser();
		UserInfo.currentUser = new UserInfo("");
		Uri photo = PhotoAskTest.galleryPhoto(320, 240);
		// the share starts the app, which logs the saved account in, then asks with the photo
		host.start(share("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo));
		boolean asking = host.until(() -> host.top() instanceof ActivityAsk, 30000);
		assertTrue(host.screen(), asking);
		assertTrue(App.initialized);
		assertNull(App.lock);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.ask_camera_value).getVisibility());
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
		assertTrue(host.start(share("text/plain")) instanceof MainActivity);
		assertEquals("请检查格式，支持文本和图片", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertTrue(host.start(share("image/png")) instanceof MainActivity);
		assertEquals("请检查格式，支持文本和图片", ShadowToast.getTextOfLatestToast());
		assertNull(App.lock);
	}
}
