/*
 * layout walks the children once, keeping the open line as the index range l..r with width x0.
 * Each time a line closes, it is laid out on one baseline and the next line starts below it, and
 * the last line is laid out after the loop. Children need measured boxes, and maxWidth should be
 * set before layout. An editor model of 2 moves a default origin, adds bottom space and draws a
 * frame.
 */
package com.altania.formula.math_edit.layout;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.util.ScaledSizes;

// Lays its children out in lines no wider than maxWidth, breaking on overflow and after "\n".
public class WrapNode extends MathNode {
	double maxWidth;
	ViewMathEdit editor;

	public WrapNode(ViewMathEdit ed) {
		super();
		editor = ed;
		this.box.x = 0;
		this.box.y = 0;
	}

	public void setMaxWidth(double maxWidth) {
		this.maxWidth = maxWidth;
	}

	@SuppressLint("NewApi")
	@Override
	public void layout(double x, double y) {
		// These starting sizes act as minimums, because the final width and height only grow past
		// them.
		this.box.width = ScaledSizes.scaledWidthB;
		this.box.height = ScaledSizes.scaledWidthA;

		// With model 2, a (0, 0) origin is replaced by fixed offsets, and any other origin is used
		// as given.
		if (x == 0 && y == 0 && editor.getModel() == 2) {
			this.box.x = ScaledSizes.scaledSizeR;
			this.box.y = ScaledSizes.scaledSizeS;
		} else {
			this.box.x = x;
			this.box.y = y;
		}

		if (this.children != null) {
			double y0 = this.box.y;
			// l and r are the first and last child of the open line, inclusive, and l > r means
			// the line is empty.
			int l = 0;
			int r = -1;
			double x0 = 0;
			for (int i = 0; i < this.children.size(); i++) {

				if (x0 + this.children.get(i).box.width > this.maxWidth
						|| (r >= 0 && children.get(r).text != null
								&& "\n".compareTo(children.get(r).text) == 0)) {
					boolean manualWrap = false;
					// When the open line is empty, the current child is taken onto it by itself
					// and the next line starts after it.
					if (l > r) {
						r++;
						x0 += this.children.get(r).box.width;
						manualWrap = true;
					}
					double lineX = this.box.x;
					double ascent = 0;
					double descent = 0;

					// A lone child wider than maxWidth is shrunk to fit and remeasured: maxWidth
					// 300, width 450 and scale 1.0 give a new scale of about 0.667.
					if (l == r
							&& this.children.get(r).box.width > this.maxWidth) {
						this.children
								.get(r).scale = this.maxWidth
								* this.children.get(r).scale
								/ this.children.get(r).box.width;
						this.children.get(r).updatePaint();
						this.children.get(r).updateScale();
						this.children.get(r).measure();
					}

					for (int j = l; j <= r; j++) {
						MathNode t = this.children.get(j);
						ascent = ascent > t.box.ascent ? ascent
								: t.box.ascent;
						descent = descent > t.box.descent ? descent
								: t.box.descent;
					}
					// The baseline drops by the line's tallest ascent, and the next line starts
					// below its deepest descent plus padding.
					y0 += ascent;
					for (int j = l; j <= r; j++) {
						MathNode t = this.children.get(j);
						t.layout(lineX, y0);
						lineX += t.box.width;
					}

					y0 += descent + ScaledSizes.scaledPaddingK;
					this.box.width = this.box.width > x0 ? this.box.width
							: x0;
					if (manualWrap) {
						x0 = 0;
						l = i + 1;
						r = i;
					} else {
						// the child that did not fit starts the next line
						x0 = this.children.get(i).box.width;
						l = i;
						r = i;
					}
				} else {
					x0 += this.children.get(i).box.width;
					r++;
				}
			}
			double lineX = this.box.x;
			double ascent = 0;
			double descent = 0;

			if (l == r && this.children.get(r).box.width > this.maxWidth) {
				this.children
						.get(r).scale = this.maxWidth
						* this.children.get(r).scale
						/ this.children.get(r).box.width;
				this.children.get(r).updatePaint();
				this.children.get(r).updateScale();
				this.children.get(r).measure();
			}

			for (int j = l; j <= r; j++) {
				// r stays below children.size(); the bound check is only a guard.
				if (j < this.children.size()) {
					MathNode t = this.children.get(j);
					ascent = ascent > t.box.ascent ? ascent
							: t.box.ascent;
					descent = descent > t.box.descent ? descent
							: t.box.descent;
				}
			}
			y0 += ascent;
			for (int j = l; j <= r; j++) {
				if (j < this.children.size()) {
					MathNode t = this.children.get(j);
					t.layout(lineX, y0);
					lineX += t.box.width;
				}
			}

			y0 += descent;

			// This converts the result to a height measured from the node's top, and model 2 then
			// adds its top offset and padding.
			y0 -= this.box.y;

			if (this.editor.getModel() == 2) {
				y0 += ScaledSizes.scaledSizeS + ScaledSizes.scaledPaddingK;
			}

			this.box.width = this.box.width > x0 ? this.box.width
					: x0;
			this.box.height = this.box.height > y0 ? this.box.height : y0;

		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.editor.getModel() == 2) {
			Paint p = new Paint();
			p.setColor(Color.BLUE);
			// The side ticks are inset by 1.5, half the stroke width of 3, so each stroke lies
			// just inside the box edge.
			p.setStrokeWidth(3);
			// LEFT SIDE
			canvas.drawLine((float) (this.box.x + 1.5),
					(float) (this.box.y + this.box.height - 10),
					(float) (this.box.x + 1.5),
					(float) (this.box.y + this.box.height), p);
			// RIGHT SIDE
			canvas.drawLine((float) (this.box.x + this.box.width - 1.5),
					(float) (this.box.y + this.box.height - 10),
					(float) (this.box.x + this.box.width - 1.5),
					(float) (this.box.y + this.box.height), p);
			// BOTTOM
			canvas.drawLine((float) this.box.x,
					(float) (this.box.y + this.box.height),
					(float) (this.box.x + this.box.width),
					(float) (this.box.y + this.box.height), p);
		}

		super.draw(canvas);
	}

}
