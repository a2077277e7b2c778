/*
 * Title-less Dialog in the light dialog style. The constructor calls initView, so subclasses build
 * their content there, for example with setLayout.
 */
package chen.xiaowu.pub.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import chen.xiaowu.pub.StyleRes;

public abstract class LightDialog extends Dialog {

	public Context context;

	public LightDialog(Context context) {
		super(context, StyleRes.dialog_style_light_pub);
		// The window feature must be requested before content is set, which is why it comes before
		// initView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.initView();
	}
	
	public abstract void initView();
	
	public void setLayout(int id) {
		getWindow().setContentView(id);
	}
}
