/*
 * Runnable that starts a given animation on a given view. ToastUtil posts it through a Handler.
 */
package chen.xiaowu.pub.ui;

import android.view.View;
import android.view.animation.Animation;

class ShakeTask implements Runnable {
	
	final private View view;

	final private Animation animation;

	ShakeTask(View view,Animation a) {
		this.view = view;
		this.animation=a;
	}

	@Override
	public void run() {
		view.startAnimation(animation);
	}
}
