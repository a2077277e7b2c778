/*
 * Holds a progress value for a SlideSwitchLayout and pushes its complement, 1 - progress, to the
 * owner's child layouts. Subclasses map the value onto the view in applyValue and redraw in
 * refresh. Tweens run on separate threads and report back through the owner's handler.
 */
package chen.xiaowu.pub.view;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress animator for {@link SlideSwitchLayout}
 * 
 */
public abstract class ProgressAnimator {
	private float progress = 1.0f;
	// Running animations
	static List runningAnimations = new ArrayList();

	public ProgressAnimator(SlideSwitchLayout layout) {
		owner = layout;
	}

	SlideSwitchLayout owner;

	public float getProgress() {
		return progress;
	}

	public ProgressAnimator setProgress(float progress) {
		this.progress = progress;
		// Clamps to the range 0 to 1, so 1.4 is stored as 1 and -0.2 as 0.
		if (this.progress > 1.0) {
			this.progress = 1;
		} else if (this.progress < 0) {
			this.progress = 0;
		}
		return this;
	}

	public void animateTo(float from, float to) {
		// Duration grows with the distance, at 150 per unit of progress, so a tween from 0.5 to 1
		// gets 75.
		new ValueTweenThread(this, from, to,
				(int) (150 * Math.abs(to - from))).start();
	}

	public void notifyChildren() {
		List children = owner.getChildren();
		for (int x = 0; x < children.size(); x++) {
			((SlideSwitchLayout) children.get(x)).setProgress(1
					- this.progress);
		}
	}

	public void applyProgress(float progress) {
		applyValue(progress);
		refresh();
		notifyChildren();
	}

	public abstract void refresh();

	public void setAndRefresh(float progress) {
		setProgress(progress);
		refresh();
		notifyChildren();
	}

	public void cancelAnimations() {
		// The list is static and shared by every animator, so this cancels and clears the tweens
		// of all instances, not only this one.
		for (int x = 0; x < runningAnimations.size(); x++) {
			((ValueTweenThread) runningAnimations.get(x)).cancel();
		}
		runningAnimations.clear();
	}

	public abstract void applyValue(float progress);

	public void sendProgressMessage(float progress) {
		Message msg = new Message();
		msg.obj = progress;
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
