package chen.xiaowu.pub.view;

import android.os.Message;

/**
 * Thread used for making slow down when fling
 */
class FlingThread extends Thread {
	final ViewRotary rotary;
	// Deceleration
	float remainingDistance, deceleration;
	int steps;
	float targetAngle;
	// Direction
	boolean forward = true;
	// Should notify listener
	boolean notifyOnEnd = false;

	/**
	 * Constructor
	 */
	public FlingThread(ViewRotary control, float distance, float targetAngle,
			int steps, boolean notifyOnEnd) {
		this.rotary = control;
		this.notifyOnEnd = notifyOnEnd;
		// Set before start, so the rotary reads as busy immediately.
		rotary.busy = true;
		// Initialize data
		this.remainingDistance = Math.abs(distance);
		this.steps = steps;
		this.targetAngle = targetAngle;
		this.forward = distance >= 0;
		// Equal to -distance/steps². Distance 2 over 1000 steps gives -2e-6.
		this.deceleration = -(float) (remainingDistance / Math.pow(steps / 1, 2));
	}

	@Override
	public void run() {
		int currentTime = 0;
		while (remainingDistance > 0 && steps - currentTime > 0) {
			// Calculate new position
			float delta = (float) (0.5 * deceleration
					* (Math.pow(currentTime, 2) - Math.pow((currentTime - 1), 2)) + (-deceleration)
					* steps);
			// Step sizes fall linearly from about 2*distance/steps to distance/steps². Doubled,
			// their sum over all steps is about the full distance.
			delta *= 2;
			if (forward) {
				rotary.rotate(delta);
			} else {
				rotary.rotate(-delta);
			}
			// Count the animation time and remaining distance
			currentTime++;
			// The loop also ends once the distance is used up, before steps run out.
			remainingDistance -= delta;
			// Makes the thread sleep for creating the animation effect
			try {
				// One millisecond per step, so 1000 steps take at least about one second.
				sleep(1);
			} catch (InterruptedException e) {
				// A new thread takes over the remaining distance and steps.
				new FlingThread(rotary, forward ? remainingDistance : -remainingDistance,
						targetAngle, steps - currentTime, notifyOnEnd).start();
				e.printStackTrace();
				return;
			}
			super.run();
		}
		// Update angle value
		rotary.angle = targetAngle;
		// Invalidate
		rotary.handler.sendEmptyMessage(1024);
		// Notify
		Message msg = new Message();
		msg.what = 1025;
		msg.obj = notifyOnEnd;
		rotary.handler.sendMessage(msg);
		// Cleared only after both messages are queued.
		rotary.busy = false;
	}
}
