package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list view that is pulled like an elastic at its top and bottom ends and slides back when
 * released. Subclasses may set their adapter in initAdapter() and rebuild their rows in
 * updateView(), which refresh() calls.
 */
public class ViewListElastic extends ListView {
	public Context context;
	// Bounds before the pull; empty when the list is not pulled
	Rect restoreRect = new Rect();
	// False while the slide back runs
	boolean animationFinished = true;
	// Cleared by ElasticScrollListener whenever the rows scroll
	boolean notScrolled = true;
	// Touch position of the last event, -1 when no gesture is in progress
	private float touchStartY = -1;

	public ViewListElastic(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ViewListElastic(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setCacheColorHint(0);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(new ElasticScrollListener(this));
		initAdapter();
	}

	/**
	 * Hook called from the constructor; subclasses set their adapter here.
	 */
	public void initAdapter() {
	}

	/**
	 * Redraws the rows from the current data.
	 */
	public void refresh() {
		updateView();
	}

	/**
	 * Hook called by refresh(); tells the adapter its data changed.
	 */
	public void updateView() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof BaseAdapter)
			((BaseAdapter) adapter).notifyDataSetChanged();
	}

	/**
	 * Called when a load has finished: shows the new rows and lets a pulled list slide back.
	 */
	public void onLoadComplete() {
		refresh();
		if (!restoreRect.isEmpty() && animationFinished)
			restoreContent();
	}

	/**
	 * Slides the list back to restoreRect; ElasticAnimationListener lays it out there at the end.
	 */
	void restoreContent() {
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				restoreRect.top - getTop());
		animation.setDuration(200);
		animation.setAnimationListener(new ElasticAnimationListener(this));
		startAnimation(animation);
	}

	// The first row is fully shown at the top
	private boolean isAtTop() {
		if (getChildCount() == 0)
			return true;
		return getFirstVisiblePosition() == 0
				&& getChildAt(0).getTop() >= getListPaddingTop();
	}

	// The last row is fully shown at the bottom
	private boolean isAtBottom() {
		if (getChildCount() == 0)
			return true;
		return getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight()
						- getListPaddingBottom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY == -1 || !animationFinished) {
				touchStartY = event.getY();
				break;
			}
			float y = event.getY();
			// The list is pulled at half the finger distance.
			int deltaY = (int) (y - touchStartY) / 2;
			touchStartY = y;
			if (!restoreRect.isEmpty()) {
				// Already pulled: follow the finger, but never past the start position.
				int top = getTop() + deltaY;
				if ((getTop() > restoreRect.top && top < restoreRect.top)
						|| (getTop() < restoreRect.top && top > restoreRect.top))
					top = restoreRect.top;
				layout(getLeft(), top, getRight(), top + restoreRect.height());
				if (top == restoreRect.top)
					restoreRect.setEmpty();
				return true;
			}
			// Let the rows scroll first; pull only when they could not move.
			notScrolled = true;
			boolean handled = super.onTouchEvent(event);
			if (notScrolled && deltaY != 0
					&& ((deltaY > 0 && isAtTop()) || (deltaY < 0 && isAtBottom()))) {
				restoreRect.set(getLeft(), getTop(), getRight(), getBottom());
				layout(getLeft(), getTop() + deltaY, getRight(), getBottom() + deltaY);
			}
			return handled;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchStartY = -1;
			if (!restoreRect.isEmpty() && animationFinished)
				restoreContent();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
