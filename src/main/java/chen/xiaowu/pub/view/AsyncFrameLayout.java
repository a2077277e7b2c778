/*
 * FrameLayout base whose constructors store the context, let subclasses read XML attributes, and
 * then build their views. Messages handled by its private handler arrive in onMessage.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AsyncFrameLayout extends FrameLayout {

	public Context context;
	Object data = null;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the layout, so
	 * onMessage runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new AsyncFrameHandler(this);

	public AsyncFrameLayout(Context context) {
		super(context);
		this.context = context;
		this.initView();
	}

	public AsyncFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read before initView, so attribute values are ready when views are built.
		// The one-argument constructor has no attributes and skips this step.
		this.initAttributes(attrs);
		this.initView();
	}

	public AsyncFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initAttributes(attrs);
		this.initView();
	}

	/**
	 * Empty hook that subclasses override to read their XML attributes.
	 */
	public void initAttributes(AttributeSet attrs) {
	};

	public abstract void initView();

	/**
	 * 每次调用sendMessage或sendEmptyMessage方式，操作handler传递消息后，会进入这个方法
	 */
	public void onMessage(int what, Object obj) {
	};
}
