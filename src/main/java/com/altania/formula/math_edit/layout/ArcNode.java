/*
 * Puts an upper half-ellipse arc over one Row child: measure reserves a band of 10 * gap above the
 * child's ascent, layout keeps the child at the node's x and the given baseline, and draw strokes
 * the arc inside that band.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class ArcNode extends MathNode {

	public ArcNode() {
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
		p.setStyle(Paint.Style.STROKE);

		p.setStrokeWidth((float) this.box.thickness);
		// The oval runs from box.y to box.y + 10 * gap, and a 180-degree sweep starting at 180
		// degrees goes clockwise over the top, so only the upper half is stroked.
		canvas.drawArc(
				new RectF((float) this.box.x, (float) this.box.y, (float) (this.box.x + this.box.width),
						(float) (this.box.y + 10.0 * this.box.gap)), 180.0f, 180.0f, false, p);
	}

	@Override
	public void measure() {
		super.measure();
		if (this.children != null && this.children.size() == 1) {
			MathNode c = this.children.get(0);
			this.box.descent = c.box.descent;
			this.box.ascent = c.box.ascent + 10.0 * this.box.gap;
			this.box.width = c.box.width;
			this.box.height = this.box.ascent + this.box.descent;
		}
	}

}
