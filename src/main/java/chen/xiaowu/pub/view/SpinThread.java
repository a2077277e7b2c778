package chen.xiaowu.pub.view;

/**
 * Constant rotating thread in constant speed.
 */
class SpinThread extends Thread {
	final ViewRotary rotary;
	boolean running = true;

	public SpinThread(ViewRotary rotary) {
		this.rotary = rotary;
		// Registers itself so callers can stop it through the rotary.
		rotary.spinThread = this;
		rotary.busy = true;
	}

	public void stopSpinning() {
		rotary.busy = false;
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			// Makes the thread sleep for creating the animation effect
			try {
				sleep(1);
			} catch (InterruptedException e) {
				// If interrupted start another thread to continue and end this one
				new SpinThread(rotary).start();
				running = false;
				e.printStackTrace();
			}
			super.run();
			// Rechecked after sleeping, so a stop during sleep adds no extra turn.
			if (running) {
				// Constant speed in every 1 millisecond
				rotary.rotate(0.03f);
			} else {
				break;
			}
		}
	}
}
