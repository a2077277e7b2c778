package chen.xiaowu.pub.view;

/**
 * Listener for fling
 */
public interface FlingListener {
	/**
	 * Fling has finished
	 */
	public void onFlingFinished(boolean notify);
}
