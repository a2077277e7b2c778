/*
 * Aliases drawable resource ids from R.drawable. It covers list item backgrounds with per-corner
 * rounding, framed and rounded shapes, loading and progress images, browser progress images,
 * refresh-header icons and the numbered pub_click images. Each field is an id copied from R when
 * the class initializes. Views take it through setBackgroundResource or setImageResource, or code
 * loads the drawable with ContextCompat.getDrawable.
 */
package chen.xiaowu.pub;

/**
 * The starred banners only group the fields, and the order of fields has no effect; each name
 * matches its R.drawable entry one to one, so a renamed drawable file breaks the matching line
 * here at compile time.
 */
public final class DrawableRes
{
	//***********************************************************************************
	
	/**
	 * 单列的列表项 添加颜色
	 */
	public static final int bg_pub_item = R.drawable.bg_pub_item;
	
	/**
	 * 点击停留的列表项 添加颜色
	 */
	public static final int bg_pub_item_select = R.drawable.bg_pub_item_select;
	/**
	 * 无色的列表项 
	 */
	public static final int bg_pub_item_trans = R.drawable.bg_pub_item_trans;
	
	/**
	 * 白色的列表项
	 */
	public static final int bg_pub_item_white = R.drawable.bg_pub_item_white;
	
	/**
	 * item 四角的圆角 添加颜色
	 */
	public static final int bg_pub_item_corner = R.drawable.bg_pub_item_corner;
	
	/**
	 * item 右角的圆角 添加颜色
	 */
	public static final int bg_pub_item_right_corner = R.drawable.bg_pub_item_right_corner;
	
	/**
	 * item 左角的圆角 添加颜色
	 */
	public static final int bg_pub_item_left_corner = R.drawable.bg_pub_item_left_corner;
	
	/**
	 * item 上角的圆角 添加颜色
	 */
	public static final int bg_pub_item_top_corner = R.drawable.bg_pub_item_top_corner;
	
	
	/**
	 * 白色 item 上角的圆角 添加颜色
	 */
	public static final int bg_pub_item_top_corner_white = R.drawable.bg_pub_item_top_corner_white;
	
	
	/**
	 * item 下角的圆角 添加颜色
	 */
	public static final int bg_pub_item_bottom_corner = R.drawable.bg_pub_item_bottom_corner;
	
	/**
	 * 白色 item 下角的圆角 添加颜色
	 */
	public static final int bg_pub_item_bottom_corner_white = R.drawable.bg_pub_item_bottom_corner_white;
	
	/**
	 * item 右下角的圆角 添加颜色
	 */
	public static final int bg_pub_item_right_bottom_corner = R.drawable.bg_pub_item_right_bottom_corner;
	
	/**
	 * item 左下角的圆角 添加颜色
	 */
	public static final int bg_pub_item_left_bottom_corner = R.drawable.bg_pub_item_left_bottom_corner;
	
	/**
	 * 动画其中用到的一个图片，饼状图
	 */
	public static final int progress_pub_loading_clock = R.drawable.progress_pub_loading_clock;
	/**
	 * 动画其中用到的一个图片，饼状图
	 */
	public static final int progress_pub_loading_round = R.drawable.progress_pub_loading_round;
	
