/*
 * Tests the find tab against the stub server: each test seeds users and server state through Store
 * and FindPaths, then start() builds a new Host and signs in, so a second call acts as another
 * launch of the app, and opens the second tab. tap() clicks a view on the front activity and waits
 * 600 ms, and toast() waits for a message that only comes after a server reply. Results are
 * checked both on screen and in the stub's store, above all the user's points. The wheel test
 * replaces the server's Random to fix which prize is drawn.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.jieti.dialog.ListenerDialog;
import com.altania.jieti.dialog.MerchandiseDialog;

import stubserver.FindPaths;
import stubserver.QuestionPaths;
import stubserver.Store;
import stubserver.StubServer;

/** The find tab: sign-in, lucky wheel, tasks, invite code, honour boards, mall, points log. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
	/**
	 * Both fields are set by start(); pointsLogFromTheHeader sets them directly instead.
	 */
	Host host;
	MainActivity main;

	/**
	 * The password is pw123, the one start() signs in with; points are written straight into the
	 * store.
	 */
	static Store.User user(String name, int points) throws Exception {
		Store.User u = Host.server().store.addUser(name, StubServer.md5("pw123"));
		u.points = points;
		return u;
	}

	static FindPaths find() throws Exception {
		return Host.server().paths(FindPaths.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A new process: start, auto-login of name, the find tab. */
	void start(String name) throws Exception {
		// A new Host per call, so state the app keeps in memory starts over while the stub
		// server's state stays.
		host = new Host();
		main = host.signedIn(name, "pw123");
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
		host.run(300);
	}

	/** Taps a view of the top screen and lets the app move on. */
	Activity tap(int id) throws Exception {
		// Waits 600 ms so that a screen opened by the click is the one returned.
		host.top().findViewById(id).performClick();
		host.run(600);
		return host.top();
	}

	/**
	 * Types the code into the invite field, then confirms; the empty string is passed as well.
	 */
	void submitCode(String code) throws Exception {
		((EditText) host.top().findViewById(R.id.regist_code_edit)).setText(code);
		tap(R.id.regist_code_sure);
	}

	/** Waits for the word the app shows once the server answered. */
	void toast(String text) throws Exception {
		// Waits up to 5 s; when the same text may already be the latest toast, callers reset
		// ShadowToast first.
		assertTrue(host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void signInOnceADay() throws Exception {
		Store.User u = user("find_sign", 0);
		start("find_sign");
		Activity a = tap(R.id.find_sign_in);
		assertTrue(a instanceof ActivitySignIn);
		// A user with no streak sees a reward of 10 for the first day.
		assertEquals("10", text(a, R.id.sign_reward));
		tap(R.id.button_sign_in);
		toast("签到成功，获得10积分");
		assertEquals(View.GONE, a.findViewById(R.id.button_sign_in).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.remind_today_has_been_sign).getVisibility());
		// The day count reads 1 after the first sign-in.
		assertEquals("1", text(a, R.id.sign_day_has_been));
		assertEquals(10, u.points);

		// another start the same day, before the task states came: the server refuses the second sign-in
		start("find_sign");
		// The app lets the button be pressed again; the refusal comes from the server and the
		// points stay at 10.
		tap(R.id.find_sign_in);
		tap(R.id.button_sign_in);
		toast("今天已经签过了哦,明天再来吧");
		assertEquals(10, u.points);
	}

	@Test
	public void taskStatesComeFromTheServer() throws Exception {
		Store.User u = user("find_task", 0);
		u.mobile = "13800000001";
		// A question asked on the server side marks the ask-one task as done.
		Host.server().paths(QuestionPaths.class).ask(u.name, "2x+3=11", "7", "1");
		// A friend fills this user's code, which brings the user the 50 points counted at the end.
		find().fillCode(user("find_task_friend", 0), u.inviteCode);
		// A streak of 3 that ended yesterday: today is unsigned and the next sign-in continues the
		// streak.
		FindPaths.Signs s = new FindPaths.Signs();
		s.last = java.time.LocalDate.now().minusDays(1);
		s.streak = 3;
		find().signs.put(u.name, s);
		start("find_task");

		Activity a = tap(R.id.find_task);
		// The phone task shows done because a mobile number is stored; the wait covers the
		// server's reply.
		assertTrue(host.until(() -> "已完成".equals(text(a.findViewById(R.id.task_bind_phone), R.id.task_title_sub_name)),
				3000));
		assertEquals("已完成", text(a.findViewById(R.id.task_ask_one_item), R.id.task_title_sub_name));
		// Nothing changed the icon, and the user filled no code of another user: being filled only
		// counts for the friend.
		assertEquals("未完成", text(a.findViewById(R.id.task_change_icon), R.id.task_title_sub_name));
		assertEquals("未完成", text(a.findViewById(R.id.task_fill_regist_code), R.id.task_title_sub_name));
		// the main screen's sign-in entry heard of the streak too
		assertEquals("今天还没签到，已连续签到3天",
				text(main.findViewById(R.id.find_sign_in), R.id.task_title_sub_name));
		assertTrue(tap(R.id.task_fill_regist_code) instanceof ActivityInvite);
		// First back leaves the invite screen, second leaves the task screen.
		tap(R.id.title_back);
		tap(R.id.title_back);

		// a streak of 3 days: the 4th sign-in brings the 4th day's reward
		Activity sign = tap(R.id.find_sign_in);
		// Worked: streak 3 shows 3 with reward 20, and signing moves it to 4, where day 1 gave 10.
		assertEquals("3", text(sign, R.id.sign_day_has_been));
		assertEquals("20", text(sign, R.id.sign_reward));
		tap(R.id.button_sign_in);
		toast("签到成功，获得20积分");
		assertEquals("4", text(sign, R.id.sign_day_has_been));
		// 50 for the friend who filled the user's code, 20 for the sign-in
		assertEquals(70, u.points);
	}

	/**
	 * Overload for rows and dialogs, which are views rather than activities.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void fillFriendsInviteCode() throws Exception {
		Store.User u = user("find_invite", 0);
		Store.User friend = user("find_invite_friend", 0);
		start("find_invite");
		Activity a = tap(R.id.find_share);
		// Waits until the user's own code has come from the server.
		assertTrue(host.until(() -> text(a, R.id.my_invite_code).equals(u.inviteCode), 3000));
		submitCode(friend.inviteCode);
		toast("邀请码填写成功，获得50积分");
		// After success the input is hidden and the done view shown instead.
		assertEquals(View.GONE, a.findViewById(R.id.regist_code_edit).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.regist_code_done).getVisibility());
		assertEquals(50, u.points);
		// Both sides get 50 for one filled code.
		assertEquals(50, friend.points);
	}

	@Test
	public void inviteCodeRefusals() throws Exception {
		Store.User u = user("find_code", 0);
		Store.User friend = user("find_code_friend", 0);
		start("find_code");
		tap(R.id.find_share);
		submitCode("");
		// The empty code is refused before any server call, so the toast is checked at once
		// without waiting.
		assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
		// An unknown code is refused by the server.
		submitCode("I0");
		toast("无效邀请码");
		// The next refusal has the same text, so the old toast must go for the wait to mean
		// anything.
		ShadowToast.reset();
		// The user's own code is refused too, and no points move.
		submitCode(u.inviteCode);
		toast("无效邀请码");
		assertEquals(0, u.points);

		// filled once already (on another device): the server refuses a second code
		find().fillCode(u, friend.inviteCode);
		// The code was filled on the server only, so the app still shows the form and the server
		// refuses; the 50 points come from that earlier fill.
		submitCode(user("find_code_other", 0).inviteCode);
		toast("你已经填写过邀请码了");
		assertEquals(50, u.points);
	}

	/** The server's wheel draws the prize named. */
	static void nextPrize(String prize) throws Exception {
		// The index of the prize in FindPaths.PRIZES; the Random subclass returns it from every
		// nextInt call, whatever the bound.
		int i = Arrays.asList(FindPaths.PRIZES).indexOf(prize);
		find().random = new Random() {
			@Override
			public int nextInt(int bound) {
				return i;
			}
		};
	}

	/** Taps the wheel's button and waits until the wheel stopped. */
	void spin(Dialog d) throws Exception {
		// The button's text changes while the wheel turns; running the host 100 ms first keeps the
		// wait below from passing before the spin starts.
		TextView run = d.findViewById(R.id.id_run);
		run.performClick();
		host.run(100);
		assertTrue(host.until(() -> run.getText().toString().equals("抽奖"), 300000));
	}

	@Test
	public void luckyWheelFromTheMall() throws Exception {
		// Worked: 60 points plus a prize of 500 gives 510, so each draw costs 50.
		Store.User u = user("find_wheel", 60);
		start("find_wheel");
		Activity mall = tap(R.id.find_mall);
		tap(R.id.id_hide_roll);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ListenerDialog);

		nextPrize("500");
		spin(d);
		assertEquals("恭喜获得【500酷币】", ShadowToast.getTextOfLatestToast());
		assertEquals(510, u.points);
		assertEquals("510", ((TextView) d.findViewById(R.id.bean_value)).getText().toString());
		assertEquals("510", text(mall, R.id.id_my_bean));

		// 510 minus the 50 for the draw is 460; this prize adds nothing to the points.
		nextPrize("50Q币");
		spin(d);
		assertEquals("恭喜获得【50Q币】", ShadowToast.getTextOfLatestToast());
		assertEquals(460, u.points);
		// spent elsewhere down to 10 points: not enough for a draw, and nothing is taken here
		u.points = 10;
		// The app's 460 still allows a draw, but the server holds 10 and refuses, taking nothing.
		spin(d);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(10, u.points);
		// The dialog keeps the last value it received, as the refusal brings no new balance.
		assertEquals("460", ((TextView) d.findViewById(R.id.bean_value)).getText().toString());
	}

	@Test
	public void honourBoards() throws Exception {
		// Four users with descending points above the viewer fix the order of the points board.
		user("find_honour", 0);
		user("find_honour_a", 90003);
		user("find_honour_b", 90002);
		user("find_honour_c", 90001);
		user("find_honour_d", 90000);
		start("find_honour");
		Activity a = tap(R.id.find_honer);
		// Waits until the first board's rows exist.
		assertTrue(host.until(() -> a.findViewById(R.id.item_honor_index) != null, 3000));
		// the first row is the viewer's own place: no accepted answers
		assertEquals("未上榜", text(a, R.id.item_honor_index));

		// Switches to the points board.
		tap(R.id.honer_points_wall_index);
		assertTrue(host.until(() -> a.findViewById(R.id.item_1_honor_user_name) != null
				&& text(a, R.id.item_1_honor_user_name).equals("find_honour_a"), 3000));
		assertEquals("90002", text(a, R.id.item_2_honor_value));
		assertEquals("find_honour_c", text(a, R.id.item_3_honor_user_name));
		// The viewer, with 0 points, is not placed on the points board either.
		assertEquals("未上榜", text(a, R.id.item_honor_index));
		// the 4th of the board is the row after the top three
		ViewGroup list = (ViewGroup) a.findViewById(R.id.item_honor_index).getParent().getParent();
		// The list sits two levels above the own-place index view; its child at index 2 carries
		// No.4.
		View fourth = list.getChildAt(2);
		assertEquals("No.4", text(fourth, R.id.item_honor_index));
		assertEquals("find_honour_d", text(fourth, R.id.item_honor_user_name));
		// Tapping first place opens that user's page.
		assertTrue(tap(R.id.item_1_honor) instanceof ActivityOtherUser);
	}

	@Test
	public void mallGoodsAndVariants() throws Exception {
		user("find_mall", 0);
		start("find_mall");
		Activity a = tap(R.id.find_mall);
		ViewGroup grid = (ViewGroup) a.findViewById(R.id.view_mall_list);
		// Waits until the goods have come from the server and been drawn.
		assertTrue(host.until(() -> a.findViewById(R.id.name) != null, 3000));
		ViewGroup cells = (ViewGroup) grid.getChildAt(0);
		// the two Q coin goods are one entry; the other goods stand alone
		assertEquals(4, cells.getChildCount());
		assertEquals("Q币", text(cells.getChildAt(0), R.id.name));
		assertEquals("【已兑完/30】", text(cells.getChildAt(1), R.id.count));

		cells.getChildAt(0).performClick();
		host.run(300);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MerchandiseDialog);
		// The slide is shown only for a good with variants; the plain good below has it GONE.
		ViewTextSlide slide = d.findViewById(R.id.slide);
		assertEquals(View.VISIBLE, slide.getVisibility());
		assertEquals("10Q币", ((TextView) d.findViewById(R.id.name)).getText().toString());
		// a tap on the right part of the slide picks the next variant
		long t = SystemClock.uptimeMillis();
		// A point 2 px from the right edge, at half height.
		float x = slide.getWidth() - 2, y = slide.getHeight() / 2f;
		// Down and up 50 ms apart at the same spot make one tap on the slide.
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Waits for the slide to move on to the next variant.
		assertTrue(host.until(() -> ((TextView) d.findViewById(R.id.name)).getText().toString().equals("30Q币"), 5000));
		assertEquals("30个Q币，充入你绑定的QQ号", ((TextView) d.findViewById(R.id.introduce)).getText().toString());
		d.dismiss();

		cells.getChildAt(2).performClick();
		host.run(300);
		Dialog plain = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, plain.findViewById(R.id.slide).getVisibility());
		assertEquals("笔记本", ((TextView) plain.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void pointsLogFromTheHeader() throws Exception {
		// Worked: +200 then -50 leaves a balance of 150.
		Store.User u = user("find_log", 0);
		Host.server().store.addPoints(u, 200, "回答被采纳");
		Host.server().store.addPoints(u, -50, "幸运转盘抽奖");
		host = new Host();
		main = host.signedIn("find_log", "pw123");
		// The points view in the main screen's header opens the log.
		Activity a = tap(R.id.id_bean_show);
		assertTrue(a instanceof ActivityPointRun);
		assertTrue(host.until(() -> a.findViewById(R.id.point_content) != null, 3000));
		ViewGroup list = (ViewGroup) a.findViewById(R.id.list_elastic);
		// Two rows, newest first: the -50 entry with the balance of 150 after it, then the +200.
		assertEquals(2, list.getChildCount());
		assertEquals("幸运转盘抽奖", text(list.getChildAt(0), R.id.point_content));
		assertEquals("-50", text(list.getChildAt(0), R.id.point_steppoint));
		assertEquals("150", text(list.getChildAt(0), R.id.point_curpoint));
		assertEquals("+200", text(list.getChildAt(1), R.id.point_steppoint));
	}
}
