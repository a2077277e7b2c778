/*
 * Animates a slowing spin of a ViewRotaryBase on its own thread. Each new thread increases the
 * view's flingGeneration, adds itself to flingThreads, and cancels and removes all threads of
 * older generations, so only the newest fling keeps rotating. run applies one shrinking rotation
 * step about every millisecond until the remaining amount s is used up, t steps have run, or
 * cancel is called.
 */
package chen.xiaowu.pub.view;

class RotaryFlingThread extends Thread {
	private final ViewRotaryBase v;
	private float s;
	private float d;
	int t, generation;
	boolean forward = true, running;
	
	public RotaryFlingThread(ViewRotaryBase view, float speedRatio, int duration) {
		super();
		this.v = view;
		this.v.flingGeneration++;
		this.generation = v.flingGeneration;
		// s is kept non-negative and the sign is stored in forward.
		this.s = Math.abs(speedRatio);
		this.t = duration;
		this.forward = (speedRatio >= 0);
		this.running = true;
		// 　d = -s/t^2
		// 　x = 1/2d(t^2-(t-1)^2)
		// 　x = -s/t^2*[(t^2-t^2+2t-1)]/2
		// 　x = -s/t^2*[(2t-1)]/2
		this.d = -(float) (s / Math.pow(t / 1, 2));
		view.flingThreads.add(this);
		// 取消并移除旧的旋转线程
		int i = 0;
		// After a removal i is not advanced, because the next thread has shifted into slot i.
		while (i < v.flingThreads.size()) {
			if (((RotaryFlingThread) v.flingThreads.get(i)).getGeneration() != v.flingGeneration) {
				((RotaryFlingThread) v.flingThreads.get(i)).cancel();
				v.flingThreads.remove(v.flingThreads.get(i));
				continue;
			}
			i++;
		}
	}

	public int getGeneration() {
		return generation;
	}

	public void cancel() {
		running = false;
	};

	@Override
	public void run() {
		int i = 0;
		// 1/2d(x^2-(x-1)^2)=1/2d(x^2-x^2+2x-1)=d(x-1/2)
		while (s > 0 && t - i > 0 && running) {
			// This works out to 2|d|(t - i + 0.5), falling linearly. With s=2.5 and t=1000 the
			// first step is about 0.005, and the 1000 steps add up to about 2.5, so s runs out
			// near the end.
			float ad = 2 * (float) (-d * t + d * 0.5 * (Math.pow(i, 2) - Math.pow(i - 1, 2)));
			if (forward)
				v.rotateBy(ad);
			else
				v.rotateBy(-ad);
			i++;
			s = s - ad;
			try {
				sleep(1);
			} catch (InterruptedException e) {
				// On interrupt, a new thread continues with the remaining amount, steps and
				// direction. Its newer generation cancels this thread.
				new RotaryFlingThread(v, forward ? s : -s, t - i).start();
				e.printStackTrace();
			}
			super.run();
		}
	}
}
