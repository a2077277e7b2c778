/*
 * Stacks one row over another around a horizontal rule. measure sizes the node from both rows, so
 * they must be measured first. layout then centres each row in the node's width, the first above
 * the baseline and the second below it, each one scaledScaleH gap away from it. draw puts the rule
 * on box.baseline.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Fraction extends MathNode {

	public Fraction() {
		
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
			MathNode numerator = (MathNode) children.get(0);
			MathNode denominator = (MathNode) children.get(1);
			
			// Centring example: widths 30 and 20 in a 34-wide box put the first row at x+2 and the
			// second at x+7. The first row's baseline sits its descent plus the gap above y, so
			// its bottom clears the rule.
			numerator.layout(box.x + (box.width - numerator.box.width)/2 , y - numerator.box.descent - ScaledSizes.scaledScaleH);
			denominator.layout(box.x + (box.width - denominator.box.width)/2, y + denominator.box.ascent + ScaledSizes.scaledScaleH );
			
			
		}
		
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		Paint p = new Paint();
		p.setColor(Colors.GRAY_TEXT);
		p.setStrokeWidth((float) box.lineWidth);
		
		canvas.drawLine((float) box.x, (float) box.baseline, (float) (box.x+box.width), (float) box.baseline, p);
		
		
	}
	
	public void measure() {
		super.measure();
		
		if (children != null && children.size() == 2) {
			MathNode numerator = (MathNode) children.get(0);
			MathNode denominator = (MathNode) children.get(1);
			
			
			this.box.ascent = this.box.axisOffset + numerator.box.height + ScaledSizes.scaledScaleH;
			this.box.descent = denominator.box.height + ScaledSizes.scaledScaleH;
		
			this.box.width = (numerator.box.width > denominator.box.width) ? numerator.box.width : denominator.box.width;
			// One line width of padding on each side, so rows 30 and 20 wide with lineWidth 2 give
			// a node 34 wide.
			this.box.width += this.box.lineWidth * 2;
			
			this.box.height = this.box.ascent + this.box.descent;
			
			
			
		}
		
	}
	
	
	
}
