package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.panel.ViewPanelMath;

import stubserver.QuestionPaths;
import stubserver.Store;

/** The official answer / unsolved question (reward) and similar questions. */
@RunWith(RobolectricTestRunner.class)
public class AnswerScreensTest {

	/** Types keys on ActivityPanel as a user would, switching panels until the key shows. */
	static void type(Host host, String... keys) throws Exception {
		for (String k : keys) {
			FormulaEditorTest.keyOf(host.top(), k).performClick();
			host.run(50);
		}
	}

	/** From the main screen: ask page -> ActivityAsk -> formula panel -> send; returns the screen that opened. */
	static Activity ask(Host host, MainActivity main, String... keys) throws Exception {
		main.findViewById(R.id.to_ask).performClick();
		host.run(300);
		host.top().findViewById(R.id.ask_formula_button).performClick();
		host.run(300);
		host.top().findViewById(R.id.panel_clear).performClick(); // the ask page keeps the last formula
		type(host, keys);
		host.top().findViewById(R.id.title_sure).performClick();
		host.run(300);
		host.top().findViewById(R.id.ask_send).performClick();
		host.until(() -> !(host.top() instanceof ActivityAsk), 5000);
		host.run(300);
		return host.top();
	}

	/** The text of a view of the activity, null while it is not there. */
	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	static QuestionPaths.Hist newestEntry() throws Exception {
		return Host.server().paths(QuestionPaths.class).history.get(0);
	}

	@Test
	public void officialAnswerCorrectionSimilarAndReEdit() throws Exception {
		Host host = new Host();
		Activity shown = ask(host, host.signedIn("as_ann", "pw1"), "2", "x", "+", "3", "=", "1", "1");
		ActivityQuesOffice office = (ActivityQuesOffice) shown;
		assertEquals("x=4", ((OfficeItem) office.question.getItem()).getAnswer().getContent());

		// report a wrong answer: the panel starts from question and answer, the correction goes to the server
		office.findViewById(R.id.recovery_error).performClick();
		host.run(300);
		assertEquals("2x+3=11\nx=4", host.top().getIntent().getStringExtra("param"));
		host.top().findViewById(R.id.panel_clear).performClick();
		type(host, "x", "=", "4", ".", "0");
		host.top().findViewById(R.id.title_sure).performClick();
		assertTrue(host.until(() -> "纠错已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("x=4.0", newestEntry().question.answer);

		office.findViewById(R.id.simil_ques).performClick();
		host.until(() -> host.top() instanceof ActivitySimi, 2000);
		ListView list = (ListView) host.top().findViewById(R.id.list_elastic);
		int similar = ForumTest.forum().similar(newestEntry().question).size();
		assertTrue(similar > 0);
		assertTrue(host.until(() -> list.getCount() == similar + 1, 5000)); // the question, then the similar ones
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);

		// re-edit: the ask screen gets the formula and opens the panel with it
		office.findViewById(R.id.re_edit_ask).performClick();
		host.run(500);
		assertTrue(host.top() instanceof ActivityPanel);
		assertEquals("2x+3=11", host.top().getIntent().getStringExtra("param"));
	}

	@Test
	public void unsolvedQuestionRewardOpensForumThread() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("as_bob", "pw2");
		Store.User bob = Host.server().store.users.get("as_bob");
		Host.server().store.addPoints(bob, 50, "签到");
		// an unsolved question: its screen opens the similar questions over it at once
		assertTrue(ask(host, main, "3", "x", "+", "3", "=", "1", "2") instanceof ActivitySimi);
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);
		assertTrue(host.top() instanceof ActivityQuesNoDeal);

		host.top().findViewById(R.id.ask_good_student).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		TextView mine = (TextView) d.findViewById(R.id.id_my_bean);
		assertTrue(host.until(() -> "50".equals(mine.getText().toString()), 5000));
		((ViewGroup) d.findViewById(R.id.id_sel_bean)).getChildAt(1).performClick(); // 10 points
		d.findViewById(R.id.item1).performClick();
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesForum, 5000));

		QuestionPaths.Hist h = newestEntry();
		assertEquals(3, h.type);
		assertEquals(40, bob.points);
		assertEquals(String.valueOf(h.forumId), host.top().getIntent().getStringExtra("param"));
		assertTrue(host.until(() -> "10".equals(text(host.top(), R.id.id_bean_num)), 5000));
	}

	@Test
	public void rewardRefusedWhenPointsTooFew() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("as_cy", "pw3");
		Store.User cy = Host.server().store.users.get("as_cy");
		ask(host, main, "5", "x", "=", "7");
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);

		// no points at all: the dialog refuses before asking the server and stays open
		host.top().findViewById(R.id.ask_good_student).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(host.until(() -> "0".equals(((TextView) d.findViewById(R.id.id_my_bean)).getText().toString()), 5000));
		d.findViewById(R.id.item1).performClick();
		host.run(300);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		d.findViewById(R.id.item2).performClick();

		// the points shown were spent meanwhile: the server refuses (-7) and nothing moves
		Host.server().store.addPoints(cy, 20, "签到");
		host.top().findViewById(R.id.ask_good_student).performClick();
		Dialog d2 = ShadowDialog.getLatestDialog();
		assertTrue(host.until(() -> "20".equals(((TextView) d2.findViewById(R.id.id_my_bean)).getText().toString()), 5000));
		Host.server().store.addPoints(cy, -18, "兑换");
		ShadowToast.reset();
		d2.findViewById(R.id.item1).performClick();
		assertTrue(host.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(d2.isShowing());
		assertTrue(host.top() instanceof ActivityQuesNoDeal);
		assertEquals(2, newestEntry().type);
		assertEquals(2, cy.points);
	}

	@Test
	public void similarQuestionChosenBecomesTheAnswer() throws Exception {
		Host host = new Host();
		MainActivity main = host.signedIn("as_dee", "pw4");
		ask(host, main, "3", "x", "+", "3", "=", "1", "2");
		ListView list = (ListView) host.top().findViewById(R.id.list_elastic);
		QuestionPaths.Question best = ForumTest.forum().similar(newestEntry().question).get(0);
		assertTrue(host.until(() -> list.getChildCount() > 1, 5000));

		// the bank question sharing most words comes first; its solution shows on demand
		View first = list.getChildAt(1);
		assertEquals(View.GONE, first.findViewById(R.id.id_solution_show).getVisibility());
		first.findViewById(R.id.show_solution_on_off_text).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.id_solution_show).getVisibility());
		first.findViewById(R.id.recovery_error).performClick();
		host.run(300);
		assertEquals(best.content + "\n" + best.answer, host.top().getIntent().getStringExtra("param"));
		String chosen = ((ViewPanelMath) host.top().findViewById(R.id.panel_math)).getExpression();
		host.top().findViewById(R.id.title_sure).performClick();
		assertTrue(host.until(() -> "纠错已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()), 5000));
		QuestionPaths.Hist h = newestEntry();
		assertEquals(1, h.type); // now it has its answer
		assertEquals(chosen, h.question.answer);

		// a question that shares no word with the bank has no similar ones
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);
		host.top().findViewById(R.id.title_back).performClick();
		host.run(300);
		ask(host, main, "j", "+", "k");
		assertEquals(0, ForumTest.forum().similar(newestEntry().question).size());
		ListView none = (ListView) host.top().findViewById(R.id.list_elastic);
		assertTrue(host.until(() -> "没有找到相似题".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(1, none.getCount());
	}
}
