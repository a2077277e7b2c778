/*
 * Lays out "log" with a lowered base and a function, using two rows. Child 0 is the base, placed
 * right after the label text, and child 1 is the function, right-aligned. measure must run after
 * both rows are measured, and it stores the label width that layout reads. The node's ascent is
 * the function's ascent, and its descent covers whichever reaches lower: the base plus one gap, or
 * the function.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Logarithm extends MathNode{

	float logWidth = 0;
	
	public Logarithm() {
		children = new ArrayList<MathNode>();
		
		Row r1 = new Row();
		r1.parent = this;
		children.add(r1);
		
		Row r2 = new Row();
		r2.parent = this;
		children.add(r2);
		
		Row r3 = new Row();
		
	}
	
	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		
		if (children != null && children.size() == 2) {
			MathNode base = (MathNode) children.get(0);			
			MathNode func = (MathNode) children.get(1);
			
			func.layout( this.box.x + this.box.width - func.box.width ,y);
			// The base's baseline is one gap plus its ascent below y, so its top sits one gap
			// under the main baseline.
			base.layout( this.box.x + logWidth, (y +  ScaledSizes.scaledScaleH + base.box.ascent ));
			
		}
		
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		TextPaint p = new TextPaint();
		p.setTypeface(Typeface.SERIF);
		p.setAntiAlias(true);
		p.setTextSize((float) (ScaledSizes.scaledSpacings[fontLevel - 1]  *scale));
		p.setColor(Colors.GRAY_TEXT);
		
		canvas.drawText("log", (float)this.box.x, (float)(this.box.y + this.box.ascent - this.box.axisOffset), p);
		
	}
	
	
	public void measure() {
		super.measure();
		
		Paint p = new Paint();
		p.setTextSize((float) (ScaledSizes.scaledSpacings[fontLevel - 1]  *scale));
		Paint.FontMetrics fm = p.getFontMetrics();
		this.box.axisOffset = (fm.bottom - fm.top)/2 + fm.top;
		
		logWidth = p.measureText("log");
		
		
		if (children != null && children.size() == 2) {
			MathNode base = (MathNode) children.get(0);
			MathNode func = (MathNode) children.get(1);
				
			this.box.ascent = func.box.ascent;
			this.box.descent = base.box.height + ScaledSizes.scaledScaleH;
			this.box.descent = this.box.descent > func.box.descent ? this.box.descent : func.box.descent;
			
			// Example: a base 10 wide, a function 50 wide and a label 18 wide give a width of 78.
			this.box.width = base.box.width + func.box.width + logWidth;
			this.box.height = this.box.ascent + this.box.descent;
			
		}
		
	}
}
