package com.altania.formula.math_edit.layout;

/**
 * Geometry of one node. measure() fills width, height, ascent and descent (height = ascent +
 * descent) and the paint-derived sizes; layout() fills the position. x/left is the left edge,
 * baseline the y the node sits on and y/top = baseline - ascent. WrapNode alone keeps its top-left
 * corner in x and y.
 */
public class Box {

	public double x = 0;

	public double y = 0;

	public double width = 0;

	public double height = 0;

	public double ascent = 0;

	public double descent = 0;

	public double baseline = 0;

	public double top = 0;

	public double left = 0;

	/**
	 * Small spacing used by the radical, arc and underline strokes. Text-like nodes overwrite it
	 * with the centre of their font box relative to the baseline.
	 */
	public double gap = 0;

	/**
	 * Height of the band above a row taken by bars, arrows and dots, and the lift of scripts.
	 * Integral, Limit and Logarithm overwrite it with a font-metric offset.
	 */
	public double axisOffset = 0;

	/**
	 * Stroke width of fraction bars, overbars and arrows.
	 */
	public double lineWidth = 0;

	/**
	 * Stroke width of radical signs, arcs and underlines.
	 */
	public double thickness = 0;

	/**
	 * Unit of the cases brace: its stroke width; the brace is 5 units wide.
	 */
	public double unit = 0;
}
