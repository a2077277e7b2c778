/*
 * Holds the measurements used at the current zoom. They start at the same values as DefaultSizes,
 * so they match a scale of 1 before any call. applyScale recomputes every field from the defaults,
 * and code reading these statics sees the new values at once.
 */
package com.altania.formula.math_edit.util;

public class ScaledSizes {
	public static double scaledWidthA = 30.0;
	public static double scaledWidthB = 30.0;
	public static double scaledHeightC = 25.0;
	public static double scaledHeightD = 25.0;
	public static double scaledGapE = 15.0;
	public static double scaledGapF = 15.0;
	public static double[] scaledSpacings = {30.0, 25.0, 15.0};
	public static double scaledScaleH = 1.0;
	public static double scaledOffsetI = 10.0;
	public static double scaledLengthJ = 400.0;
	public static double scaledPaddingK = 20.0;
	public static double scaledStrokeL = 5.0;
	public static double scaledMarginM = 2.0;
	public static double scaledMarginN = 2.0;
	public static double scaledRadiusO = 50.0;
	public static double scaledRadiusP = 70.0;
	public static double scaledLimitQ = 600.0;
	public static double scaledSizeR = 25.0;
	public static double scaledSizeS = 50.0;
	
	/**
	 * Multiplies from DefaultSizes rather than from the current scaled values, so calls don't
	 * compound: applyScale(2) then applyScale(1.5) leaves scaledLengthJ at 600, not 1200.
	 */
	public static void applyScale(double scale) {
		scaledWidthA = DefaultSizes.defaultWidthA * scale;
		scaledWidthB = DefaultSizes.defaultWidthB * scale;
		scaledHeightC = DefaultSizes.defaultHeightC * scale;
		scaledHeightD = DefaultSizes.defaultHeightD * scale;
		scaledGapE = DefaultSizes.defaultGapE * scale;
		scaledGapF = DefaultSizes.defaultGapF * scale;
		// The array is updated in place, so any reference already taken to scaledSpacings sees the
		// new entries.
		scaledSpacings[0] = DefaultSizes.defaultSpacings[0] * scale;
		scaledSpacings[1] = DefaultSizes.defaultSpacings[1] * scale;
		scaledSpacings[2] = DefaultSizes.defaultSpacings[2] * scale;
		scaledScaleH = DefaultSizes.defaultScaleH * scale;
		scaledOffsetI = DefaultSizes.defaultOffsetI * scale;
		scaledLengthJ = DefaultSizes.defaultLengthJ * scale;
		scaledPaddingK = DefaultSizes.defaultPaddingK * scale;
		scaledStrokeL = DefaultSizes.defaultStrokeL * scale;
		scaledMarginM = DefaultSizes.defaultMarginM * scale;
		scaledMarginN = DefaultSizes.defaultMarginN * scale;
		scaledRadiusO = DefaultSizes.defaultRadiusO * scale;
		scaledRadiusP = DefaultSizes.defaultRadiusP * scale;
		scaledLimitQ = DefaultSizes.defaultLimitQ * scale;
		scaledSizeR = DefaultSizes.defaultSizeR * scale;
		scaledSizeS = DefaultSizes.defaultSizeS * scale;
	}
}
