package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The share dialog of the "me" panel sends the invite text to WeChat, QQ, Qzone and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Clicks the second main tab and then index_share, letting 300 ms and 100 ms of app time pass
	 * for each to show, and returns the newest dialog. The dialog closes after any pick, so each
	 * share needs a new call.
	 */
	static Dialog openShare(Host host, MainActivity main) throws Exception {
		main.findViewById(R.id.main_id_touch_in_2).performClick();
		host.run(300);
		main.findViewById(R.id.index_share).performClick();
		host.run(100);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The dialog must close after a target is clicked, whether or not the SDK accepted the
	 * request.
	 */
	static void share(Host host, Dialog d, int target) throws Exception {
		d.findViewById(target).performClick();
		host.run(100);
		assertFalse(d.isShowing());
	}

	@Test
	public void inviteTextGoesToEachAppThroughItsSdk() throws Exception {
		WXAPIFactory.lastReq = null;
		WeiboShareSDK.lastResponse = null;
		QQShare.lastParams = null;
		QzoneShare.lastParams = null;
		Host host = new Host();
		MainActivity main = host.signedIn("pf_sharer", "abc123");
		Store.User u = Host.server().store.users.get("pf_sharer");
		Dialog d = openShare(host, main);
		// The invite code arrives from the stub server later, so the test polls until the dialog
		// shows the same code as the store.
		assertTrue(host.until(() -> u.inviteCode.equals(((TextView) d.findViewById(R.id.code)).getText().toString()), 3000));

		// no WeChat / Weibo client on this device
		share(host, d, R.id.share_weixin);
		assertEquals("您没有安装微信!", ShadowToast.getTextOfLatestToast());
		// Without a WeChat client the app only shows the toast and never builds a request.
		assertNull(WXAPIFactory.lastReq);
		share(host, openShare(host, main), R.id.share_sina);
		// Without a Weibo client, registerApp returns false and sendRequest refuses, so no
		// response is recorded.
		assertNull(WeiboShareSDK.lastResponse);

		try {
			WXAPIFactory.wxAppInstalled = true;
			WeiboShareSDK.weiboAppInstalled = true;
			share(host, openShare(host, main), R.id.share_weixin);
			// share_weixin sends scene 0 and share_weixin_group sends scene 1. Both requests must
			// pass checkArgs.
			assertEquals(0, WXAPIFactory.lastReq.scene);
			assertTrue(WXAPIFactory.lastReq.message.description.contains(u.inviteCode));
			assertTrue(WXAPIFactory.lastReq.checkArgs());
			share(host, openShare(host, main), R.id.share_weixin_group);
			assertEquals(1, WXAPIFactory.lastReq.scene);
			assertTrue(WXAPIFactory.lastReq.checkArgs());

			share(host, openShare(host, main), R.id.share_sina);
			// errCode 0 means the stub found every part of the message within its limits. A value
			// of 2 would mean some part broke them.
			assertEquals(0, WeiboShareSDK.lastResponse.errCode);
			assertTrue(WeiboShareSDK.lastRequest.multiMessage.textObject.text.contains(u.inviteCode));
		} finally {
			WXAPIFactory.wxAppInstalled = false;
			WeiboShareSDK.weiboAppInstalled = false;
		}

		share(host, openShare(host, main), R.id.share_qq);
		// The QQ and Qzone parameters are recorded after a delay, so the test polls for them.
		assertTrue(host.until(() -> QQShare.lastParams != null, 3000));
		assertTrue(QQShare.lastParams.getString("summary").contains(u.inviteCode));
		share(host, openShare(host, main), R.id.share_qqzone);
		assertTrue(host.until(() -> QzoneShare.lastParams != null, 3000));
		assertTrue(QzoneShare.lastParams.getString("summary").contains(u.inviteCode));
		// The Qzone share carries exactly one image URL.
		assertEquals(1, QzoneShare.lastParams.getStringArrayList("imageUrl").size());
	}
}
