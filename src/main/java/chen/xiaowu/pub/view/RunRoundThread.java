package chen.xiaowu.pub.view;

class RunRoundThread extends Thread {
	private final ViewRunRound view;
	
	RunRoundThread (ViewRunRound view) {
		super();
		this.view = view;
	}
	
	@Override
	public void run() {
		super.run();
			// Loops while it is the view's thread (until the view leaves its window), moving the
			// highlight every 10 ms; postInvalidate lets this thread request a redraw.
			while (view.thread == this) {
				view.highlightPoint = view.getPointAt(10000L);
				view.postInvalidate();
				try {
					sleep(10);
				} catch (InterruptedException e) {
					new RunRoundThread(view).start();
					e.printStackTrace();
				}
			}
	}
}
