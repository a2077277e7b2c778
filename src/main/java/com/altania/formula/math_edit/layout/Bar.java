/*
 * Draws a horizontal line over a single child row, measured and placed the same way as the arrow
 * node. Width and descent come from the child, which must be measured first, and the ascent grows
 * by four axis offsets to leave room for the line.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class Bar extends MathNode{
	public Bar(){
		children = new ArrayList<MathNode>();
		
		Row r1 = new Row();
		r1.parent = this;
		children.add(r1);
	}
	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		
		if (children != null && children.size() == 1) {
			MathNode bottom = (MathNode) children.get(0);
			
			bottom.layout(this.box.x , y);
			
		}
	
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Colors.GRAY_TEXT);
		p.setStrokeWidth((float) box.lineWidth);
		
	
		// The line lies one axis offset below the box top and spans the full width, which equals
		// the child's width.
		canvas.drawLine((float) this.box.x, (float) (this.box.y+this.box.axisOffset), (float) (this.box.x + this.box.width), (float) (this.box.y + this.box.axisOffset), p);
		
		
	}
	
	public void measure() {
		super.measure();
		
		if (children != null && children.size() == 1) {
			MathNode bottom = (MathNode) children.get(0);
			this.box.descent = bottom.box.descent;
			this.box.ascent = bottom.box.ascent + 4*this.box.axisOffset;
			this.box.width = bottom.box.width;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
	}
}
