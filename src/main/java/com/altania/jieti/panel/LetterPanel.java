/*
 * Letter keyboard sub-panel with a case mode. The case key flips the mode, relabels itself and
 * rewrites the label and tag of each single-letter key. Any other key inserts its tag through the
 * parent panel. Because tags are rewritten, later presses insert letters in the current case.
 */
package com.altania.jieti.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.R;

public class LetterPanel extends SubPanel {

	/**
	 * Starts lowercase and is flipped only by the case key.
	 */
	boolean uppercase = false;

	public LetterPanel(Context context) {
		super(context);
	}

	// Walks the view tree and switches the case of every single-letter key.
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private void setClickListeners(View view) {

		// Being private, this does not override SubPanel's method of the same name, so the base
		// initView still registers clicks. A key here is a RelativeLayout whose single child is a
		// TextView.
		if (view instanceof RelativeLayout && ((ViewGroup) view).getChildCount() == 1
				&& ((ViewGroup) view).getChildAt(0) instanceof TextView) {

			String letter = (String) ((ViewGroup) view).getTag();

			// Only one-character tags change: in uppercase mode, a key tagged "q" gets text and
			// tag "Q".
			if (letter != null && !letter.isEmpty() && letter.length() == 1) {
				String toShow;

				if (uppercase)
					toShow = letter.toUpperCase();
				else
					toShow = letter.toLowerCase();

				((TextView) ((ViewGroup) view).getChildAt(0)).setText(toShow);
				((ViewGroup) view).setTag(toShow);
			}
		}

		for (int i = 0; i < EMPTY_STATE_SET.length; i++) {
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setClickListeners(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Override
	public void onKeyPressed(View v) {
		String text = null;

		switch (v.getId()) {
		case R.id.panel_item_ABC:
			// text stays null for the case key, so pressing it inserts nothing.
			uppercase = !uppercase;

			if (uppercase) {
				((TextView) ((ViewGroup) v).getChildAt(0)).setText("小写");
			} else {
				((TextView) ((ViewGroup) v).getChildAt(0)).setText("大写");
			}

			// Modify all the buttons to reflect uppercase/lowercase
			setClickListeners(this);
			break;
		default:
			text = (String) v.getTag();
			break;
		}

		if (text != null && panel != null) {
			panel.inputText(text);
		}
	}

	@Override
	public void inflateLayout() {
		Log.d("test", "abc IniView2");
		View layout = Utils.inflateView(context, R.layout.view_panel_abc, this);
		int childcount = ((ViewGroup) layout).getChildCount();
		Log.d("test", "abc Down" + childcount);
	}
}
