package chen.xiaowu.pub.view;

/**
 * 自定义事件监听
 */
public interface OnIndexChangedListener {
	/**
	 * 当索引变化时触发
	 */
	public void onIndexChanged(int index);
}
