/*
 * Reloads the forum view when its error view is dismissed.
 */
package com.altania.jieti.view;

class ForumRefreshCallback implements ErrorDismissListener {
	final ViewRefreshForum forum;

	ForumRefreshCallback(ViewRefreshForum viewRefreshForum) {
		forum = viewRefreshForum;
	}

	@Override
	public void onDismiss() {
		this.forum.load();
	}
}
