/*
 * Places a raised row after a base row. measure stacks the second row's ascent, a gap and the axis
 * offset on top of the base row's ascent, and keeps the base row's descent. layout puts the second
 * row's baseline at the base row's box.y, which it reads after laying out the base row, so the
 * order of those two calls matters.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;

import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Superscript extends MathNode{

	public Superscript() {
		children = new ArrayList<MathNode>();
		
		Row r1 = new Row();
		r1.parent=this;
		children.add(r1);
		
		Row r2 = new Row();
		r2.parent = this;
		children.add(r2);
	}
	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		
		
		if (children != null && children.size() == 2) {
			MathNode left = (MathNode)children.get(0);
			MathNode right = (MathNode)children.get(1);
			left.layout(this.box.x, y);
			right.layout(this.box.x + left.box.width, left.box.y);
		}
		
		
		
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
	}
	
	
	public void measure() {
		super.measure();
		
		if (children != null && children.size() == 2) {
			MathNode left = (MathNode)children.get(0);
			MathNode right = (MathNode)children.get(1);
			
			this.box.ascent = this.box.axisOffset + left.box.ascent + ScaledSizes.scaledScaleH+ right.box.ascent;
			this.box.descent = left.box.descent;
			this.box.width = left.box.width + right.box.width;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
		
		
	}
}
