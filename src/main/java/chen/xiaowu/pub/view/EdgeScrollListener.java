package chen.xiaowu.pub.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import chen.xiaowu.pub.DimenRes;

/**
 * Pull layout that hosts a list view with a pullable header and footer.
 */
public class EdgeScrollListener extends BidirectionalPullLayout implements
		AbsListView.OnScrollListener {
	// Listen for view slide event
	EdgeListener edgeListener;
	// The list view sliding in top and bottom of the screen
	public AbstractListView listView;

	// Constructor
	public EdgeScrollListener(Context context) {
		super(context);
	}

	@Override
	public void initLayout() {
		// Sliding view in the top of the screen
		View topView = new PullHeaderView(context);
		topView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(DimenRes.d_80)));
		// Sliding view in the bottom of the screen
		View bottomView = new PullHeaderView(context);
		bottomView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(DimenRes.d_80)));
		((PullHeaderView) bottomView).setState(1);
		// List view
		listView = new EdgeListView(this, context);
		// Scroll callbacks decide whether top and bottom pulls are allowed.
		listView.setOnScrollListener(this);
		// Top view layout params
		if (topView != null) {
			// These replace the d_80 params above. The header is anchored to the bottom of its
			// frame.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(DimenRes.d_60));
			params.gravity = Gravity.BOTTOM;
			topView.setLayoutParams(params);
		}
		// Bottom view layout params
		if (bottomView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(DimenRes.d_60));
			// The footer is anchored to the top of its frame.
			params.gravity = Gravity.TOP;
			bottomView.setLayoutParams(params);
		}
		// The order is content, header, footer.
		setViews(listView, topView, bottomView);
	}

	/**
	 * Set edge listener
	 */
	public void setEdgeListener(EdgeListener edgeListener) {
		this.edgeListener = edgeListener;
	}

	@Override
	public boolean releaseBottom(float progress) {
		// This returns true only when the base release succeeds and a listener exists. The
		// listener's own return value is ignored.
		if (super.releaseBottom(progress)) {
			if (edgeListener != null) {
				edgeListener.onBottomReached();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean releaseTop(float progress) {
		if (super.releaseTop(progress)) {
			if (edgeListener != null) {
				edgeListener.onTopReached();
				return true;
			}
		}
		return false;
	}

	/**
	 * Top view refresh
	 */
	@Override
	public void onTopRefresh() {
		((PullHeaderView) header).showLoading();
	}

	/**
	 * Top view pulled
	 */
	@Override
	public void onTopPulled() {
		((PullHeaderView) header).updateTime();
	}

	/**
	 * Show top release hint
	 */
	@Override
	public void onTopReleaseHint() {
		((PullHeaderView) header).showPullUpHint();
	}

	/**
	 * Show top pulled hint
	 */
	@Override
	public void onTopCancelHint() {
		((PullHeaderView) header).showPullDownHint(true);
	}

	/**
	 * Bottom view refresh
	 */
	@Override
	public void onBottomRefresh() {
		((PullHeaderView) footer).showLoading();
	}

	/**
	 * Bottom view pulled
	 */
	@Override
	public void onBottomPulled() {
		((PullHeaderView) footer).updateTime();
	}

	/**
	 * Show bottom release hint
	 */
	@Override
	public void onBottomReleaseHint() {
		((PullHeaderView) footer).showPullUpHint();
	}

	/**
	 * Show bottom pulled hint
	 */
	@Override
	public void onBottomCancelHint() {
		((PullHeaderView) footer).showReleaseHint(true);
	}

	/**
	 * Show top loaded hint
	 */
	public void resetTop2() {
		((PullHeaderView) header).showLoaded();
		// The loaded hint is shown before the header is reset.
		resetTop();
	}

	/**
	 * Show bottom loaded hint
	 */
	public void resetBottom2() {
		((PullHeaderView) footer).showLoaded();
		resetBottom();
	}

	/**
	 * An empty list returns at once, leaving both pull flags as they were. Otherwise getChildAt(0)
	 * would be null.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Reach bottom when firstVisibleItem + visibleItemCount ==
		// totalItemCount and the list item can't fill the whole screen
		if (totalItemCount == 0)
			return;
		// Reach top
		if (firstVisibleItem == 0
				&& view.getChildAt(0).getTop() == view.getTop()) {
			// The argument is always true in this branch.
			setTopEnabled(firstVisibleItem == 0);
		} else {
			setTopEnabled(false);
		}
		// Reach bottom
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& view.getChildAt(visibleItemCount - 1).getBottom() <= view
						.getBottom()) {
			// The last item is in view and its bottom does not pass the list's bottom.
			setBottomEnabled(true);
		} else {
			setBottomEnabled(false);
		}
	}

	/**
	 * Only onScroll is needed.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
