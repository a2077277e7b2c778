/*
 * Aliases string resource ids from R.string for the confirm button and the pull-to-refresh states;
 * read the text with Context.getString.
 */
package chen.xiaowu.pub;

/**
 * Each field is an id, so setText(int) looks up the text, while concatenating a field into a
 * String would insert the number instead.
 */
public final class StringRes 
{
	/**
	 * 用于获取数据选择后按下确定的文字描述
	 */
	public static final int 	string_pub_sure 									= R.string.string_pub_sure;
	/**
	 * 显示刷新过程中的数据，
	 */
	public static final int string_pub_last_loading_time	= R.string.string_pub_last_loading_time;
	
	/**
	 * 可以刷新上一页
	 */
	public static final int string_pub_up_for_loading	= R.string.string_pub_up_for_loading;
	
	/**
	 * 需要刷新了
	 */
	public static final int string_pub_root_up_for_loading	= R.string.string_pub_root_up_for_loading;
	
	/**
	 * 现在正在刷新中.....
	 */
	public static final int string_pub_loading	= R.string.string_pub_loading;
	/**
	 * 刷新好了
	 */
	public static final int string_pub_loaded	= R.string.string_pub_loaded;
	
	/**
	 * 本次刷新时间显示 三个字
	 */
	public static final int string_pub_head_down_for_loading	= R.string.string_pub_head_down_for_loading;
}
