package chen.xiaowu.pub;

/**
 * @描述 动画的引用
 */

public final class AnimRes 
{
	/**
	 * 缩放进入  anim_pub_scale_in
	 */
	public static final int anim_pub_scale_in = R.anim.anim_pub_scale_in;
	
	/**
	 * 缩放出去
	 */
	public static final int anim_pub_scale_out = R.anim.anim_pub_scale_out;
	
	/**
	 * 左右摇摆
	 */
	public static final int anim_pub_shake = R.anim.anim_pub_shake;
	
	/**
	 * 动画循环7次
	 */
	public static final int anim_pub_cycle_7 = R.anim.anim_pub_cycle_7;
	
	/**
	 * 左右滑动进入
	 */
	public static final int anim_pub_translate_in = R.anim.anim_pub_translate_in;
	
	/**
	 * 左右滑动离开
	 */
	public static final int anim_pub_translate_out = R.anim.anim_pub_translate_out;
}
