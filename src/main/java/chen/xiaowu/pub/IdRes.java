/*
 * Aliases view ids from R.id for the shared widgets: tag keys, selection labels, the parts of
 * edit-line and text-item views, and the pull-to-refresh header. findViewById with one of these
 * ids returns null when the searched view tree holds no view with that id, so each id has to be
 * looked up inside a tree that declares it.
 */
package chen.xiaowu.pub;

/**
 * pub_tag_first and pub_tag_second come from R.id, which gives them the application resource ids
 * that View.setTag(int, Object) requires as keys.
 */
public final class IdRes 
{
	/**
	 * 标记的弟子
	 */
	public static final int pub_tag_first = R.id.pub_tag_first;
	
	/**
	 * 标记的弟子
	 */
	public static final int pub_tag_second = R.id.pub_tag_second;
	
	/**
	 * 选择的标签
	 */
	public static final int circle = R.id.circle;
	
	/**
	 * 选择的标签
	 */
	public static final int STROKE = R.id.STROKE;
	
	/**
	 * 选择的标签
	 */
	public static final int FILL = R.id.FILL;
	
	/**
	 * 选择的标签
	 */
	public static final int round = R.id.round;
	
	/**
	 * 选择的标签
	 */
	public static final int num = R.id.num;
	
	/**
	 * 选择的标签
	 */
	public static final int password = R.id.password;
	
	/**
	 * text_item1 transaction_selector   不相同的一行显示 
	 */
	public static final int id_pub_title =R.id.id_pub_title;
	
	/**
	 * text_slider_title 模块组成的标题
	 */
	public static final int id_pub_text_title = R.id.id_pub_text_title;
	
	/**
	 * 编辑框 
	 */
	public static final int id_pub_edit = R.id.id_pub_edit;
	
	/**
	 * 显示更多东西的编辑框
	 */
	public static final int id_pub_show = R.id.id_pub_show;
	
	/**
	 * 显示的图标图片
	 */
	public static final int id_pub_show_img = R.id.id_pub_show_img;
	
	/**
	 * 模块消息界面
	 */
	public static final int id_pub_show_msg = R.id.id_pub_show_msg;
	/**
	 * TextSlide的性质 由textItem组成的线性布局
	 * 
	 */
	public static final int id_pub_ll = R.id.id_pub_ll;
	/**
	 * Id of the id_pub_edit_line view; it is not the same id as id_pub_line_edit below, despite
	 * the swapped words.
	 */
	public static final int id_pub_edit_line = R.id.id_pub_edit_line;
	
	/**
	 * Id of the id_pub_title_img view.
	 */
	public static final int id_pub_title_img = R.id.id_pub_title_img;
	
	/**
	 * Id of the id_pub_line_edit view; do not confuse it with id_pub_edit_line above.
	 */
	public static final int id_pub_line_edit  = R.id.id_pub_line_edit;
		
	/**
	 * Id of the id_pub_item1 view, distinct from id_pub_text_item1.
	 */
	public static final int id_pub_item1 = R.id.id_pub_item1;
	
	/**
	 * Id of the id_pub_text_item1 view.
	 */
	public static final int id_pub_text_item1 = R.id.id_pub_text_item1;
	
	/**
	 * Id of the id_pub_item2 view, distinct from id_pub_text_item2.
	 */
	public static final int id_pub_item2 = R.id.id_pub_item2;
	
	
	
	/**
	 * Id of the id_pub_text_item2 view.
	 */
	public static final int id_pub_text_item2 = R.id.id_pub_text_item2;
	
	/**
	 * Id of the id_pub_text_slide view.
	 */
	public static final int id_pub_text_slide = R.id.id_pub_text_slide;
	/**
	 * Id of the id_pub_text_sure view.
	 */
	public static final int id_pub_text_sure = R.id.id_pub_text_sure;
	
	
	
	
	/************************************************************************************************************************
	 刷新
	 *************************************************************************************************************************/
	/**
	 * 刷新版式,中间头部一个内容，一个进度条
	 */
	public static final int id_pub_refresh_status = R.id.id_pub_refresh_status;
	
	/**
	 * 刷新版式,中间头部一个内容，一个进度条
	 */
	public static final int id_pub_refresh_progress = R.id.id_pub_refresh_progress;
	
	/**
	 * 刷新版式,左边的白色箭头向上的动作
	 */
	public static final int id_pub_refresh_img = R.id.id_pub_refresh_img;
	
	/**
	 * 刷新版式,时间
	 */
	public static final int id_pub_refresh_time = R.id.id_pub_refresh_time;
	
	/**
	 * 刷新版式,上次显示时间
	 */
	public static final int id_pub_refresh_show_time = R.id.id_pub_refresh_show_time;
}
