package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.layout.MathParser;
import com.altania.jieti.panel.ViewPanelMath;
import com.altania.jieti.view.ViewListMathShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The formula editor (ActivityPanel) and formulas drawn in lists. */
@RunWith(RobolectricTestRunner.class)
public class FormulaEditorTest {
	static final int[] TABS = { R.id.panel_123, R.id.panel_abc, R.id.panel_formula, R.id.panel_greece, R.id.panel_symbol };
	static final String CASES2 = "\\left\\{\\begin{array}{c}\\\\{}\\\\{}\\end{array}\\right.";
	Host host;

	static View tagged(View v, Object tag) {
		if (tag.equals(v.getTag()) && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = tagged(((ViewGroup) v).getChildAt(i), tag);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The key of the editor's panels with this tag, switching tabs until it shows, as a user would. */
	static View keyOf(Activity a, String tag) {
		View key = tagged(a.findViewById(R.id.add_sub_panel), tag);
		for (int i = 0; key == null && i < TABS.length; i++) {
			a.findViewById(TABS[i]).performClick();
			key = tagged(a.findViewById(R.id.add_sub_panel), tag);
		}
		return key;
	}

	void keys(String... tags) throws Exception {
		for (String t : tags) {
			keyOf(host.top(), t).performClick();
			host.run(50);
		}
	}

	void click(int id) throws Exception {
		host.top().findViewById(id).performClick();
		host.run(100);
	}

	/** From the program's start: main screen -> ask page -> formula editor. */
	void openEditor() throws Exception {
		host = new Host();
		host.signedIn("writer", "pw1");
		host.top().findViewById(R.id.to_ask).performClick();
		host.run(300);
		click(R.id.ask_formula_button);
		assertTrue(host.top() instanceof ActivityPanel);
	}

	String formula() {
		return ((ViewPanelMath) host.top().findViewById(R.id.panel_math)).getExpression();
	}

	ViewMathEdit edit(View in) {
		return (ViewMathEdit) in.findViewById(com.altania.formula.R.id.com_altania_formula_math_edit_view_math_edit);
	}

	/** The caret (or selection) in the editor's own coordinates. */
	RectF caret() {
		return edit(host.top().getWindow().getDecorView()).getSelectionRect();
	}

	void touch(View v, float x, float y, int holdMs) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		host.run(holdMs);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
		host.run(200);
	}

	void tap(float x, float y) throws Exception {
		touch(edit(host.top().getWindow().getDecorView()), x, y, 50);
	}

	@Test
	public void writesAFormulaAndConfirmGivesItToTheAskPage() throws Exception {
		openEditor();
		keys("2", "\\frac{}{}", "π");
		RectF numerator = caret();
		tap(numerator.left, numerator.bottom + 15); // into the denominator
		keys("3");
		assertEquals("2\\frac{π}{3}", formula());
		click(R.id.title_sure);

		Activity ask = host.top();
		assertTrue(ask instanceof ActivityAsk);
		assertEquals("2\\frac{π}{3}", ((ViewListMathShow) ask.findViewById(R.id.ask_formula_value)).getFormula());
		// editing again starts from the formula shown; the history tab lists the confirmed one first
		click(R.id.ask_formula_button);
		assertEquals("2\\frac{π}{3}", formula());
		click(R.id.panel_editrecord);
		View row = tagged(host.top().findViewById(R.id.add_sub_panel), "2\\frac{π}{3}");
		assertEquals(0, ((ListView) row.getParent()).getPositionForView(row));
		assertEquals("2\\frac{π}{3}", ((ViewMath) row.findViewById(R.id.item_math)).getFormula());
		row.performClick(); // a tapped row goes into the editor at the caret
		host.run(100);
		assertEquals("2\\frac{π}{3}2\\frac{π}{3}", formula());
		// back leaves the ask page as it was
		click(R.id.panel_123);
		keys("5");
		click(R.id.title_back);
		assertEquals("2\\frac{π}{3}", ((ViewListMathShow) ask.findViewById(R.id.ask_formula_value)).getFormula());
	}

	@Test
	public void templatesTakeTheCaretToTheirFirstSlotAndDeleteLeavesThem() throws Exception {
		openEditor();
		String[][] cases = { { "\\frac{}{}", "\\frac{1}{}" }, { "{}^{}", "{1}^{}" }, { "{}_{}", "{1}_{}" },
				{ "{}_{}^{}", "{1}_{}^{}" }, { "\\sqrt{}", "\\sqrt{1}" }, { "\\sqrt[]{}", "\\sqrt[]{1}" },
				{ "\\int_{}^{}{}", "\\int_{1}^{}{}" }, { "\\sum_{}^{}{}", "\\sum_{1}^{}{}" }, { "\\lim_{}{}", "\\lim_{1}{}" },
				{ "\\log_{}{}", "\\log_{1}{}" }, { "\\overrightarrow{}", "\\overrightarrow{1}" },
				{ "\\overset{.}{}", "\\overset{.}{1}" }, { "\\overline{}", "\\overline{1}" },
				{ "\\underline{}", "\\underline{1}" }, { "\\widehat{}", "\\widehat{1}" },
				{ CASES2, "\\left\\{\\begin{array}{c}\\\\{1}\\\\{}\\end{array}\\right." } };
		for (String[] c : cases) {
			click(R.id.panel_clear);
			keys("a", c[0], "1");
			assertEquals(c[0], "a" + c[1], formula());
			click(R.id.panel_delete); // the 1
			click(R.id.panel_delete); // at the start of its slot: the empty structure goes
			assertEquals(c[0], "a", formula());
		}
		// a structure that holds something stays: the caret steps out in front of it
		click(R.id.panel_clear);
		keys("a", "\\frac{}{}", "1");
		RectF numerator = caret();
		tap(numerator.left, numerator.bottom + 15);
		click(R.id.panel_delete);
		keys("≥");
		assertEquals("a≥\\frac{1}{}", formula());
		// enter and space are text; the caret at the start of the document deletes nothing
		click(R.id.panel_enter);
		click(R.id.panel_space);
		assertEquals("a≥\n \\frac{1}{}", formula());
		tap(0, 0);
		click(R.id.panel_delete);
		keys("c");
		assertEquals("ca≥\n \\frac{1}{}", formula());
	}

	@Test
	public void selectionMenuHandlesAndTheSystemKeyboard() throws Exception {
		openEditor();
		keys("1", "2", "+", "3");
		View math = host.top().findViewById(com.altania.formula.R.id.input_math);
		ClipboardManager clip = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);

		// long press: the caret goes there and the menu opens; "select" takes the node before the caret
		touch(edit(math), 300, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_select);
		assertEquals("3", edit(math).getFormulaText());
		// dragging the left handle to the far left takes in everything up to the start
		View left = math.findViewById(com.altania.formula.R.id.com_altania_formula_math_edit_left);
		long t = SystemClock.uptimeMillis();
		left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		left.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -500, 80, 0));
		left.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, -500, 80, 0));
		host.run(100);
		assertEquals("12+3", edit(math).getFormulaText());
		click(com.altania.formula.R.id.com_altania_formula_math_edit_copy);
		assertEquals("12+3", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(View.INVISIBLE, math.findViewById(com.altania.formula.R.id.com_altania_formula_math_edit_view_math_select).getVisibility());

		// select all, then paste at the caret from the menu
		touch(edit(math), 0, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_select_all);
		assertEquals("12+3", edit(math).getFormulaText());
		tap(0, caret().top + 5);
		touch(edit(math), 0, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_paste_before);
		assertEquals("12+312+3", formula());

		// the keyboard key opens the system keyboard, whose text and keys go in at the caret
		click(R.id.panel_equal);
		assertEquals(View.GONE, host.top().findViewById(R.id.change).getVisibility());
		InputConnection ic = math.onCreateInputConnection(new EditorInfo());
		ic.commitText("x", 1);
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("12+3x12+3", formula());
		click(R.id.panel_equal);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.change).getVisibility());

		// cut, paste and delete over a selection take the selected part away
		touch(edit(math), 300, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_select);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_cut);
		assertEquals("3", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("12+3x12+", formula());
		touch(edit(math), 300, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_select);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_paste);
		assertEquals("12+3x123", formula());
		touch(edit(math), 300, caret().top + 5, 1000);
		click(com.altania.formula.R.id.com_altania_formula_math_edit_select);
		click(R.id.panel_delete);
		assertEquals("12+3x12", formula());
		click(R.id.panel_delete); // no selection: the node before the caret
		assertEquals("12+3x1", formula());
	}

	@Test
	public void parserReadsBackWhatItWrites() throws Exception {
		String[] all = { "\\sqrt[3]{\\frac{{x}_{1}^{2}}{\\sqrt{y}}}+\\int_{0}^{1}{{x}^{2}dx}",
				"\\sum_{i=1}^{n}{{a}_{i}}\\lim_{x→0}{\\frac{sinx}{x}}\\log_{2}{8}",
				"\\overrightarrow{AB}\\overset{.}{3}\\overline{xy}\\underline{z}\\widehat{AB}",
				"\\left\\{\\begin{array}{c}\\\\{\\frac{1}{2}}\\\\{{x}^{2}}\\\\{}\\end{array}\\right.",
				"{\\frac{}{}}^{{}_{}}\\sqrt[]{}\\int_{}^{}{}\\photo{/a/b.jpg}x\n{x}^{2}{y}_{1}^{3}",
				// not a structure: kept as text, character by character
				"a{b}c\\frac{1}{2", "\\int_{a}^{b}", "\\alpha" };
		for (String s : all) {
			assertEquals(s, MathParser.toLatex(MathParser.createRoot(s, null)));
		}
		assertEquals(15, MathParser.createRoot("a{b}c\\frac{1}{2", null).children.size());
	}

	@Test
	public void formulasDrawnInListsTakeTheirHeight() throws Exception {
		openEditor();
		keys("1");
		click(R.id.title_sure);
		View shown = host.top().findViewById(R.id.ask_formula_value);
		int oneLine = edit(shown).getHeight();
		click(R.id.ask_formula_button);
		click(R.id.panel_clear);
		keys("\\frac{}{}", "\\frac{}{}", "1");
		click(R.id.title_sure);
		// the ask page shows only the newest formula, its row as tall as the formula
		assertEquals("\\frac{\\frac{1}{}}{}", ((ViewListMathShow) shown).getFormula());
		assertTrue(edit(shown).getHeight() > 2 * oneLine);
	}
}
