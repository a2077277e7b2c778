/*
 * Shows how much length is left in a counter TextView while text is typed. The limit is the
 * numeric string tag on the line's id_pub_show view, and Utils.byteLength of the new text is
 * subtracted from it.
 */
package chen.xiaowu.pub.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.util.Utils;

class CountTextWatcher implements TextWatcher {

	private final TextView counter;
	final ViewEditLine line;

	CountTextWatcher(ViewEditLine line, TextView counter) {
		this.line = line;
		this.counter = counter;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence chars, int arg1, int arg2, int arg3) {
		// Nothing is computed while the counter is GONE.
		if (counter.getVisibility() != View.GONE) {
			// The tag must be a numeric string. For example, a tag of "140" with a byteLength of
			// 10 shows "130".
			counter.setText("" + (Integer.valueOf((String) line.findViewById(IdRes.id_pub_show).getTag())
					- Utils.byteLength(chars.toString())));
		}
	}
}
