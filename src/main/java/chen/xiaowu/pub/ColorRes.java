/*
 * Re-exposes color resource ids from the generated R.color table under the same names, so callers
 * can name colors through ColorRes. Each field is an int resource id copied from R when the class
 * initializes, not a packed ARGB value. It must be resolved through Resources or
 * ContextCompat.getColor before being passed where an actual color is expected.
 */
package chen.xiaowu.pub;

/**
 * An id passed to setTextColor(int) would be read as a color value, so give these fields to
 * getColor or other calls that take a resource id.
 */
public final class ColorRes {
	/**
	 * 背景页面的默认颜色
	 */
	public static final int color_pub_bg_page = R.color.color_pub_bg_page;
	
	/**
	 * 颜色表示的颜色
	 */
	public static final int color_no		= R.color.color_no;
	
	/**
	 * 提示信息的颜色
	 */
	public static final int color_pub_hint = R.color.color_pub_hint;
	
	/**
	 * 内容显示的颜色
	 */
	public static final int color_pub_value	= R.color.color_pub_value;
	
	/**
	 * 边框的颜色
	 */
	public static final int color_pub_field	= R.color.color_pub_field;
	
	/** 绿色 */
	public static final int green = R.color.green;
	/** 白色 */
	public static final int white = R.color.white;
	/** 黄色 */
	public static final int yellow = R.color.yellow;
	
	
	/**
	 * Id of the color resource named snow; like every field here it equals the R entry of the same
	 * name.
	 */
	public static final int snow = R.color.snow;
	/**
	 * Id of the color_pub_bg_select color resource.
	 */
	public static final int color_pub_bg_select = R.color.color_pub_bg_select;
	/**
	 * Id of the color_pub_bg_frame color resource.
	 */
	public static final int color_pub_bg_frame = R.color.color_pub_bg_frame;
	/**
	 * 白色
	 */
	public static final int color_pub_white = R.color.color_pub_white;
	/**
	 * 黑色
	 */
	public static final int color_pub_black	= R.color.color_pub_black;
	
	/** 金色 */
	public static final int gold = R.color.gold;
	/** 橙色*/
	public static final int orange = R.color.orange;
	/** 灰色 */
	public static final int grey = R.color.grey;
	/**
	 * Id of the blue color resource, a separate entry from color_pub_light_blue and
	 * color_pub_drak_blue.
	 */
	public static final int blue = R.color.blue;
	/**
	 * Id of the black color resource, a separate entry from color_pub_black, so editing one
	 * resource leaves the other unchanged.
	 */
	public static final int black = R.color.black;
	/**
	 * 有时,半透明的黑色使用的
	 */
	public static final int color_pub_little_half_black = R.color.color_pub_little_half_black;
	/**
	 * 有时,半透明的黑色使用的
	 */
	public static final int color_pub_half_black = R.color.color_pub_half_black;
	/**
	 * 有时,半透明的黑色使用的
	 */
	public static final int color_pub_half_half_black	= R.color.color_pub_half_half_black;
	/**
	 * 有时,半透明的黑色使用的
	 */
	public static final int color_pub_half_half_half_black	= R.color.color_pub_half_half_half_black;
	/**
	 * 有时,半透明的白色使用的
	 */
	public static final int color_pub_half_white = R.color.color_pub_half_white;
	/**
	 * 有时,半透明的白色使用的
	 */
	public static final int color_pub_half_half_white = R.color.color_pub_half_half_white;
	/**
	 * 有时,半透明的白色使用的
	 */
	public static final int color_pub_half_half_half_white = R.color.color_pub_half_half_half_white;
	/**
	 * 灰色
	 */
	public static final int color_pub_light_gray = R.color.color_pub_light_gray;
	/**
	 * 很浅的蓝色
	 */
	public static final int color_pub_light_blue = R.color.color_pub_light_blue;
	/**
	 * 很深的蓝色
	 */
	public static final int color_pub_drak_blue = R.color.color_pub_drak_blue;
	/**
	 * 对话框的颜色
	 */
	public static final int color_pub_dialog	= R.color.color_pub_dialog;
	/**
	 * 编辑框(EditText)用到的下划线的颜色  未获得焦点时
	 */
	public static final int color_pub_edit_line	= R.color.color_pub_edit_line;
	/**
	 * 编辑框(EditText)用到的下划线的颜色  获得焦点时
	 */
	public static final int color_pub_edit_line_select = R.color.color_pub_edit_line_select;
	
	/**
	 * 红色
	 */
	public static final int red = R.color.red;
}
