/*
 * List view that only keeps a reference to the pull layout that owns it; its content setup hook
 * does nothing.
 */
package chen.xiaowu.pub.view;

import android.content.Context;

/**
 * List view for EdgeScrollListener
 */
class EdgeListView extends AbstractListView {
	// Controller
	final EdgeScrollListener owner;

	EdgeListView(EdgeScrollListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void initContent() {
	}
}
