/*
 * Shows a themed dialog with a title, two clickable items and a ViewEditLine input, and forwards
 * item clicks to an EditDialogListener. initView inflates the layout and looks up the edit line,
 * so the setters and getInput, which all touch those views, work only after it has run. Each
 * setter returns this so calls can be chained.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.view.ThemedDialog;
import chen.xiaowu.pub.view.ViewEditLine;

public class EditDialog extends ThemedDialog implements View.OnClickListener {
	
	ViewEditLine editLine;
	
	EditDialogListener listener;

	public EditDialog(Context context) {
		super(context);
	}
	
	/**
	 * Resolves the four string resource ids through the context and passes them, with tag
	 * unchanged, to setContent.
	 */
	public EditDialog setTexts(int title,int item1,int item2,int hint,int tag){
		this.setContent(context.getResources().getString(title), context.getResources()
				.getString(item1), context.getResources()
				.getString(item2), context.getResources()
				.getString(hint),tag);
		return this;
	}
	
	public EditDialog setListener(EditDialogListener lis){
		listener=lis;
		return this;
	}
	
	public EditDialog setEditHint(String hint){
		this.editLine.setEditText(hint);
		return this;
	}
	
	public EditDialog setContent(String title,String item1,String item2,String hint,int tag){
		((TextView)this.findViewById(IdRes.id_pub_text_title)).setText(title);
		((TextView)this.findViewById(IdRes.id_pub_text_item1)).setText(item1);
		((TextView)this.findViewById(IdRes.id_pub_text_item2)).setText(item2);
		editLine.setTitleAndTag(hint, tag);
		return this;
	}

	@Override
	public void initView() {
		this.setLayout(LayoutRes.dialog_pub_edit);
		editLine=(ViewEditLine) this.findViewById(IdRes.id_pub_edit_line);
		this.findViewById(IdRes.id_pub_item1).setOnClickListener(this);
		this.findViewById(IdRes.id_pub_item2).setOnClickListener(this);
	}
	
	public String getInput(){
		return editLine.getInputText();
	}

	/**
	 * Picks the item by comparing the clicked view's identity with the two item views. Clicks are
	 * dropped while no listener is set.
	 */
	public void onClick(View v) {
		if(listener!=null)
			if(v == this.findViewById(IdRes.id_pub_item1))listener.onItem1Click();
			else if(v == this.findViewById(IdRes.id_pub_item2))listener.onItem2Click();
	}

}
