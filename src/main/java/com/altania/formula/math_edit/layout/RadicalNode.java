/*
 * Draws a square-root sign over one Row child. measure adds two gaps above the child's ascent and
 * 16 * thickness to its width, layout starts the child 15 * thickness right of the node, and draw
 * fills that reserved space with the sign.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class RadicalNode extends MathNode {

	public RadicalNode() {
		this.children = new ArrayList<MathNode>();
		Row r = new Row();
		r.parent = this;
		this.children.add(r);
	}

	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		if (this.children != null && this.children.size() == 1) {
			this.children.get(0).layout(this.box.x + 15 * this.box.thickness, y);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Colors.GRAY_TEXT);
		p.setStrokeWidth((float) this.box.thickness);
		// The overbar sits one thickness below the top and runs from the sign's peak at x + 15 *
		// thickness to the right edge, which is one thickness past the child's end.
		canvas.drawLine((float) (this.box.x + 15 * this.box.thickness), (float) (this.box.y + this.box.thickness),
				(float) (this.box.x + this.box.width), (float) (this.box.y + this.box.thickness), p);

		p.setStrokeWidth((float) (this.box.gap * 1.5));
		// The long stroke falls to x + 8 * thickness at the bottom. A thicker stroke then rises to
		// 60 percent of the height, and a thin tick finishes the sign at the left edge.
		canvas.drawLine((float) (this.box.x + 15 * this.box.thickness), (float) (this.box.y),
				(float) (this.box.x + 8 * this.box.thickness), (float) (this.box.y + this.box.height), p);

		p.setStrokeWidth((float) (this.box.gap * 3));
		canvas.drawLine((float) (this.box.x + 8 * this.box.thickness), (float) (this.box.y + this.box.height),
				(float) (this.box.x + 3 * this.box.thickness), (float) (this.box.y + 0.6 * this.box.height), p);

		p.setStrokeWidth((float) (this.box.gap));
		canvas.drawLine((float) (this.box.x), (float) (this.box.y + 0.7 * this.box.height),
				(float) (this.box.x + 3 * this.box.thickness), (float) (this.box.y + 0.6 * this.box.height), p);
	}

	@Override
	public void measure() {
		super.measure();
		if (this.children != null && this.children.size() == 1) {
			this.box.ascent = this.children.get(0).box.ascent + this.box.gap + this.box.gap;
			this.box.descent = this.children.get(0).box.descent;
			this.box.width = this.children.get(0).box.width + 15 * this.box.thickness + this.box.thickness;
			this.box.height = this.box.ascent + this.box.descent;
		}
	}

}
