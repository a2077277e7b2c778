/*
 * Shows short or long Toast messages. showShake pairs a long toast with a focus request and a
 * shake animation on a target view.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import chen.xiaowu.pub.AnimRes;

public class ToastUtil {

	public static void showShort(Context context,String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
	
	/**显示长提示，并让目标视图获得焦点后抖动*/
	public static void showShake(Context context,String s,View target){
		if(!TextUtils.isEmpty(s))showLong(context,s);
		if(target!=null){
			target.requestFocus();
			Animation shake = AnimationUtils.loadAnimation(context, AnimRes.anim_pub_shake);
			// Posting the ShakeTask runs the animation on a later pass of this thread's message
			// queue rather than inside this call.
			new Handler().post(new ShakeTask(target,shake));
		}
	}
	
	public static void showLong(Context context,String s){
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
}
