/*
 * Aliases style resource ids from R.style for dialog themes, window and popup animation styles,
 * and the default text item style.
 */
package chen.xiaowu.pub;

/**
 * The anim_pub_ fields here are style ids, not the AnimRes animation ids, so they go to
 * Window.setWindowAnimations or PopupWindow.setAnimationStyle rather than
 * AnimationUtils.loadAnimation; the dialog_style_ ids go to a Dialog constructor as its theme.
 */
public final class StyleRes 
{
	//************************************************************************************************
	//Dialog
	//************************************************************************************************
	
	/**
	 * 对话框风格 ,无标题
	 */
	public static final int dialog_style_pub = R.style.dialog_style_pub;
	
	/**
	 * 对话框风格 ,无标题
	 */
	public static final int dialog_style_light_pub = R.style.dialog_style_light_pub;
	
	
	//************************************************************************************************
	// 跳转的动画
	//************************************************************************************************
	/**
	 * 动画   跳转的动画
	 */
	public static final int 	anim_pub_dialog = R.style.anim_pub_dialog;
	
	/**
	 * 弹出窗口移动动画
	 */
	public static final int anim_pub_pop_translate = R.style.anim_pub_pop_translate;
	
	/**
	 * 弹出窗口放大缩小动画
	 */
	public static final int anim_pub_pop_scale = R.style.anim_pub_pop_scale;
	
	/**
	 * 默认的textItem风格
	 */
	public static final int style_pub_text_item = R.style.style_pub_text_item;
}
