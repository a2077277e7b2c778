/*
 * Reloads the point-run view when its error view is dismissed.
 */
package com.altania.jieti.view;

class PointRunCallback implements ErrorDismissListener {
    final ViewPointRun run;

    PointRunCallback(ViewPointRun viewPointRun) {
        run = viewPointRun;
    }

    @Override
    public void onDismiss() {
        this.run.load();
    }
}
