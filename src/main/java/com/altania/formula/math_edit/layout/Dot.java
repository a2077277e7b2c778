/*
 * Draws a dot centred above a single child row. The node matches the child's width and descent and
 * raises its ascent by four axis offsets, so the child must be measured before this node.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;

import java.util.ArrayList;

public class Dot extends MathNode{
	public Dot(){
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
		// The point is painted with the stroke width, so doubling it makes the dot twice the line
		// width across.
		p.setStrokeWidth((float) (box.lineWidth*2));
		
	
		// The dot sits at the horizontal centre of the box, on its top edge.
		canvas.drawPoint((float) (this.box.x + this.box.width/2), (float) (this.box.y), p);
		
		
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
