package chen.xiaowu.pub.view;

/**
 * Pull slide events listener
 */
public interface EdgeListener {
	// Reach the top of screen
	public boolean onTopReached();

	// Reach the bottom of screen
	public boolean onBottomReached();
}
