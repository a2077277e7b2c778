/*
 * Places a second row after a first one, lowered beneath the baseline. measure needs both rows
 * measured first. The ascent is the axis offset plus the first row's ascent and a gap, the descent
 * is the larger of the first row's descent and the second row's full height, and the width is the
 * sum of both widths.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;

import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Sequence extends MathNode {

	
	public Sequence() {
		children = new ArrayList<MathNode>();
		
		Row r1 = new Row();
		r1.parent = this;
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
			// the right part sits lowered, below the baseline
			right.layout(this.box.x + left.box.width, this.box.y + this.box.ascent + right.box.ascent);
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
			
			this.box.ascent = this.box.axisOffset + left.box.ascent + ScaledSizes.scaledScaleH;
			this.box.descent = (left.box.descent > right.box.height) ? left.box.descent : right.box.height;
			this.box.width = left.box.width + right.box.width;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
		
		
	}
}
