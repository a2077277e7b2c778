/*
 * Aliases dimension resource ids from R.dimen: a default corner radius, a graded series of font
 * sizes and a set of fixed d_ sizes. Each field holds a resource id, not a length.
 * Resources.getDimension or getDimensionPixelSize turns it into pixels for the current screen
 * density, so a 10 dp entry yields more pixels on a denser screen.
 */
package chen.xiaowu.pub;

/**
 * The font size names are kept exactly as in R.dimen; which entry is larger is set by the resource
 * files, not by these fields.
 */
public final class DimenRes 
{
	
	/**
	 * 默认圆角半径
	 */
	public static final int 	dimen_pub_radius 			= R.dimen.dimen_pub_radius ;
	
	/**
	 * Id of the dimen_pub_font_size_ppp dimension. Once it is resolved to pixels, apply it with
	 * setTextSize(TypedValue.COMPLEX_UNIT_PX, px), because the one-argument setTextSize treats its
	 * value as sp and would scale it a second time.
	 */
	public static final int dimen_pub_font_size_ppp = R.dimen.dimen_pub_font_size_ppp;
	
	/**
	 * Id of the dimen_pub_font_size_pp dimension; resolve it and apply it the same way as
	 * dimen_pub_font_size_ppp.
	 */
	public static final int dimen_pub_font_size_pp = R.dimen.dimen_pub_font_size_pp;
	
	/**
	 * Id of the dimen_pub_font_size_p dimension; resolve it to pixels before use.
	 */
	public static final int dimen_pub_font_size_p = R.dimen.dimen_pub_font_size_p;
	
	/**
	 * 字体大小
	 */
	public static final int dimen_pub_font_size 		= R.dimen.dimen_pub_font_size;
	
	/**
	 * Id of the dimen_pub_font_size_s dimension; resolve it to pixels before use.
	 */
	public static final int dimen_pub_font_size_s = R.dimen.dimen_pub_font_size_s;
	
	/**
	 * Id of the dimen_pub_font_size_ss dimension.
	 */
	public static final int dimen_pub_font_size_ss = R.dimen.dimen_pub_font_size_ss;
	
	/**
	 * Id of the dimen_pub_font_size_sss dimension.
	 */
	public static final int dimen_pub_font_size_sss = R.dimen.dimen_pub_font_size_sss;
	
	/**
	 * Id of the dimen_pub_font_size_ssss dimension.
	 */
	public static final int dimen_pub_font_size_ssss = R.dimen.dimen_pub_font_size_ssss;
	
	/**
	 * Id of the dimen_pub_font_size_sssss dimension, the last of the font size series declared
	 * here.
	 */
	public static final int dimen_pub_font_size_sssss = R.dimen.dimen_pub_font_size_sssss;
	
	/**
	 * 1 dp
	 */
	public static final int d_1= R.dimen.d_1;
	
	/**
	 * 2 dp
	 */
	public static final int d_2= R.dimen.d_2;
	
	/**
	 * 3 dp
	 */
	public static final int d_3= R.dimen.d_3;
	
	/**
	 * 4 dp
	 */
	public static final int d_4= R.dimen.d_4;
	
	/**
	 * 5 dp
	 */
	public static final int d_5= R.dimen.d_5;
	
	/**
	 * 10 dp
	 */
	public static final int d_10= R.dimen.d_10;
	
	/**
	 * 15 dp
	 */
	public static final int d_15= R.dimen.d_15;
	
	/**
	 * 20 dp
	 */
	public static final int d_20= R.dimen.d_20;
	
	/**
	 * 25 dp
	 */
	public static final int d_25= R.dimen.d_25;
	
	/**
	 * 30 dp
	 */
	public static final int d_30= R.dimen.d_30;
	
	/**
	 * 35 dp
	 */
	public static final int d_35= R.dimen.d_35;
	
	/**
	 * 39 dp
	 */
	public static final int d_39= R.dimen.d_39;
	
	/**
	 * 40 dp
	 */
	public static final int d_40= R.dimen.d_40;
	
	/**
	 * 41 dp
	 */
	public static final int d_41= R.dimen.d_41;
	
	/**
	 * 45 dp
	 */
	public static final int d_45= R.dimen.d_45;
	
	/**
	 * 50 dp
	 */
	public static final int d_50= R.dimen.d_50;
	
	/**
	 * 55 dp
	 */
	public static final int d_55= R.dimen.d_55;
	
	/**
	 * 60 dp
	 */
	public static final int d_60= R.dimen.d_60;
	
	/**
	 * 65 dp
	 */
	public static final int d_65= R.dimen.d_65;
	
	/**
	 * 70 dp
	 */
	public static final int d_70= R.dimen.d_70;
	
	/**
	 * 80 dp
	 */
	public static final int d_80= R.dimen.d_80;
	
	/**
	 * 81 dp
	 */
	public static final int d_81= R.dimen.d_81;
	
	/**
	 * 100 dp
	 */
	public static final int d_100= R.dimen.d_100;
	
	/**
	 * 120 dp
	 */
	public static final int d_120= R.dimen.d_120;
	
	/**
	 * 130 dp
	 */
	public static final int d_130= R.dimen.d_130;
	
	/**
	 * 150 dp
	 */
	public static final int d_150= R.dimen.d_150;
	
	/**
	 * 160 dp
	 */
	public static final int d_160= R.dimen.d_160;
	
	/**
	 * 181 dp
	 */
	public static final int d_181= R.dimen.d_181;
	
	/**
	 * 180 dp
	 */
	public static final int d_180= R.dimen.d_180;
	
	/**
	 * 200 dp
	 */
	public static final int d_200= R.dimen.d_200;
	
	/**
	 * 250 dp
	 */
	public static final int d_250= R.dimen.d_250;
	
	/**
	 * 300 dp
	 */
	public static final int d_300= R.dimen.d_300;
	
	/**
	 * 500 dp
	 */
	public static final int d_500= R.dimen.d_500;
}
