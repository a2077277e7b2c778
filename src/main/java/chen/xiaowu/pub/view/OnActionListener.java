/*
 * Callback with no arguments, used to signal a custom action.
 */
package chen.xiaowu.pub.view;

/**
 * 自定义事件监听
 */
public interface OnActionListener {
	public void onAction();
}
