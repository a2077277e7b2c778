/*
 * Lets a ViewTextSlide coast after a fling. The speed starts at 0.5% of the fling velocity and
 * shrinks by 2% each tick of about a millisecond, moving offsetX and asking for an index update
 * each tick. At the end it asks the handler to snap and clears animating.
 */
package chen.xiaowu.pub.view;

class TextSlideFlingTask implements Runnable {
	private final float velocity;
	final ViewTextSlide host;

	TextSlideFlingTask(ViewTextSlide host, float velocity) {
		this.host = host;
		this.velocity = velocity;
	}

	@Override
	public void run() {
		float speed = (float) (velocity * .005);
		// For example, a velocity of 1000 gives a speed of 5, which takes about 342 ticks to fall
		// to 0.005.
		while (Math.abs(speed) > 0.005) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			speed *= 0.98;
			host.offsetX += speed;
			host.handler.sendEmptyMessage(1);
		}
		host.handler.sendEmptyMessage(2);
		host.animating = false;
	}
}
