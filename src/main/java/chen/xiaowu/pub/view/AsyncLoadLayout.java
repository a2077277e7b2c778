/*
 * RelativeLayout base that builds its views and then starts an asynchronous load straight away.
 * AsyncLoadTask shows a LoadingView, calls loadInBackground off the main thread, keeps the first
 * result element as data, removes the loader, and hands the whole array to onDataLoaded. The
 * loading flag stays true from the start of the task until after onDataLoaded returns.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 这是一个基类，用于做视图异步加载数据实现。
 */
public abstract class AsyncLoadLayout extends RelativeLayout {

	public boolean loading = false;
	public Context context;
	Object data = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new AsyncLoadHandler(this);

	public AsyncLoadLayout(Context context) {
		super(context);
		this.context = context;
		// initView runs inside this constructor, before any subclass field initialisers, so
		// subclasses must not rely on those fields in initView.
		this.initView();
		load();
	}

	public AsyncLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initView();
		load();
	}

	public AsyncLoadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initView();
		load();
	}

	public abstract void initView();

	/**
	 * Runs on a background thread. Element 0 of a non-null result becomes data; a null result
	 * leaves data unchanged.
	 */
	public abstract Object[] loadInBackground();

	/**
	 * 异步加载数据，加载期间显示LoadingView
	 */
	public void load() {
		// Each call makes a new task and a new LoadingView. The empty Integer array is the task's
		// parameter list.
		new AsyncLoadTask(this, new LoadingView(context)).execute(new Integer[0]);
	};

	/**
	 * 每次调用sendMessage或sendEmptyMessage方式，操作handler传递消息后，会进入这个方法
	 */
	public void onMessage(int what, Object obj) {
	};

	public void setData(Object obj) {
		this.data = obj;
	};

	/**
	 * Called on the main thread after the loading view is removed, with null if loadInBackground
	 * returned null.
	 */
	public abstract void onDataLoaded(Object[] ret);

	public Object getData() {
		return this.data;
	}

	public boolean isLoading() {
		return this.loading;
	}

	public void setLoading(boolean b) {
		this.loading = b;
	}
}
