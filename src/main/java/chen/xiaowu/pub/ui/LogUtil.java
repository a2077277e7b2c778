/*
 * Writes any values as one debug log line under TAG, each followed by a space.
 */
package chen.xiaowu.pub.ui;

import android.util.Log;

public class LogUtil {
	
	/**日志标签*/
	public static String TAG = "xw";
	
	public static void log(Object... text){
		String s = "";
		for(int i=0;i < text.length;i++){s += text[i] + " ";}
		Log.d(TAG, s);
	}
}
