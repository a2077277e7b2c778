/*
 * Receives the slide progress each time SlideSwitchAnimator refreshes.
 */
package chen.xiaowu.pub.view;

public interface OnSlideValueListener {
	public void onValueChanged(float progress);
}
