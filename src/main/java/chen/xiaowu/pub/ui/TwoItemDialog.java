/*
 * Shows a themed dialog with a title and two clickable items, and forwards their clicks to a
 * TwoItemDialogListener. initView inflates the layout and wires both items. The setters write into
 * views of that layout and return this so calls can be chained.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.view.ThemedDialog;

public class TwoItemDialog extends ThemedDialog implements View.OnClickListener {
	
	TwoItemDialogListener listener;

	public TwoItemDialog(Context context) {
		super(context);
	}
	
	/**
	 * Looks up all three string resource ids through the context before delegating to setContent.
	 */
	public TwoItemDialog setTexts(int title,int item1,int item2){
		this.setContent(context.getResources().getString(title), context.getResources()
				.getString(item1), context.getResources()
				.getString(item2));
		return this;
	}
	
	public TwoItemDialog setListener(TwoItemDialogListener lis){
		listener=lis;
		return this;
	}
	
	public TwoItemDialog setContent(String title,String item1,String item2){
		((TextView)this.findViewById(IdRes.id_pub_text_title)).setText(title);
		((TextView)this.findViewById(IdRes.id_pub_text_item1)).setText(item1);
		((TextView)this.findViewById(IdRes.id_pub_text_item2)).setText(item2);
		return this;
	}

	@Override
	public void initView() {
		this.setLayout(LayoutRes.dialog_pub_two_item);
		this.findViewById(IdRes.id_pub_item1).setOnClickListener(this);
		this.findViewById(IdRes.id_pub_item2).setOnClickListener(this);
	}

	/**
	 * Identity comparison picks the item. Clicks are ignored until a listener is set.
	 */
	public void onClick(View v) {
		if(listener!=null)
			if(v == this.findViewById(IdRes.id_pub_item1))listener.onItem1Click();
			else if(v == this.findViewById(IdRes.id_pub_item2))listener.onItem2Click();
	}

}
