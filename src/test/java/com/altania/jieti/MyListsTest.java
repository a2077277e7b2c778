/*
 * Exercises the four lists on the main screen's "me" page: history, favourites, my asks and my
 * answers. Each test seeds the stub server (account, points, questions, forum threads, favourites)
 * before signing in. openRow waits for the row's counter, slides the page in and taps the row by
 * its window position, then returns the opened screen's list. Rows are checked by their show_type
 * text and by the id that the screen opened by a tap receives as its "param" extra; pull drags a
 * list edge to reload, and back taps the title's back button.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.altania.jieti.view.AbstractRefreshView;

import chen.xiaowu.pub.view.EdgeScrollListener;
import stubserver.ForumPaths;
import stubserver.QuestionPaths;
import stubserver.Store;
import stubserver.StubServer;

/** History, favourites, my asks and my answers, reached from the "me" page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

	static QuestionPaths questions() throws Exception {
		return Host.server().paths(QuestionPaths.class);
	}

	/** An account the server knows (its history is made before it signs in on this device). */
	static Store.User account(String name, String password) throws Exception {
		return Host.server().store.addUser(name, StubServer.md5(password));
	}

	/** A "me" page row's counter, then a finger on the opened page's row: its list screen. */
	static ListView openRow(Host host, MainActivity main, int row, String count) throws Exception {
		View r = main.findViewById(row);
		// The counter must show the expected value first, so the page's data has arrived before
		// the row is opened.
		assertTrue(host.until(() -> count.equals(((TextView) r.findViewById(R.id.value)).getText().toString()), 5000));
		main.findViewById(R.id.main_id_touch_in_2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The second gives the page's slide-in time to finish, so the row's window location is
		// final.
		host.run(1000);
		int[] at = new int[2];
		r.getLocationInWindow(at);
		View window = main.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		float x = at[0] + r.getWidth() / 2f, y = at[1] + r.getHeight() / 2f;
		// The tap is sent to the decor view at the row's centre, so it goes through normal hit
		// testing rather than performClick.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.run(300);
		ListView list = ForumTest.rows(host.top(), R.id.view_refresh);
		// The wait's result is not asserted; callers check the row count themselves.
		host.until(() -> list.getChildCount() > 0, 5000);
		return list;
	}

	static String type(ListView list, int row) {
		// Reads the type label of a visible row by its child index.
		return ((TextView) list.getChildAt(row).findViewById(R.id.show_type)).getText().toString();
	}

	/** A finger pulls the list's top edge down (or its bottom edge up) and lets go. */
	static void pull(Host host, Activity a, boolean top) throws Exception {
		EdgeScrollListener edge = ((AbstractRefreshView) a.findViewById(R.id.view_refresh)).getmRefresh();
		long t = SystemClock.uptimeMillis();
		// Starting halfway down, eight moves of 40 px shift the finger 320 px, down for the top
		// edge and up for the bottom.
		float x = 20, y = edge.getHeight() / 2f;
		edge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			y += top ? 40 : -40;
			edge.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The up event follows the last move, at 160 ms, by 40 ms.
		edge.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
		host.run(300);
	}

	static void back(Host host) throws Exception {
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);
	}

	@Test
	public void historyRowsOpenTheirItemAndPullNewer() throws Exception {
		Store.User ann = account("ml_ann", "pw1");
		Host.server().store.addPoints(ann, 30, "签到");
		// The first question is kept so its id can be matched against the screen its row opens.
		QuestionPaths.Hist office = questions().ask("ml_ann", "2x+3=11", "7", "1");
		questions().ask("ml_ann", "9x=1", "7", "1");
		Host host = new Host();
		MainActivity main = host.signedIn("ml_ann", "pw1");
		ListView list = openRow(host, main, R.id.id_item_history, "2");
		assertTrue(host.until(() -> list.getChildCount() == 2, 5000));
		// Row 0 is the later question, still unsolved; row 1, the first one, shows an official
		// answer and opens ActivityQuesOffice.
		assertEquals("未解决", type(list, 0));
		assertEquals("官方答案", type(list, 1));

		list.getChildAt(1).performClick();
		host.run(300);
		assertEquals(String.valueOf(office.id), host.top().getIntent().getStringExtra("param"));
		assertTrue(host.top() instanceof ActivityQuesOffice);
		back(host);

		// the unsolved one gets a reward: it goes to the forum, and the list shows it so on return
		list.getChildAt(0).performClick();
		host.run(300);
		back(host); // the similar questions opened over it
		host.top().findViewById(R.id.ask_good_student).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The reward dialog shows the 30 points granted to the account above.
		assertTrue(host.until(() -> "30".equals(((TextView) d.findViewById(R.id.id_my_bean)).getText().toString()), 5000));
		// Confirming the reward moves the question to the forum.
		d.findViewById(R.id.item1).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesForum, 5000));
		back(host);
		assertTrue(host.top() instanceof ActivityHistory);
		// The same row now shows the discussing type, so the list reflects the change on return.
		assertEquals("讨论中", type(list, 0));

		// asked on another device meanwhile: pulling the top brings it in
		questions().ask("ml_ann", "x+1=2", "7", "1");
		pull(host, host.top(), true);
		// Pulling the top brings in the question asked meanwhile, which goes first.
		assertTrue(host.until(() -> list.getCount() == 3, 5000));
		assertEquals("未解决", type(list, 0));
	}

	@Test
	public void favouritesOpenAndCancel() throws Exception {
		account("ml_bea", "pw2");
		// The thread belongs to another user, so only the favourite links it to ml_bea.
		ForumPaths.Topic t = ForumTest.thread("ml_cal", "3x=9", 5);
		QuestionPaths.Hist note = questions().ask("ml_bea", "2x+3=11", "7", "1");
		ForumTest.forum().favorite("ml_bea", "history", note.id);
		ForumTest.forum().favorite("ml_bea", "forum", t.id);
		Host host = new Host();
		MainActivity main = host.signedIn("ml_bea", "pw2");
		ListView list = openRow(host, main, R.id.id_item_collect, "2");
		assertTrue(host.until(() -> list.getChildCount() == 2, 5000));
		// The forum favourite is listed before the history one.
		assertEquals("讨论区", type(list, 0));
		assertEquals("笔记", type(list, 1));

		list.getChildAt(0).performClick();
		host.run(300);
		assertTrue(host.top() instanceof ActivityQuesForum);
		assertEquals(String.valueOf(t.id), host.top().getIntent().getStringExtra("param"));
		back(host);
		list.getChildAt(1).performClick();
		host.run(300);
		assertTrue(host.top() instanceof ActivityQuesOffice);
		back(host);

		// the thread is no longer kept: the server drops it and so does the list
		View star = list.getChildAt(0).findViewById(R.id.opare_collect);
		// A selected star marks a kept item, and tapping it removes the favourite.
		assertTrue(star.isSelected());
		star.performClick();
		assertTrue(host.until(() -> list.getCount() == 1, 5000));
		// On the server, only one favourite of ml_bea remains.
		assertEquals(1, ForumTest.forum().favorites.stream().filter(f -> f.user.equals("ml_bea")).count());
		assertEquals("笔记", type(list, 0));
	}

	@Test
	public void myAsksAndMyAnswersOpenTheirThreads() throws Exception {
		Store.User dot = account("ml_dot", "pw3");
		Host.server().store.addPoints(dot, 10, "签到");
		// The ask is released to the forum with 10 points, the same amount added to the account
		// above.
		ForumPaths.Topic mine = ForumTest.forum().release(questions().ask("ml_dot", "5x=10", "7", "1"), 10);
		ForumPaths.Topic answered = ForumTest.thread("ml_eli", "4x=2", 5);
		ForumTest.thread("ml_eli", "8x=4", 5); // not answered by dot
		// dot answers only this thread, so the answers list holds one row.
		ForumTest.forum().answer("ml_dot", answered, "x=0.5", null);
		Host host = new Host();
		MainActivity main = host.signedIn("ml_dot", "pw3");

		ListView asks = openRow(host, main, R.id.id_item_ask, "1");
		assertEquals(1, asks.getCount());
		asks.getChildAt(0).performClick();
		host.run(300);
		assertEquals(String.valueOf(mine.id), host.top().getIntent().getStringExtra("param"));
		back(host);
		// Two backs: first from the thread screen, then from the list screen to the main screen.
		back(host);

		ListView answers = openRow(host, main, R.id.id_item_answer, "1");
		assertEquals(1, answers.getCount());
		answers.getChildAt(0).performClick();
		host.run(300);
		assertTrue(host.top() instanceof ActivityQuesForum);
		assertEquals(String.valueOf(answered.id), host.top().getIntent().getStringExtra("param"));
	}
}
