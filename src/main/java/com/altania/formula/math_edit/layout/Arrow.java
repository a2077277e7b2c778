/*
 * Draws a horizontal arrow above a single child row. The node takes the child's width and descent,
 * and adds four axis offsets of room above the child's ascent. It then draws a shaft with a
 * two-stroke head at the right end. measure reads the child's measured box, so the child must be
 * measured first; layout places the child at the node's left edge on the same baseline y.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class Arrow extends MathNode{
	public Arrow(){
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
		// shaft, then the two strokes of the arrow head
		canvas.drawLine((float) this.box.x, (float) (this.box.y+this.box.axisOffset), (float) (this.box.x + this.box.width), (float) (this.box.y + this.box.axisOffset), p);
		// Both head strokes start three axis offsets left of the right edge, one at the box top
		// and one two offsets lower, and meet the end of the shaft; with x 0, width 40 and
		// axisOffset 4, they run from (28,0) and (28,8) to (40,4).
		canvas.drawLine((float) (this.box.x+ this.box.width - 3*this.box.axisOffset), (float) (this.box.y), (float) (this.box.x + this.box.width), (float) (this.box.y + this.box.axisOffset), p);
		canvas.drawLine((float) (this.box.x+ this.box.width - 3*this.box.axisOffset), (float) (this.box.y+2*this.box.axisOffset), (float) (this.box.x + this.box.width), (float) (this.box.y + this.box.axisOffset), p);
		
		
	}
	
	public void measure() {
		super.measure();
		
		if (children != null && children.size() == 1) {
			MathNode bottom = (MathNode) children.get(0);
			this.box.descent = bottom.box.descent;
			// The four axis offsets added above the child leave room for the mark; a child ascent
			// of 10 with axisOffset 3 gives an ascent of 22.
			this.box.ascent = bottom.box.ascent + 4*this.box.axisOffset;
			this.box.width = bottom.box.width;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
	}
}
