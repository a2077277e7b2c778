/*
 * Holds a shared dark gray text color built from RGB components.
 */
package com.altania.formula.math_edit.util;

import android.graphics.Color;

public class Colors {
	public static final int GRAY_TEXT = Color.rgb(60, 60, 60);
}
