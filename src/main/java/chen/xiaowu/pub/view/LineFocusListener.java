/*
 * Copies focus changes onto the line's ViewLineEditText by passing hasFocus to setLineFocused,
 * whichever view the listener is attached to.
 */
package chen.xiaowu.pub.view;

import android.view.View;

import chen.xiaowu.pub.IdRes;

class LineFocusListener implements View.OnFocusChangeListener {
	final ViewEditLine line;

	LineFocusListener(ViewEditLine line) {
		this.line = line;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		ViewLineEditText e = (ViewLineEditText) line.findViewById(IdRes.id_pub_line_edit);
		e.setLineFocused(hasFocus);
	}
}
