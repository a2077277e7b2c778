/*
 * Underlines one Row child: measure extends the child's descent by 4 * gap, layout keeps the child
 * at the node's x and baseline, and draw strokes a line across the full width at the bottom of
 * that extra space.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class UnderlineNode extends MathNode {

	public UnderlineNode() {
		this.children = new ArrayList<MathNode>();
		Row r = new Row();
		r.parent = this;
		this.children.add(r);
	}

	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		if (this.children != null && this.children.size() == 1) {
			this.children.get(0).layout(this.box.x, y);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Colors.GRAY_TEXT);
		p.setStrokeWidth((float) this.box.thickness);
		// The line is drawn one thickness above the bottom edge, so it stays inside the box that
		// measure reserved.
		canvas.drawLine((float) (this.box.x),
				(float) (this.box.y + this.box.height - this.box.thickness),
				(float) (this.box.x + this.box.width),
				(float) (this.box.y + this.box.height - this.box.thickness), p);
	}

	@Override
	public void measure() {
		super.measure();
		if (this.children != null && this.children.size() == 1) {
			MathNode c = this.children.get(0);
			this.box.descent = c.box.descent + this.box.gap * 4;
			this.box.ascent = c.box.ascent;
			this.box.width = c.box.width;
			this.box.height = this.box.ascent + this.box.descent;
		}
	}

}
