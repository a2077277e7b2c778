/*
 * Tests the message page and its list screen against the stub server's MessagePaths: unread counts
 * per kind, loading newer and older pages, marking read on tap, retry from the error view, and
 * notifications by kind from ServiceMsg's poll. Messages are seeded with notify or systemNotice, a
 * poll is forced through MainScreenTest.poll, and messageTab and openList then walk to
 * ActivityMsg. edge finds the EdgeScrollListener in the view tree, whose listView holds the rows,
 * and drag feeds it a finger gesture that triggers loading.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import chen.xiaowu.pub.view.EdgeScrollListener;

import com.altania.jieti.api.ServerApi;
import com.altania.jieti.service.ServiceMsg;
import com.altania.jieti.view.ErrorView;

import stubserver.MessagePaths;
import stubserver.Store;
import stubserver.StubServer;

/** Messages, from the main screen's message page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	static MessagePaths server() throws Exception {
		return Host.server().paths(MessagePaths.class);
	}

	/** The message tab. */
	static void messageTab(Host host, MainActivity main) throws Exception {
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
		// id_system exists only once the message page has been inflated, so this wait marks that
		// the tab's page is ready.
		assertTrue(host.until(() -> main.findViewById(R.id.id_system) != null, 2000));
	}

	/** Opens the message page's row (id_answer_me, id_system, ...): the list screen, once it holds n rows. */
	static ListView openList(Host host, MainActivity main, int row, int n) throws Exception {
		// After the tap the list screen must be on top, and the wait for n rows lets its first
		// load finish before rows are read.
		messageTab(host, main);
		main.findViewById(row).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityMsg, 2000));
		ListView lv = edge(host.top().getWindow().getDecorView()).listView;
		assertTrue(host.until(() -> lv.getAdapter().getCount() == n, 3000));
		return lv;
	}

	static View badge(MainActivity main) {
		// The unread badge sits on the third tab, the message tab.
		return ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).findViewById(R.id.tab_point);
	}

	/**
	 * Depth-first in pre-order; returns the first EdgeScrollListener found, or null when the tree
	 * holds none.
	 */
	static EdgeScrollListener edge(View v) {
		if (v instanceof EdgeScrollListener) {
			return (EdgeScrollListener) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EdgeScrollListener e = edge(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	static String row(ListView lv, int i) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one: with position 9 first visible, row 11 is child 2; the row must be on
		// screen.
		return MainScreenTest.text(lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(R.id.msg_text));
	}

	/** A finger drag over the list's pull layout from y to y. */
	static void drag(View v, float from, float to) throws Exception {
		// Ten moves cover the distance evenly; for 400 to 40 each step is (40-400)/10 = -36, so y
		// goes 364, 328, … 40, and the up event follows the last move by 20 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
	}

	@Test
	public void pageCountsUnreadAndListsPageNewerAndOlder() throws Exception {
		Host host = new Host();
		Host.server().store.addUser("msg_a", StubServer.md5("pw123"));
		// Twelve kind-1 notices are seeded, enough to need a second page on the list screen.
		for (int i = 1; i <= 12; i++) {
			server().notify("msg_a", 1, "回答" + i, 100 + i);
		}
		server().notify("msg_a", 2, "你的回答被采纳了", 99);
		server().systemNotice("msg_a", "新活动", "", "");
		MainActivity main = host.signedIn("msg_a", "pw123");
		MainScreenTest.poll();
		// a poll takes the newest page of each kind
		assertTrue(host.until(() -> MainScreenTest.text(badge(main)).equals("12"), 3000));
		messageTab(host, main);
		// 10, not 12, since only the newest page was taken.
		assertEquals("10", MainScreenTest.text(main.findViewById(R.id.id_answer_me).findViewById(R.id.msg_point)));
		assertEquals("1", MainScreenTest.text(main.findViewById(R.id.id_accpet_me).findViewById(R.id.msg_point)));
		assertEquals(View.GONE, main.findViewById(R.id.id_call_me).findViewById(R.id.msg_point).getVisibility());
		assertEquals("1", MainScreenTest.text(main.findViewById(R.id.id_system).findViewById(R.id.msg_point)));

		ListView lv = openList(host, main, R.id.id_answer_me, 10);
		assertEquals("回答我", MainScreenTest.text(host.top().findViewById(R.id.title_name)));
		EdgeScrollListener pull = edge(host.top().getWindow().getDecorView());
		assertEquals("回答12", row(lv, 0));
		// at the bottom, pulling up loads the older page
		lv.setSelection(9);
		host.run(300);
		drag(pull, 400, 40);
		// The older page adds the two remaining answers: 10 + 2 = 12.
		assertTrue(host.until(() -> lv.getAdapter().getCount() == 12, 3000));
		lv.setSelection(11);
		host.run(300);
		assertEquals("回答1", row(lv, 11));
		// at the top, pulling down loads what came since
		server().notify("msg_a", 1, "回答13", 113);
		lv.setSelection(0);
		host.run(300);
		drag(pull, 40, 400);
		assertTrue(host.until(() -> lv.getAdapter().getCount() == 13, 3000));
		// The newer row goes to the top, above the earlier ones.
		assertEquals("回答13", row(lv, 0));
	}

	@Test
	public void tappingANoticeMarksItReadAndOpensIt() throws Exception {
		Host host = new Host();
		Host.server().store.addUser("msg_b", StubServer.md5("pw123"));
		MessagePaths mp = server();
		mp.notify("msg_b", 1, "小红回答了你的问题", 77);
		MessagePaths.Message plain = server().systemNotice("msg_b", "欢迎使用", "", "");
		MessagePaths.Message page = server().systemNotice("msg_b", "新活动上线", "活动介绍", "http://www.app-server.example/act.html");
		MainActivity main = host.signedIn("msg_b", "pw123");
		MainScreenTest.poll();
		assertTrue(host.until(() -> MainScreenTest.text(badge(main)).equals("3"), 3000));

		// The answer notice opens the question screen with the notice's last seeded value, 77, as
		// its param.
		ListView lv = openList(host, main, R.id.id_answer_me, 1);
		Activity msg = host.top();
		lv.getChildAt(0).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesForum, 2000));
		assertEquals("77", host.top().getIntent().getStringExtra("param"));
		// The server's own record of the notice must turn read after the tap.
		assertTrue(host.until(() -> mp.of("msg_b", 1).get(0).read, 3000));
		host.top().finish();
		msg.findViewById(R.id.title_back).performClick();
		assertTrue(host.until(() -> host.top() == main, 2000));
		assertEquals(View.GONE, main.findViewById(R.id.id_answer_me).findViewById(R.id.msg_point).getVisibility());
		// One of the three unread is now read, so the badge drops to 2.
		assertEquals("2", MainScreenTest.text(badge(main)));

		lv = openList(host, main, R.id.id_system, 2);
		msg = host.top();
		// The newer notice is listed first, so the plain one is row 1.
		assertEquals("新活动上线", row(lv, 0));
		// a notice without a page is only marked read
		lv.getChildAt(1).performClick();
		assertTrue(host.until(() -> plain.read, 3000));
		assertEquals(msg, host.top());
		lv.getChildAt(0).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityWeb, 2000));
		// the page's title shows above the page loaded from its link
		assertEquals("活动介绍", MainScreenTest.text(host.top().findViewById(R.id.title_name)));
		// The web screen loads the notice's link, and its title comes from the notice.
		assertEquals(page.link, shadowOf((WebView) host.top().findViewById(R.id.web_view)).getLastLoadedUrl());
		assertTrue(host.until(() -> page.read, 3000));
	}

	@Test
	public void listLoadErrorShowsServerTextAndRetries() throws Exception {
		Host host = new Host();
		Store.User u = Host.server().store.addUser("msg_c", StubServer.md5("pw123"));
		MainActivity main = host.signedIn("msg_c", "pw123");
		// the password changed elsewhere: the server refuses this device's requests
		u.passwd = StubServer.md5("other");
		server().notify("msg_c", 3, "小红呼叫你", 5);
		messageTab(host, main);
		main.findViewById(R.id.id_call_me).performClick();
		assertTrue(host.until(() -> host.top().findViewById(R.id.id_err_show_title) != null, 3000));
		View err = host.top().findViewById(R.id.id_err_show_title);
		// The error view shows the app's message for code -2.
		assertEquals(ServerApi.getErrorMessage(main, -2), MainScreenTest.text(err));

		u.passwd = StubServer.md5("pw123");
		View tap = err;
		// The tap goes to the ErrorView itself, reached by climbing parents from its title text.
		while (!(tap instanceof ErrorView)) {
			tap = (View) tap.getParent();
		}
		tap.performClick();
		ListView lv = edge(host.top().getWindow().getDecorView()).listView;
		// With the password restored, the retry loads the one seeded row.
		assertTrue(host.until(() -> lv.getAdapter().getCount() == 1, 3000));
		assertEquals("小红呼叫你", row(lv, 0));
	}

	@Test
	public void pollNotifiesByKind() throws Exception {
		Host host = new Host();
		Host.server().store.addUser("msg_d", StubServer.md5("pw123"));
		MainActivity main = host.signedIn("msg_d", "pw123");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first poll only turns notifications on, so messages seeded before it would not
		// notify.
		assertTrue(host.until(ServiceMsg::isEnabled, 3000));
		server().notify("msg_d", 2, "你的回答被采纳了", 8);
		MainScreenTest.poll();
		assertTrue(host.until(() -> shadowOf(nm).size() == 1, 5000));
		assertEquals("回答被采纳", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		server().systemNotice("msg_d", "新活动", "", "");
		MainScreenTest.poll();
		// The check waits on the first notification's text to end with the system notice's
		// wording.
		assertTrue(host.until(() -> shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)
				.endsWith("有新的消息，点击查看"), 5000));

		// the system destroys the service and creates it again: its poll thread ends, the new one's goes on
		int pollers = MainScreenTest.threads("MessagePollThread");
		ServiceController<ServiceMsg> again = Robolectric.buildService(ServiceMsg.class).create();
		// Creating a second ServiceMsg starts one more poll thread.
		assertEquals(pollers + 1, MainScreenTest.threads("MessagePollThread"));
		again.destroy();
		// Destroying that service ends its thread, bringing the count back to the baseline.
		assertTrue(host.until(() -> MainScreenTest.threads("MessagePollThread") == pollers, 5000));
	}
}
