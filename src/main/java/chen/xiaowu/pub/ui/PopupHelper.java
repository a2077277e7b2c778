/*
 * Wraps a PopupWindow built from a given layout and size, configured once in the constructor.
 * Callers reach the window through getPopup to show it.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import chen.xiaowu.pub.StyleRes;

public class PopupHelper {
	
	PopupWindow popup=null;

	public PopupHelper(Context context,View layout,int w,int h) {
		// 创建 popupwindow
		popup = new PopupWindow(layout, w, h);
		configure();
	}
	
	public void configure(){

		// 设置 popupwindow 可点击
		popup.setBackgroundDrawable(new BitmapDrawable());
		// 设置 popupwindow 外可点击
		popup.setOutsideTouchable(true);
		// 软键盘弹出时调整窗体大小
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Focus lets views inside the popup, such as text fields, receive keyboard input.
		popup.setFocusable(true);

		popup.setAnimationStyle(StyleRes.anim_pub_pop_translate);
	}
	
	public PopupWindow getPopup(){
		return popup;
	}

}
