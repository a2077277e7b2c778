/*
 * Draws a radical sign with a small index in its crook, with child 0 as the radicand and child 1
 * as the index. measure sizes the node from both children's boxes, layout places them using
 * matching offsets, and draw recomputes those offsets to position the sign, so the three must stay
 * in step. Both children must be measured before this node is measured or laid out.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class IndexedRadicalNode extends MathNode {
	//children 0=base, 1=index

	public IndexedRadicalNode() {
		this.children = new ArrayList<MathNode>();
		Row r = new Row();
		r.parent = this;
		this.children.add(r);
		r = new Row();
		r.parent = this;
		this.children.add(r);
	}

	@Override
	public void layout(double x, double y) {
		super.layout(x, y);

		if (this.children != null && this.children.size() == 2) {
			MathNode base = this.children.get(0);
			MathNode index = this.children.get(1);

			double offsetX = 0;
			double offsetY = 0;

			double baseOffsetX = 0;

			// The index is right-aligned against x + 10 * thickness, and a wider index pushes the
			// base right by its excess instead. With thickness 2, an index 12 wide gets offsetX 8
			// and the base starts at x + 30, while one 26 wide gets baseOffsetX 6 and the base
			// starts at x + 36.
			if (index.box.width < 10 * this.box.thickness) {
				offsetX = 10 * this.box.thickness - index.box.width;
			} else {
				baseOffsetX = index.box.width - 10 * this.box.thickness;
			}

			// A short index is lowered so its bottom reaches box.y + base ascent + gap, the node's
			// ascent from measure. A taller index stays at the top because it became the ascent.
			if (index.box.height < base.box.ascent + this.box.gap) {
				offsetY = (base.box.ascent + this.box.gap) - index.box.height;
			}

			index.layout(offsetX + this.box.x, offsetY + this.box.y
					+ index.box.ascent);
			base.layout(baseOffsetX + this.box.x + 15 * this.box.thickness, y);
		}

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		MathNode base = this.children.get(0);
		MathNode index = this.children.get(1);

		double offsetY = this.box.y;
		double offsetX = this.box.x;
		if (index.box.width > 10 * this.box.thickness) {
			offsetX += index.box.width - 10 * this.box.thickness;
		}

		if (index.box.height > base.box.ascent + this.box.gap) {
			offsetY += index.box.height - base.box.ascent - this.box.gap;
		}

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Colors.GRAY_TEXT);

		// draw indexed radical
		p.setStrokeWidth((float) this.box.thickness);
		canvas.drawLine((float) (offsetX + 15 * this.box.thickness),
				(float) (offsetY + this.box.thickness),
				(float) (this.box.x + this.box.width),
				(float) (offsetY + this.box.thickness), p);

		p.setStrokeWidth((float) (this.box.gap * 1.5));
		canvas.drawLine((float) (offsetX + 15 * this.box.thickness),
				(float) (offsetY), (float) (offsetX + 8 * this.box.thickness),
				(float) (offsetY + base.box.height), p);

		p.setStrokeWidth((float) (this.box.gap * 3));
		canvas.drawLine((float) (offsetX + 8 * this.box.thickness),
				(float) (offsetY + base.box.height),
				(float) (offsetX + 3 * this.box.thickness),
				(float) (offsetY + 0.6 * base.box.height), p);

		p.setStrokeWidth((float) (this.box.gap));
		canvas.drawLine((float) (offsetX),
				(float) (offsetY + 0.7 * base.box.height),
				(float) (offsetX + 3 * this.box.thickness),
				(float) (offsetY + base.box.height * 0.6), p);
	}

	@Override
	public void measure() {
		super.measure();
		if (this.children != null && this.children.size() == 2) {
			MathNode base = this.children.get(0);
			MathNode index = this.children.get(1);

			double ascent = base.box.ascent + this.box.gap;
			// The leading part is the larger of index width + 5 * thickness and 15 * thickness,
			// matching layout. With thickness 2 and an index 26 wide it is 36, so a base 40 wide
			// gives 36 + 40 + 2 = 78.
			double width = index.box.width + this.box.thickness * 5 > this.box.thickness * 15 ? index.box.width + this.box.thickness * 5
					: this.box.thickness * 15;
			this.box.ascent = ascent > index.box.height ? ascent
					: index.box.height;
			this.box.descent = base.box.descent;
			this.box.width = width + base.box.width + this.box.thickness;
			this.box.height = this.box.ascent + this.box.descent;
		}
	}

}
