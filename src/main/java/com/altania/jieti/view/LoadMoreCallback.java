/*
 * Retry hook: when the error view shown by an AbstractRefreshView is dismissed, it calls load() on
 * that view.
 */
package com.altania.jieti.view;

class LoadMoreCallback implements ErrorDismissListener {
    final AbstractRefreshView view;

    LoadMoreCallback(AbstractRefreshView clockRefreshView) {
        this.view = clockRefreshView;
    }

    @Override
    public void onDismiss() {
        this.view.load();
    }
}
