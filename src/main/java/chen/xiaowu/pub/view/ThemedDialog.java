/*
 * Title-less Dialog in the standard dialog style. Its constructor calls initView, where subclasses
 * build their content from a layout id or a ready-made view.
 */
package chen.xiaowu.pub.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import chen.xiaowu.pub.StyleRes;

public abstract class ThemedDialog extends Dialog {

	public Context context;

	public ThemedDialog(Context context) {
		super(context, StyleRes.dialog_style_pub);
		// The feature must be requested before any content is set, so it comes before initView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.initView();
	}
	
	public abstract void initView();
	
	public void setLayout(int id) {
		getWindow().setContentView(id);
	}
	
	public void setLayoutView(View v) {
		getWindow().setContentView(v);
	}
}
