/*
 * Abstract RelativeLayout for a panel that slides between progress 0 and 1. Touches on the chosen
 * touch view go to onTouch, which settles the slide on release and feeds a GestureDetector whose
 * listener drags, flings or taps. Every progress change goes through the SlideSwitchAnimator,
 * which calls onProgress for each value and calls the listener and onSlideChanged on refresh. The
 * handler applies Float values posted with code 1 on the UI thread, and bounds records the
 * parent's size from the first measure.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SlideSwitchLayout extends RelativeLayout implements View.OnTouchListener {

	public Context context;
	@SuppressLint("HandlerLeak")
	public Handler handler = new SlideSwitchHandler(this);
	public ProgressAnimator animator;
	View touchView = null;
	OnSlideValueListener listener;
	/**
	 * Holds the SlideSwitchLayouts added through addChild.
	 */
	List children = new ArrayList();
	GestureDetector detector;
	SlideSwitchGestureListener gestureListener;
	/**
	 * Stays zero-sized until updateBounds copies the parent's size into it, or addChild adopts a
	 * child's bounds.
	 */
	public RectF bounds = new RectF(0, 0, 0, 0);
	/**
	 * When true, the layout becomes INVISIBLE at progress 0.
	 */
	boolean autoHide = true;
	/**
	 * Shown only at progress 0; touching it animates progress back to 1.
	 */
	public View secondaryView = null;
	int mode = MODE_HORIZONTAL_NEG;
	/**
	 * In these constants the sign sets which fling direction opens the panel, and a negative or
	 * zero value means horizontal.
	 */
	public static int MODE_HORIZONTAL_POS = -1;
	public static int MODE_VERTICAL_POS = 1;
	public static int MODE_HORIZONTAL_NEG = -2;
	public static int MODE_VERTICAL_NEG = 2;
	/**
	 * Last raw coordinate along the mode's axis, written by the gesture listener on down and
	 * scroll.
	 */
	float lastTouch = 0;

	public SlideSwitchLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// initView runs before initComponents, so animator and detector are still null inside
		// initView, and calling progress methods there would fail.
		this.initView();
		initComponents();
	}

	public SlideSwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initView();
		initComponents();
	}

	public SlideSwitchLayout(Context context) {
		super(context);
		this.context = context;
		this.initView();
		initComponents();
	}
	
	private void initComponents() {
		gestureListener = new SlideSwitchGestureListener(this);
		detector = new GestureDetector(gestureListener);
		// Progress starts at 1.
		animator = new SlideSwitchAnimator(this, this).setProgress(1);
	}

	private void updateBounds() {
		// Bounds are filled only while they are zero-width, so later parent resizes do not update
		// them. The parent must be a ViewGroup.
		if (bounds.right - bounds.left == 0) {
			ViewGroup v = (ViewGroup) getParent();
			bounds.left = 0;
			bounds.right = v.getWidth();
			bounds.top = 0;
			bounds.bottom = v.getHeight();
			Log.d("test", bounds.left + " " + bounds.right + " " + bounds.top + " " + bounds.bottom+ " " + this.getClass());
		}
	}
	
	public SlideSwitchLayout setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
		return this;
	}
	
	public abstract void initView();

	public abstract void onProgress(float p);

	public void animateTo(float begin, float end) {
		animator.animateTo(begin, end);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchView(View v) {
		// A touch view must be set before touches arrive, because onTouch and the gesture listener
		// call setPressed on it.
		touchView = v;
		touchView.setOnTouchListener(this);
	}

	public void addChild(SlideSwitchLayout v) {
		// When this layout has no right edge yet, it takes the child's RectF object itself, not a
		// copy, so both share later changes.
		if (bounds.right == 0) {
			bounds = v.bounds;
		}
		children.add(v);
	}

	public void setListener(OnSlideValueListener l) {
		listener = l;
	}

	public List getChildren() {
		return children;
	}

	public abstract void onSlideChanged(float d);

	public void setSecondaryView(View v) {
		secondaryView = v;
		secondaryView.setOnTouchListener(this);
	}

	public float getProgress() {
		return animator.getProgress();
	}

	/**
	 * 设置总的进度
	 */
	public void setProgress(float progress) {
		// Sets the value without animating, then runs refresh for visibility and callbacks.
		animator.setProgress(progress);
		animator.refresh();
	}

	public void setOffset(float offset) {
		this.animator.setAndRefresh(offset);
	}

	public void dragBy(float x) {
		// Passes the raw pixel change to the animator's applyProgress.
		animator.applyProgress(x);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Bounds are captured once measuring has given the parent its size.
		updateBounds();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		updateBounds();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouch(View p, MotionEvent e) {
		// The secondary view consumes all of its events, and only ACTION_DOWN acts on them.
		if (secondaryView == p) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				animateTo(animator.getProgress(), 1);
			}
			return true;
		}

		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			touchView.setPressed(false);
			// Release below 0.8 snaps to 0, otherwise to 1: 0.75 goes to 0 and 0.85 goes to 1. The
			// detector sees the same ACTION_UP afterwards, so a fling or tap then issues its own
			// animateTo after this one.
			if (animator.getProgress() < 0.8f) {
				animateTo(animator.getProgress(), 0);
			} else {
				animateTo(animator.getProgress(), 1);
			}
			break;
		}
		return detector.onTouchEvent(e);
	}
}
