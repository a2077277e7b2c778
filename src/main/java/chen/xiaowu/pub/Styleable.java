/*
 * Aliases the styleable attribute arrays and their index constants from R.styleable for
 * ViewImageCircle, EditLine, RoundProgressBar and TextSlide. A custom view passes an array to
 * obtainStyledAttributes, reads each attribute from the returned TypedArray at the matching index
 * constant, and then calls recycle.
 */
package chen.xiaowu.pub;

/**
 * Each array field holds the same array object as its R.styleable entry, not a copy, so writing
 * into its elements would change R's array too.
 */
public final class Styleable {
	
	/**
	 * ViewImageCircle属性<br/>
	 * 半径， radius (dimension)<br/>
	 * 图片类型，有： circle，round(png)
	 */
	public static final int[] ViewImageCircle = R.styleable.ViewImageCircle;
	/**
	 * Index of radius in the TypedArray built from ViewImageCircle, read with getDimension; it is
	 * valid only against that array.
	 */
	public static final int ViewImageCircle_radius = R.styleable.ViewImageCircle_radius;
	/**
	 * Index of type in ViewImageCircle's TypedArray.
	 */
	public static final int ViewImageCircle_type = R.styleable.ViewImageCircle_type;
	

	/**
	 * 搜索框属性<br/>
	 * 输入类型<br/>
	 * 图片资源<br/>
	 * 标题<br/>
	 * 显示的内容<br/>
	 */
	public static final int[] EditLine = R.styleable.EditLine;
	/**
	 * Index of inputType in EditLine's TypedArray; like every EditLine_ index, it must not be used
	 * with another styleable's array.
	 */
	public static final int EditLine_inputType = R.styleable.EditLine_inputType;
	/** 既可以是文本，也可以是图标 */
	public static final int EditLine_titleImg = R.styleable.EditLine_titleImg;
	/**
	 * Index of title in EditLine's TypedArray.
	 */
	public static final int EditLine_title = R.styleable.EditLine_title;
	/**
	 * Index of show in EditLine's TypedArray.
	 */
	public static final int EditLine_show = R.styleable.EditLine_show;
	/**
	 * Index of showImg in EditLine's TypedArray.
	 */
	public static final int EditLine_showImg = R.styleable.EditLine_showImg;
	/**
	 * Index of hint in EditLine's TypedArray.
	 */
	public static final int EditLine_hint = R.styleable.EditLine_hint;
	
	/**
	 * RoundProgressBar 属性<br/>
	 * 圆环的颜色<br/>
	 * 圆环进度的颜色<br/>
	 * 圆环进度的宽度<br/>
	 * 中间进度百分比的字符串的颜色<br/>
	 * 中间进度百分比的字符串的字体大小<br/>
	 * 最大进度<br/>
	 * 是否现实中间文本<br/>
	 * 实心或者空心<br/>
	 */
	
	public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
	/**
	 * Index of roundColor in RoundProgressBar's TypedArray, read with getColor and a default
	 * value.
	 */
	public static final int RoundProgressBar_roundColor = R.styleable.RoundProgressBar_roundColor;
	/**
	 * Index of roundProgressColor.
	 */
	public static final int RoundProgressBar_roundProgressColor = R.styleable.RoundProgressBar_roundProgressColor;
	/**
	 * Index of roundWidth, a dimension.
	 */
	public static final int RoundProgressBar_roundWidth = R.styleable.RoundProgressBar_roundWidth;
	/**
	 * Index of textColor.
	 */
	public static final int RoundProgressBar_textColor = R.styleable.RoundProgressBar_textColor;
	/**
	 * Index of textSize.
	 */
	public static final int RoundProgressBar_textSize = R.styleable.RoundProgressBar_textSize;
	/**
	 * Index of max, read with getInteger, whose default argument is returned when the attribute is
	 * absent.
	 */
	public static final int RoundProgressBar_max = R.styleable.RoundProgressBar_max;
	/**
	 * Index of textIsDisplayable, read with getBoolean.
	 */
	public static final int RoundProgressBar_textIsDisplayable = R.styleable.RoundProgressBar_textIsDisplayable;
	/**
	 * Index of style.
	 */
	public static final int RoundProgressBar_style = R.styleable.RoundProgressBar_style;
	
	/**
	 * TextSlide自定义
	 * 正常颜色<br/>
	 * 选中颜色<br/>
	 * 字体大小<br/>
	 */
	public static final int[] TextSlide  		= R.styleable.TextSlide;
	/**
	 * Index of textNormalColor in TextSlide's TypedArray.
	 */
	public static final int TextSlide_textNormalColor = R.styleable.TextSlide_textNormalColor;
	/**
	 * Index of textSelectColor.
	 */
	public static final int TextSlide_textSelectColor = R.styleable.TextSlide_textSelectColor;
	/**
	 * Index of textNormalSize.
	 */
	public static final int TextSlide_textNormalSize = R.styleable.TextSlide_textNormalSize;

}
