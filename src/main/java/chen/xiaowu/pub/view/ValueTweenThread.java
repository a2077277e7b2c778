/*
 * Moves a ProgressAnimator value in a straight line from current to target in a fixed number of
 * steps about a millisecond apart, sending each value through sendProgressMessage. start cancels
 * the animator's other animations and adds this thread to the shared runningAnimations before
 * running.
 */
package chen.xiaowu.pub.view;

public class ValueTweenThread extends Thread {
	float current = 0;
	float target = 1;
	boolean cancelled = false;
	int steps = 0;
	final ProgressAnimator animator;

	ValueTweenThread(ProgressAnimator animator, float current,
			float target, int steps) {
		super();
		this.animator = animator;
		this.steps = steps;
		this.current = current;
		this.target = target;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// For example, 0 to 1 in 4 steps sends 0, 0.25, 0.5 and 0.75, then the final 1. With 0
		// steps the loop is skipped and only the target is sent.
		float stepUnit = (target - current) / steps;		
		int i = 0;
		while (i < steps && !cancelled) {
			animator.sendProgressMessage(current);
			try {
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			current += stepUnit;
			i++;
		}
		// The target is sent even after cancel, so the value still ends at the target.
		animator.sendProgressMessage(target);
		super.run();
	}

	@Override
	public synchronized void start() {
		// Other animations are cancelled before this thread joins runningAnimations.
		animator.cancelAnimations();
		ProgressAnimator.runningAnimations.add(this);
		super.start();
	}
}
