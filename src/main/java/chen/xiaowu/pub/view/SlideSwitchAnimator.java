/*
 * Connects a ProgressAnimator to a SlideSwitchLayout. applyValue passes each value to the host's
 * onProgress, and refresh updates the host and secondary view visibility before notifying the
 * listener and onSlideChanged.
 */
package chen.xiaowu.pub.view;

import android.view.View;

class SlideSwitchAnimator extends ProgressAnimator {

	private final SlideSwitchLayout host;

	SlideSwitchAnimator(SlideSwitchLayout host,
			SlideSwitchLayout relativeTo) {
		// SlideSwitchLayout passes itself as both host and relativeTo.
		super(relativeTo);
		this.host = host;
	}

	@Override
	public void refresh() {
		if (host.autoHide) {
			// When autoHide is on, progress 0 makes the host INVISIBLE and any other value shows
			// it again.
			if (getProgress() == 0) {
				host.setVisibility(View.INVISIBLE);
			} else if (host.getVisibility() == View.INVISIBLE) {
				host.setVisibility(View.VISIBLE);
			}
		}
		// The secondary view works the opposite way: it is visible only at progress 0.
		if (host.secondaryView != null) {
			if (getProgress() == 0) {
				if (host.secondaryView.getVisibility() == View.INVISIBLE) {
					host.secondaryView.setVisibility(View.VISIBLE);
				}
			} else if (host.secondaryView.getVisibility() == View.VISIBLE) {
				host.secondaryView.setVisibility(View.INVISIBLE);
			}
		}
		// The listener is notified before the host's own onSlideChanged.
		if (host.listener != null) {
			host.listener.onValueChanged(getProgress());
		}
		host.onSlideChanged(getProgress());
	}

	@Override
	public void applyValue(float v) {
		host.onProgress(v);
	}
}
