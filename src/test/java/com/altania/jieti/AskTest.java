/*
 * Drives asking from a signed-in main screen against the stub server: the user builds a formula on
 * the panel or shares text holding a photo into the app, picks grade and subject in a dialog, and
 * sends. Each test then reads the server's newest history entry to check what arrived and which
 * answer screen opened. Every helper works on host.top(), the activity in front, and each click is
 * followed by host.run so queued work settles before the next lookup. The second test also changes
 * the stored password mid-session to see a send refused.
 */
package com.altania.jieti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaPaths;
import stubserver.QuestionPaths;
import stubserver.StubServer;

/** Asking by formula from the main screen: editor, grade and subject, the answer screen. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {
	/**
	 * Set at the start of each test; click and text both read the front screen through it.
	 */
	Host host;

	/**
	 * Runs the host for 200 ms after the click so that the screen or dialog it opens exists before
	 * the next findViewById.
	 */
	void click(int id) throws Exception {
		host.top().findViewById(id).performClick();
		host.run(200);
	}

	/**
	 * The id must name a TextView on the front screen; a missing view throws here rather than
	 * giving null.
	 */
	String text(int id) {
		return ((TextView) host.top().findViewById(id)).getText().toString();
	}

	/** Picks grade and subject in the dialog by their names, then presses item (confirm or cancel). */
	void gradeSubject(String grade, String subject, int item) throws Exception {
		// Both lists are scanned by each child's subject_name, and a child matching either the
		// grade or the subject name is clicked, whichever list it is in.
		click(R.id.ask_show_grade_subject);
		Dialog d = ShadowDialog.getLatestDialog();
		for (int list : new int[] { R.id.id_sel_grade, R.id.id_sel_sub }) {
			ViewGroup g = (ViewGroup) d.findViewById(list);
			for (int i = 0; i < g.getChildCount(); i++) {
				String name = ((TextView) g.getChildAt(i).findViewById(R.id.subject_name)).getText().toString();
				if (name.equals(grade) || name.equals(subject)) {
					g.getChildAt(i).performClick();
				}
			}
		}
		// item is R.id.item1 to confirm or R.id.item2 to cancel, as the tests pass them.
		d.findViewById(item).performClick();
		host.run(200);
	}

	/**
	 * Index 0 of the stub server's history is taken as the ask just sent.
	 */
	static QuestionPaths.Hist newest() throws Exception {
		return Host.server().paths(QuestionPaths.class).history.get(0);
	}

	@Test
	public void asksWithTheEditorAndGradeSubjectThenTheAnswerOpens() throws Exception {
		host = new Host();
		host.signedIn("asker", "pw123").findViewById(R.id.to_ask).performClick();
		host.run(300);
		// nothing written yet: nothing to send; the choice starts at the user's grade (none: 七年级) and 数学
		assertEquals(View.INVISIBLE, host.top().findViewById(R.id.ask_send).getVisibility());
		assertEquals("七年级", text(R.id.ask_grade_value));
		assertEquals("数学", text(R.id.ask_subject_value));
		click(R.id.ask_formula_button);
		// The panel opens with an empty expression on a first ask.
		assertEquals("", ((com.altania.jieti.panel.ViewPanelMath) host.top().findViewById(R.id.panel_math)).getExpression());
		for (String k : new String[] { "2", "x", "+", "3", "=", "1", "1" }) {
			FormulaEditorTest.keyOf(host.top(), k).performClick();
			host.run(50);
		}
		click(R.id.title_sure);
		assertTrue(host.top() instanceof ActivityAsk);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.ask_send).getVisibility());
		gradeSubject("高一", "物理", R.id.item1);
		assertEquals("高一", text(R.id.ask_grade_value));
		assertEquals("物理", text(R.id.ask_subject_value));

		click(R.id.ask_send);
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesOffice, 5000));
		// Worked codes for the check below: 高一 reaches the server as "10" and 物理 as "2".
		QuestionPaths.Hist h = newest();
		assertEquals("asker", h.user);
		assertEquals("2x+3=11", h.question.content);
		assertEquals("10", h.question.grade); // codes: grade index + 6, subject index + 1
		assertEquals("2", h.question.subject);
		assertEquals(1, h.type); // the bank knows it
		// The answer screen receives the history id as its "param" extra.
		assertEquals(String.valueOf(h.id), host.top().getIntent().getStringExtra("param"));
		// Gives the answer screen time to fill its title before the formula view is read.
		host.run(500);
		ViewMath question = (ViewMath) host.top().findViewById(R.id.id_title).findViewById(R.id.input_math);
		assertEquals("2x+3=11", question.getFormula());
	}

	@Test
	public void photoPartsGoUpFirstAndServerErrorsShowTheirText() throws Exception {
		host = new Host();
		host.signedIn("snapper", "pw123");
		// Four known bytes, so the upload can be compared byte for byte with what the media path
		// stored.
		File photo = File.createTempFile("ask", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4 });
		// a formula with a picture in it, shared into the app
		host.start(new Intent(Intent.ACTION_SEND).setType("text/plain").setClass(Host.app(), ActivityShareBy.class)
				.putExtra(Intent.EXTRA_TEXT, "\\photo{" + photo.getPath() + "}+1"));
		// The shared text opens the ask page directly, with no editor step.
		assertTrue(host.top() instanceof ActivityAsk);
		gradeSubject("高一", "化学", R.id.item1);
		gradeSubject("六年级", "生物", R.id.item2); // cancel keeps the choice
		assertEquals("化学", text(R.id.ask_subject_value));

		click(R.id.ask_send);
		assertTrue(host.until(() -> !(host.top() instanceof ActivityAsk), 5000));
		QuestionPaths.Hist h = newest();
		// The regex strips the \photo{...}+1 wrapper and keeps what was inside; after sending it
		// must be a URL on the stub server, which shows the picture went up before the question
		// did.
		String url = h.question.content.replaceAll("^\\\\photo\\{(.*)\\}\\+1$", "$1");
		assertTrue(h.question.content, url.startsWith(Host.server().baseUrl()));
		assertArrayEquals(Files.readAllBytes(photo.toPath()),
				Files.readAllBytes(Host.server().paths(MediaPaths.class).file(url).toPath()));
		// 化学 arrives as "3", subject index 2 plus 1, since the cancelled pick of 生物 left the
		// choice alone.
		assertEquals("3", h.question.subject);
		assertEquals(2, h.type); // unknown to the bank: the unsolved screen
		// Either screen may be on top, since the unsolved screen can open similar questions over
		// itself.
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesNoDeal || host.top() instanceof ActivitySimi, 3000));

		// the password changed on another device: the server's error text shows, the ask page stays
		Host.server().store.users.get("snapper").passwd = StubServer.md5("other");
		// Backs out of at most three screens until the ask page is in front again.
		for (int i = 0; i < 3 && !(host.top() instanceof ActivityAsk); i++) {
			click(R.id.title_back);
		}
		// History size before the refused send; the same size afterwards shows nothing was
		// recorded.
		int asked = Host.server().paths(QuestionPaths.class).history.size();
		click(R.id.ask_send);
		// Entry 2 of the app's server error texts is the one shown for this refusal, as for a
		// wrong password at login.
		String wrong = Host.app().getResources().getStringArray(R.array.remind_server_error_result)[2];
		assertTrue(host.until(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(host.top() instanceof ActivityAsk);
		assertEquals(asked, Host.server().paths(QuestionPaths.class).history.size());
	}
}
