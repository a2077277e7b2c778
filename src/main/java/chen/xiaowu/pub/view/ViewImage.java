/*
 * An ImageView that fetches its picture by URL through ImageLoader. Loaded bitmaps arrive in
 * onBitmapLoaded and are passed on to ImageHandler as a message that carries the bitmap, with what
 * set to 1024.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import chen.xiaowu.pub.image.BitmapCallback;
import chen.xiaowu.pub.image.ImageLoader;

public class ViewImage extends ImageView implements BitmapCallback{
	Handler handler = new ImageHandler(this);
	public ViewImage(Context context) {
		super(context);
	}
	
	public ViewImage(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ViewImage(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle);

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Message message = new Message();
		message.obj = bitmap;
		message.what = 1024;
		handler.sendMessage(message);
	}

	@SuppressLint("NewApi")
	public void loadUrl(String url) {
		
		// A null or empty URL is ignored, so the current image stays.
		if(url!=null&&!url.isEmpty()){
			ImageLoader.load(url, this);
		}
		
	}

	
}
