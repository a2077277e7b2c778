package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import chen.xiaowu.pub.view.SlideSwitchLayout;
import chen.xiaowu.pub.view.ViewPagerBase;

import com.altania.jieti.data.TextItem;
import com.altania.jieti.dialog.UpdateDialog;
import com.altania.jieti.service.ServiceMsg;
import com.altania.jieti.view.ViewHorn;

import stubserver.MessagePaths;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserPaths;

/** The main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Makes ServiceMsg's poll happen now: its MessagePollThread, interrupted in its 20 s sleep, starts a new one,
	 * which polls at once. (Threads of the earlier tests' services live on; only this app's is woken.)
	 */
	static void poll() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().equals("MessagePollThread")) {
				Field f = t.getClass().getDeclaredField("service");
				f.setAccessible(true);
				if (((Service) f.get(t)).getApplication() == Host.app()) {
					t.interrupt();
				}
			}
		}
	}

	/** The app's threads of the class so named that are running. */
	static int threads(String simpleName) {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.isAlive() && t.getClass().getSimpleName().equals(simpleName) ? 1 : 0;
		}
		return n;
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static Store.User user(String name, String nickname) throws Exception {
		Store.User u = Host.server().store.addUser(name, StubServer.md5("pw123"));
		u.nickname = nickname;
		return u;
	}

	@Test
	public void headerShowsUserAndTabsSwitchPages() throws Exception {
		Host host = new Host();
		user("main_a", "小明").points = 35;
		MainActivity main = host.signedIn("main_a", "pw123");
		// a touch on the avatar slides in "my page" with the header
		SlideSwitchLayout myPage = main.findViewById(R.id.main_id_2);
		assertEquals(0f, myPage.getProgress(), 0f);
		main.findViewById(R.id.main_id_touch_in_2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(host.until(() -> myPage.getProgress() == 1f, 3000));
		assertTrue(host.until(() -> text(main.findViewById(R.id.id_username)).equals("小明"), 3000));
		assertEquals("35", text(main.findViewById(R.id.id_bean)));
		// the server's version is the app's own: no update offered
		host.run(500);
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

		ViewPagerBase pager = main.findViewById(R.id.main_pager);
		ViewGroup tabs = main.findViewById(R.id.main_tab);
		assertEquals(0, pager.getCurrentItem());
		tabs.getChildAt(1).performClick();
		host.run(300);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(2).performClick();
		host.run(300);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void polledMessageShowsBadgeAndNotification() throws Exception {
		Host host = new Host();
		user("main_b", "小刚");
		MainActivity main = host.signedIn("main_b", "pw123");
		View badge = ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).findViewById(R.id.tab_point);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// the first poll (MainServiceThread after login) only turns notifications on
		assertTrue(host.until(ServiceMsg::isEnabled, 3000));
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, shadowOf(nm).size());

		Host.server().paths(MessagePaths.class).notify("main_b", 1, "小红回答了你的问题", 7);
		poll();
		assertTrue(host.until(() -> badge.getVisibility() == View.VISIBLE, 5000));
		assertEquals("1", text(badge));
		assertTrue(host.until(() -> shadowOf(nm).size() == 1, 2000));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("有人回答", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("小刚: 有人回答了你的问题", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("main_c", "pw123");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("确定要退出吗？", text(d.findViewById(chen.xiaowu.pub.IdRes.id_pub_text_title)));
		d.findViewById(chen.xiaowu.pub.IdRes.id_pub_item2).performClick();
		assertFalse(d.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(chen.xiaowu.pub.IdRes.id_pub_item1).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerServerVersionIsOffered() throws Exception {
		UserPaths up = Host.server().paths(UserPaths.class);
		up.latestVersion = "1.2";
		try {
			Host host = new Host();
			host.signedIn("main_d", "pw123");
			assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
					&& ShadowDialog.getLatestDialog().isShowing(), 3000));
		} finally {
			up.latestVersion = "1.1";
		}
	}

	@Test
	public void hornShowsBundledLinesThenServerLines() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("main_e", "pw123");
		ViewHorn horn = main.findViewById(R.id.id_horn);
		List<String> bundled = Arrays.asList(main.getResources().getStringArray(R.array.remind_horn));
		// the horn's thread shows a line every 3 s of real time: the bundled lines first
		assertTrue(host.until(() -> bundled.contains(text(horn.findViewById(R.id.id_item_2))), 60000));

		Host.server().paths(MessagePaths.class).broadcast("小红的回答被采纳了");
		// the loader's later ticks, while the app is in the foreground, take the server's lines
		List<TextItem> items = new ArrayList<TextItem>(Arrays.asList(new TextItem(null)));
		horn.getOnListener().onData(items);
		assertEquals("小红的回答被采纳了", items.get(0).getText());

		// the horn's thread stops while its page is off the pager, starts again when it is back, ends with its screen
		MessagesTest.messageTab(host, main);
		assertTrue(host.until(() -> threads("HornThread") == 0, 5000));
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0).performClick();
		assertTrue(host.until(() -> threads("HornThread") == 1, 5000));
		main.finish();
		assertTrue(host.until(() -> threads("HornThread") == 0, 5000));
	}
}
