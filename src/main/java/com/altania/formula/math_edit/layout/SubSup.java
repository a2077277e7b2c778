/*
 * Places two small rows after a main row, one raised and one lowered. Child 0 is the main row,
 * child 1 goes below it and child 2 above it, each kept clear of the main row's baseline by the
 * axis offset plus one gap. measure sizes the box from that arrangement and keeps the main row's
 * own ascent or descent when it is larger.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;

import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class SubSup extends MathNode{

	public SubSup() {
		children = new ArrayList<MathNode>();
		
		Row r1 = new Row();
		r1.parent = this;
		children.add(r1);
		
		Row r2 = new Row();
		r2.parent = this;
		children.add(r2);
		
		Row r3 = new Row();
		r3.parent = this;
		children.add(r3);
	}
	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		
		
		if (children != null && children.size() == 3) {
			MathNode left = (MathNode)children.get(0);
			MathNode topRight = (MathNode)children.get(1);
			MathNode bottomRight = (MathNode)children.get(2);
			
			
			left.layout(this.box.x, y);
			// left.box.baseline is read here, so left must be laid out before the other two rows.
			bottomRight.layout(this.box.x + left.box.width, left.box.baseline - this.box.axisOffset - ScaledSizes.scaledScaleH - bottomRight.box.descent);
			topRight.layout(this.box.x + left.box.width, left.box.baseline + this.box.axisOffset + ScaledSizes.scaledScaleH + topRight.box.ascent);
		}
		
		
		
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
	}
	
	
	public void measure() {
		super.measure();
		
		if (children != null && children.size() == 3) {
			MathNode left = (MathNode)children.get(0);
			MathNode topRight = (MathNode)children.get(1);
			MathNode bottomRight = (MathNode)children.get(2);
			
			// Child 2 sits above, so its full height adds to the ascent; child 1 sits below, so
			// its height adds to the descent.
			this.box.ascent = this.box.axisOffset + ScaledSizes.scaledScaleH + bottomRight.box.height;
			this.box.descent = this.box.axisOffset + ScaledSizes.scaledScaleH + topRight.box.height;
			this.box.width = ((topRight.box.width > bottomRight.box.width) ? topRight.box.width : bottomRight.box.width) + left.box.width;
			this.box.ascent = left.box.ascent > this.box.ascent ? left.box.ascent : this.box.ascent;
			this.box.descent = left.box.descent > this.box.descent ? left.box.descent : this.box.descent;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
		
		
	}
}
