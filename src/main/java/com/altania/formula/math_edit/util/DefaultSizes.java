/*
 * Keeps the unscaled base measurements as public mutable statics; ScaledSizes.applyScale
 * multiplies each of them by a scale factor to fill its matching scaled field, so changing a value
 * here only takes effect after the next applyScale call.
 */
package com.altania.formula.math_edit.util;

public class DefaultSizes {
	public static double defaultWidthA = 30.0;
	public static double defaultWidthB = 30.0;
	public static double defaultHeightC = 25.0;
	public static double defaultHeightD = 25.0;
	public static double defaultGapE = 15.0;
	public static double defaultGapF = 15.0;
	public static double[] defaultSpacings = {30.0, 25.0, 15.0};
	public static double defaultScaleH = 1.0;
	public static double defaultOffsetI = 10.0;
	public static double defaultLengthJ = 400.0;
	public static double defaultPaddingK = 20.0;
	public static double defaultStrokeL = 5.0;
	public static double defaultMarginM = 2.0;
	public static double defaultMarginN = 2.0;
	public static double defaultRadiusO = 50.0;
	public static double defaultRadiusP = 70.0;
	public static double defaultLimitQ = 600.0;
	public static double defaultSizeR = 25.0;
	public static double defaultSizeS = 50.0;
}
