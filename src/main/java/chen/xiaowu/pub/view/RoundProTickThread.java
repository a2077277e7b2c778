/*
 * Drives the ViewRoundPro pulse every 120 ms. Each tick grows currentRadius by 10%, resets it to
 * minRadius when it falls outside [minRadius, maxRadius], decrements a positive countdown, and
 * asks redrawHandler to invalidate.
 */
package chen.xiaowu.pub.view;

class RoundProTickThread extends Thread {
	final ViewRoundPro view;
	boolean running;
	
	RoundProTickThread (ViewRoundPro v) {
		super();
		running = false;
		this.view = v;
	}
	
	public void cancel() {
		running = false;
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				sleep(120);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// On interrupt, a fresh started thread replaces this one in view.tickThread, and
				// this one stops.
				view.tickThread = new RoundProTickThread(view);
				view.tickThread.start();
				running = false;
				return;
			}
			// minRadius is filled in once, as half the smaller side of the single child. It stays
			// 0 until that child has a size.
			if (view.getChildCount() == 1 && view.minRadius == 0) {
				view.minRadius = view.getChildAt(0).getHeight()
						< view.getChildAt(0).getWidth() ? view
						.getChildAt(0).getHeight() : view.getChildAt(0)
						.getWidth();
				view.minRadius /= 2;
			}
			view.currentRadius= view.currentRadius* 1.1f;
			// For example, with min 20 and max 40: 20, 22, 24.2, 26.6, 29.3, 32.2, 35.4, 39.0,
			// then 42.9, which is over 40 and resets to 20.
			if (view.currentRadius > view.maxRadius || view.currentRadius < view.minRadius) {
				view.currentRadius = view.minRadius;
			}
			if (view.countdown > 0) view. countdown--;
			view.redrawHandler.sendEmptyMessage(0);
		}
		super.run();
	}
	
	@Override
	public void start() {
		// The constructor leaves running false, so it must be set here before the thread starts or
		// the loop would exit at once.
		running = true;
		super.start();
	}
}