	/**
	 * Id of the bg_pub_hollow_round drawable, declared before the framed and rounded section
	 * below.
	 */
	public static final int bg_pub_hollow_round   			= R.drawable.bg_pub_hollow_round;
	
	
	//***********************************************************************************
	
	
	/**
	 * 圆角，有边框
	 */
	public static final int bg_pub_frame_round_item = R.drawable.bg_pub_frame_round_item;
	/**
	 * 圆角的空心
	 */
	public static final int bg_pub_frame_round_item_trns = R.drawable.bg_pub_frame_round_item_trns;
	/**
	 * Id of bg_pub_frame_round_item_trns_no_frame, a separate drawable from
	 * bg_pub_frame_round_item_trns above even though the two names share a prefix.
	 */
	public static final int bg_pub_frame_round_item_trns_no_frame = R.drawable.bg_pub_frame_round_item_trns_no_frame;
	/**
	 * Id of the bg_pub_round_item drawable, for setBackgroundResource.
	 */
	public static final int bg_pub_round_item = R.drawable.bg_pub_round_item;
	/**
	 * Id of the bg_pub_round_red_item drawable.
	 */
	public static final int bg_pub_round_red_item = R.drawable.bg_pub_round_red_item;
	/**
	 * Id of the bg_pub_round_gradient_item drawable.
	 */
	public static final int bg_pub_round_gradient_item = R.drawable.bg_pub_round_gradient_item;
	/**
	 * Id of the bg_pub_round_gradient_red_item drawable.
	 */
	public static final int bg_pub_round_gradient_red_item = R.drawable.bg_pub_round_gradient_red_item;
	/**
	 * 半白半灰的渐变色
	 */
	public static final int bg_pub_gradient = R.drawable.bg_pub_gradient;
	
	/**
	 * 右角的颜色 ，有边框
	 */
	public static final int bg_pub_frame_item = R.drawable.bg_pub_frame_item;
	
	/**
	 * Id of the bg_pub_frame_not_click drawable, a separate entry from bg_pub_frame_item above.
	 */
	public static final int bg_pub_frame_not_click = R.drawable.bg_pub_frame_not_click;
	/**
	 * 没有颜色，有边框
	 */
	public static final int bg_pub_frame_item_no_color = R.drawable.bg_pub_frame_item_no_color;
	
	/**
	 * 右角的颜色 ，有边框
	 */
	public static final int bg_f_item = R.drawable.bg_f_item;
	
	/**
	 * Id of item_shape; its name lacks the pub part that most fields here carry, so look up
	 * item_shape itself in R.drawable when tracing where it comes from.
	 */
	public static final int item_shape = R.drawable.item_shape;
	
	/**
	 * 左边是圆角，右边是直角
	 */
	public static final int bg_pub_half_black_corner = R.drawable.bg_pub_half_black_corner;
	
	/**
	 * 上下黑灰
	 */
	public static final int bg_pub = R.drawable.bg_pub;
	
	/**
	 * 出现黑灰相交的颜色
	 */
	public static final int bg_pub_progress = R.drawable.bg_pub_progress;
	
	/******************************************************************************************************************************
	浏览器加载的界面，加载webView的那些图片
	*******************************************************************************************************************************/
	
	public static final int pub_browser_progress = R.drawable.pub_browser_progress;
	/**
	 * Id of pub_browser_progress_bar, a distinct drawable from pub_browser_progress on the line
	 * above, grouped with it under the browser loading section.
	 */
	public static final int pub_browser_progress_bar = R.drawable.pub_browser_progress_bar;
	
	
	/******************************************************************************************************************************
	刷新表头的资源图片
	*******************************************************************************************************************************/
	/**
	 * 颜色白色的下箭头
	 */
	public static final int pub_refresh_arrow = R.drawable.pub_refresh_arrow;
	/**
	 * 刷新的图标，白色反转的
	 */
	public static final int pub_refresh_loading	= R.drawable.pub_refresh_loading;
	
	
	/******************************************************************************************************************************
	 时间控件的资源
	 *******************************************************************************************************************************/
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_0	= R.drawable.pub_click_0;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_1	= R.drawable.pub_click_1;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_2	= R.drawable.pub_click_2;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_3	= R.drawable.pub_click_3;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_4	= R.drawable.pub_click_4;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int pub_click_5 = R.drawable.pub_click_5;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_6	= R.drawable.pub_click_6;
	/**
	 * 鼠标点击中得白色颜色渐少
	 */
	public static final int	pub_click_7	= R.drawable.pub_click_7;
}
