/*
 * Shows a themed dialog with a title, two clickable items and a ViewTextSlide of choices, and
 * forwards item clicks to a SelectDialogListener. initView inflates the layout and finds the
 * slider, so setTexts, setContent and getSelected depend on it having run. The setters return this
 * for chaining.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.view.ThemedDialog;
import chen.xiaowu.pub.view.ViewTextSlide;

public class SelectDialog extends ThemedDialog implements View.OnClickListener {

	ViewTextSlide slider;

	SelectDialogListener listener;

	public SelectDialog(Context context) {
		super(context);
	}

	/**
	 * Only the title and the item labels are resource ids. The choice texts are passed through
	 * unchanged.
	 */
	public SelectDialog setTexts(int title, int item1, int item2,
			String[] texts) {
		this.setContent(context.getResources().getString(title), context
				.getResources().getString(item1), context.getResources()
				.getString(item2), texts);
		return this;
	}

	public SelectDialog setListener(SelectDialogListener lis) {
		this.listener = lis;
		return this;
	}

	public SelectDialog setContent(String title, String item1, String item2,
			String[] texts) {
		((TextView) this.findViewById(IdRes.id_pub_text_title)).setText(title);
		((TextView) this.findViewById(IdRes.id_pub_text_item1)).setText(item1);
		((TextView) this.findViewById(IdRes.id_pub_text_item2)).setText(item2);
		slider.setTexts(texts);
		return this;
	}

	@Override
	public void initView() {
		this.setLayout(LayoutRes.dialog_pub_select);
		slider = (ViewTextSlide) this.findViewById(IdRes.id_pub_text_slide);
		this.findViewById(IdRes.id_pub_item1).setOnClickListener(this);
		this.findViewById(IdRes.id_pub_item2).setOnClickListener(this);
	}
	
	/**获得选择项文本*/
	public String getSelected(){
		return slider.getSelectedText();
	}

	/**
	 * Compares the clicked view by identity with the two item views. Nothing happens while no
	 * listener is set.
	 */
	public void onClick(View v) {
		if (listener != null)
			if (v == this.findViewById(IdRes.id_pub_item1))
				listener.onItem1Click();
			else if (v == this.findViewById(IdRes.id_pub_item2))
				listener.onItem2Click();
	}

}
