/*
 * Moves offsetX in a straight line to a target over 300 steps of about a millisecond each, posting
 * an index update at every step.
 */
package chen.xiaowu.pub.view;

class TextSlideSnapTask implements Runnable {
	private final boolean sendDone;
	private final float target;
	final ViewTextSlide host;

	TextSlideSnapTask(ViewTextSlide host, float target, boolean sendDone) {
		this.host = host;
		this.target = target;
		this.sendDone = sendDone;
	}

	@Override
	public void run() {
		int duration = 300;
		// The step is worked out once from the starting offset; for example, offset 0 and target
		// 150 give 0.5 per step.
		float speed = (target - host.offsetX) / duration;
		for (int i = 0; i < duration; i++) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			host.offsetX += speed;
			host.handler.sendEmptyMessage(1);
		}
		// With sendDone, the handler is asked to snap and animating is left set; otherwise
		// animating is cleared here.
		if (sendDone)
			host.handler.sendEmptyMessage(2);
		else
			host.animating = false;
	}
}
