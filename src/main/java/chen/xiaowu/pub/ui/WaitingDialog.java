/*
 * Light dialog showing a waiting layout with an optional message line. postMessage queues the text
 * on a WaitingHandler, which then calls showMessage on the thread that built the dialog.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.view.LightDialog;

public class WaitingDialog extends LightDialog {
	
	Handler handler = new WaitingHandler(this);

	public WaitingDialog(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		this.setLayout(LayoutRes.dialog_pub_waiting);
	}
	
	/**设置显示的文本*/
	public void showMessage(String message){
		// A null or empty message hides the line instead of showing blank text.
		if(message == null || message.length() == 0){
			this.findViewById(IdRes.id_pub_show_msg).setVisibility(View.GONE);
		}
		else{
			this.findViewById(IdRes.id_pub_show_msg).setVisibility(View.VISIBLE);
			((TextView)this.findViewById(IdRes.id_pub_show_msg)).setText(message);
		}
	}
	
	public void postMessage(String message) {
		Message m=new Message();
		m.obj=message;
		handler.sendMessage(m);
	}

}
