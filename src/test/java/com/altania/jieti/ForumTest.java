/*
 * Drives the square and a forum thread end to end against the stub server, checking both the
 * screens and the server's own records. The static helpers seed server state first: a user gets
 * points, asks a question, and the forum releases it as a thread offering those points. They then
 * open the newest thread from the main screen and wait for its reply editor. Each test builds its
 * own Host, which resets the app's statics, but the server and its Store outlast the tests in a
 * sandbox, so each test uses its own user names.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.altania.jieti.data.Forum;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.Question;
import com.altania.jieti.view.AbstractRefreshView;
import com.altania.jieti.view.ViewForumEdit;
import com.altania.jieti.view.ViewRefreshForum;

import chen.xiaowu.pub.R.id;
import chen.xiaowu.pub.view.EdgeScrollListener;
import stubserver.ForumPaths;
import stubserver.MessagePaths;
import stubserver.QuestionPaths;
import stubserver.Store;

/** The square and a forum thread: replies, praise, favourite, report, best answer. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	static ForumPaths forum() throws Exception {
		return Host.server().paths(ForumPaths.class);
	}

	/**
	 * Reuses a user the Store already has, so repeated calls with one name share that user's
	 * points; new users get the password "x".
	 */
	static Store.User user(String name) throws Exception {
		Store s = Host.server().store;
		return s.users.containsKey(name) ? s.users.get(name) : s.addUser(name, "x");
	}

	/** A user asked and offered a reward (as on another device): a thread in the forum. */
	static ForumPaths.Topic thread(String asker, String question, int points) throws Exception {
		// The points are credited before the question is released, so the thread can offer them as
		// its reward.
		Host.server().store.addPoints(user(asker), points, "签到");
		QuestionPaths.Hist h = Host.server().paths(QuestionPaths.class).ask(asker, question, "8", "1");
		return forum().release(h, points);
	}

	/**
	 * The rows live in the refresh view's inner list, not in the view found by id.
	 */
	static ListView rows(Activity a, int id) {
		return ((AbstractRefreshView) a.findViewById(id)).getmRefresh().listView;
	}

	/** Main screen -> square -> the newest thread. */
	static ViewRefreshForum openFromSquare(Host host, MainActivity main) throws Exception {
		main.findViewById(R.id.to_square).performClick();
		host.run(300);
		ListView square = rows(host.top(), R.id.view_refresh);
		// Rows arrive from the server on other threads, so this waits; the newest thread is
		// expected at row 0.
		assertTrue(host.until(() -> square.getChildCount() > 0, 5000));
		square.getChildAt(0).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesForum, 2000));
		ViewRefreshForum f = (ViewRefreshForum) host.top().findViewById(R.id.refresh_forum);
		// The reply editor exists only once the thread has loaded, and every test uses it, so this
		// waits for it.
		assertTrue(host.until(() -> f.getForunEdit() != null, 5000));
		return f;
	}

	static ListView list(ViewRefreshForum f) {
		// The thread view's first child is expected to be an EdgeScrollListener; its list holds
		// the thread row followed by one row per reply.
		return ((EdgeScrollListener) f.getChildAt(0)).listView;
	}

	@Test
	public void squareThreadRepliesWithTextFormulaAndPhoto() throws Exception {
		ForumPaths.Topic t = thread("fo_cat", "4x=8", 10);
		Host host = new Host();
		ViewRefreshForum f = openFromSquare(host, host.signedIn("fo_dan", "pw5"));
		ViewForumEdit edit = f.getForunEdit();

		// Sending an empty reply only shows a toast; nothing reaches the server.
		edit.findViewById(R.id.id_send).performClick(); // nothing written
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.id_edit)).setText("两边同除以4");
		edit.findViewById(R.id.id_send).performClick();
		// A count of 2 means the thread row plus the new reply.
		assertTrue(host.until(() -> list(f).getCount() == 2, 5000));
		assertEquals("两边同除以4", t.answers.get(0).content);
		assertEquals(1, Host.server().paths(MessagePaths.class).of("fo_cat", 1).size()); // the asker is told

		edit.findViewById(R.id.to_formula).performClick();
		host.run(300);
		// Keys are typed in the formula editor; confirming returns to the thread and sends the
		// formula as a reply.
		AnswerScreensTest.type(host, "x", "=", "2");
		host.top().findViewById(R.id.title_sure).performClick();
		assertTrue(host.until(() -> list(f).getCount() == 3, 5000));
		assertEquals("x=2", t.answers.get(1).content);

		// a photo: shot in the camera, cropped, uploaded with the reply
		f.getForunEdit().findViewById(R.id.to_camare).performClick();
		host.run(300);
		View cam = host.top().findViewById(R.id.view_camera);
		// Robolectric's fake surface does not call its callbacks on its own, so each is fired by
		// hand, as if the surface had been created.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(cam)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		host.top().findViewById(R.id.photo_take).performClick();
		// The shot is delivered by calling the camera view's stored picture callback directly,
		// with a 400 by 300 JPEG.
		Camera camera = ReflectionHelpers.getField(cam, "camera");
		((Camera.PictureCallback) ReflectionHelpers.getField(cam, "takeListener")).onPictureTaken(PhotoAskTest.jpeg(400, 300), camera);
		host.run(200);
		host.top().findViewById(R.id.photo_sure).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesForum, 3000));
		ViewForumEdit now = f.getForunEdit();
		assertEquals(View.VISIBLE, now.findViewById(R.id.show_img).getVisibility());
		now.findViewById(R.id.id_send).performClick();
		assertTrue(host.until(() -> list(f).getCount() == 4, 5000));
		// An uploaded photo is sent as a \photo{...} reply whose address starts with the stub
		// server's base URL.
		assertTrue(t.answers.get(2).content, t.answers.get(2).content.startsWith("\\photo{" + Host.server().baseUrl()));
		// After sending, the photo preview is hidden again.
		assertEquals(View.INVISIBLE, now.findViewById(R.id.show_img).getVisibility());
	}

	@Test
	public void askerPraisesCollectsAndAcceptsAnAnswer() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("fo_eve", "pw6");
		// The thread is created after signing in and belongs to the signed-in user, so the page
		// treats it as that user's own question.
		ForumPaths.Topic t = thread("fo_eve", "6x=12", 20);
		ForumPaths.Answer a = forum().answer(user("fo_fay").name, t, "x=2", null);
		ViewRefreshForum f = openFromSquare(host, main);
		// Two children: the thread row and the one answer seeded above.
		assertTrue(host.until(() -> list(f).getChildCount() == 2, 5000));
		View top = list(f).getChildAt(0);
		// Report is hidden on one's own question.
		assertEquals(View.GONE, top.findViewById(R.id.id_report).getVisibility()); // not one's own question

		top.findViewById(R.id.id_praise).performClick();
		assertTrue(host.until(() -> "1".equals(AnswerScreensTest.text(host.top(), R.id.id_praise_num)), 5000));
		assertEquals(1, t.agrees);
		top.findViewById(R.id.id_collect).performClick();
		assertTrue(host.until(() -> top.findViewById(R.id.id_collect).isSelected(), 5000));
		// The favourite recorded on the server points at this thread's id.
		assertTrue(forum().favorites.get(0).target == t.id);
		// Question.reserved is expected to hold a ForumMessage whose payload is the very object
		// the thread view shows.
		assertTrue(((ForumMessage) Question.reserved.get(0)).getPayload() == f.getData());

		// the asker accepts the answer: its reward goes to the answerer, who is told
		View answer = list(f).getChildAt(1);
		assertEquals(View.VISIBLE, answer.findViewById(R.id.id_in_accept).getVisibility());
		answer.findViewById(R.id.id_in_accept).performClick();
		// Accepting opens a dialog, and the test picks its first item; this id comes from the
		// library's R class imported as id.
		ShadowDialog.getLatestDialog().findViewById(id.id_pub_item1).performClick();
		// Both the thread's resolved flag and the best-answer mark on the answer row must hold
		// before the wait ends.
		assertTrue(host.until(() -> ((Forum) f.getData()).isResolved()
				&& list(f).getChildAt(1).findViewById(R.id.show_best).getVisibility() == View.VISIBLE, 5000));
		assertTrue(t.best == a);
		// The answerer receives the whole 20-point reward the thread offered.
		assertEquals(20, user("fo_fay").points);
		assertEquals(1, Host.server().paths(MessagePaths.class).of("fo_fay", 2).size());
		// Once the thread is resolved, the accept button is hidden.
		assertEquals(View.INVISIBLE, list(f).getChildAt(1).findViewById(R.id.id_in_accept).getVisibility());

		// the answerer's name opens the answerer's page
		list(f).getChildAt(1).findViewById(R.id.id_username).performClick();
		host.run(300);
		assertTrue(host.top() instanceof ActivityOtherUser);
		// The answerer's page receives the user name in the "param" extra.
		assertEquals("fo_fay", host.top().getIntent().getStringExtra("param"));
	}

	@Test
	public void readerReportsPraisesAndQuotesAnAnswer() throws Exception {
		ForumPaths.Topic t = thread("fo_gus", "7x=14", 5);
		ForumPaths.Answer a = forum().answer(user("fo_ivy").name, t, "x=2", null);
		Host host = new Host();
		ViewRefreshForum f = openFromSquare(host, host.signedIn("fo_hal", "pw7"));
		assertTrue(host.until(() -> list(f).getChildCount() == 2, 5000));

		list(f).getChildAt(0).findViewById(R.id.id_report).performClick();
		assertTrue(host.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The server records each report as "reporter -> asker: threadId", followed by further
		// text.
		assertTrue(forum().reports.get(0), forum().reports.get(0).startsWith("fo_hal -> fo_gus: " + t.id));

		View answer = list(f).getChildAt(1);
		// A reader who did not ask sees no accept button.
		assertEquals(View.INVISIBLE, answer.findViewById(R.id.id_in_accept).getVisibility());
		// the answer's more menu: no best-answer button for a reader; praise counts on the server
		answer.performClick();
		PopupWindow menu = shadowOf(Host.app()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		View bar = menu.getContentView();
		assertEquals(View.INVISIBLE, bar.findViewById(R.id.id_set_best).getVisibility());
		bar.findViewById(R.id.id_praise).performClick();
		// The menu's praise counts on the answer, not the thread: the answer reaches 1, the thread
		// stays at 0, and the menu closes.
		assertTrue(host.until(() -> a.agrees == 1, 5000));
		assertFalse(menu.isShowing());
		assertEquals(0, t.agrees);

		// a reply to the answer shows whom it answers
		answer.findViewById(R.id.id_in_anser_show).performClick();
		ViewForumEdit edit = f.getForunEdit();
		((EditText) edit.findViewById(R.id.id_edit)).setText("同意");
		edit.findViewById(R.id.id_send).performClick();
		assertTrue(host.until(() -> list(f).getCount() == 3, 5000));
		// The stored reply refers to the very answer object it quotes.
		assertTrue(t.answers.get(1).quote == a);
		View reply = list(f).getChildAt(2);
		assertEquals(View.VISIBLE, reply.findViewById(R.id.item_reply_show).getVisibility());
		assertEquals("fo_ivy", ((android.widget.TextView) reply.findViewById(R.id.item_reply_name)).getText().toString());
	}
}
