/*
 * Aliases layout resource ids from R.layout for the shared dialogs, edit-line view, divider lines,
 * pull-to-refresh header, loading view and toast. Each id is passed to LayoutInflater.inflate or
 * Activity.setContentView to build the matching view tree.
 */
package chen.xiaowu.pub;

/**
 * The fields only forward R.layout entries, so renaming a layout file removes its R name and
 * breaks the alias here at compile time.
 */
public final class LayoutRes
{
	//********************************************************************************************************
	//整体设计
	//********************************************************************************************************
	
	/**
	 * 等待的对话框
	 */
	public static final int dialog_pub_waiting = R.layout.dialog_pub_waiting;
	
	/**
	 * 有两个文本框的对话框
	 */
	public static final int dialog_pub_two_item = R.layout.dialog_pub_two_item;
	
	/**
	 * 显示信息的窗口
	 */
	public static final int dialog_pub_show_message = R.layout.dialog_pub_show_message;
	
	
	/**
	 * 
	 * 竖版的提示显示框
	 */
	public static final int dialog_pub_select_v = R.layout.dialog_pub_select_v;
	
	/**
	 * 
	 * 选择对话框的布局
	 */
	public static final int dialog_pub_select = R.layout.dialog_pub_select;
	
	/**
	 * 
	 * 编辑对话框的布局
	 */
	public static final int dialog_pub_edit = R.layout.dialog_pub_edit;
	
	/**
	 * 编辑框，底线，自定义view
	 */
	public static final int view_pub_edit_line = R.layout.view_pub_edit_line;
	
	/**
	 * 横线 
	 */
	
	public static final int view_pub_line_h = R.layout.view_pub_line_h;
	
	/**
	 * 竖线
	 */
	public static final int view_pub_line_v = R.layout.view_pub_line_v;
	
	/**
	 * 从上下拉的刷新
	 */
	public static final int view_pub_head_root_pull    	= R.layout.view_pub_head_root_pull;
	
	/**
	 * 圆形加载
	 */
	public static final int view_pub_loding	= R.layout.view_pub_loding;
	
	//***********************************************************************************
	
	
	//提示
	/**
	 * 提示消息的布局
	 */
	public static final int toast_pub_msg = R.layout.toast_pub_msg;
}
