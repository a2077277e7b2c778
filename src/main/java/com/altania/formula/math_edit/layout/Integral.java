/*
 * Lays out an integral sign with limits and an integrand from three rows: child 0 below, child 1
 * above, child 2 as the integrand on the right. measure derives the axis offset and the sign's
 * width from a paint at the font level's size, and it must run after the children are measured.
 * layout uses those values to right-align the integrand and put both limits just after the sign,
 * and draw paints the sign glyph at the box's left edge.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Integral extends MathNode {
	
	float symbolWidth = 0;
	public Integral() {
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
			MathNode bottom = (MathNode) children.get(0);
			MathNode top = (MathNode) children.get(1);
			MathNode integrand = (MathNode) children.get(2);
			
			integrand.layout(this.box.x + this.box.width - integrand.box.width, y);
			
			// The upper limit's bottom sits one gap above the baseline y, and the lower limit's
			// top sits one gap below it.
			top.layout(this.box.x+symbolWidth, y - ScaledSizes.scaledScaleH - top.box.descent );
			bottom.layout(this.box.x+symbolWidth, y + ScaledSizes.scaledScaleH	+ bottom.box.ascent );
			
		}
		
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		TextPaint p = new TextPaint();
		p.setTypeface(Typeface.SERIF);
		p.setAntiAlias(true);
		// fontLevel indexes scaledSpacings starting from 1, so it must be at least 1 and no
		// greater than the array's length.
		p.setTextSize((float) (ScaledSizes.scaledSpacings[fontLevel - 1]  *scale));
		p.setColor(Colors.GRAY_TEXT);
		
		canvas.drawText("\u222B", (float)this.box.x, (float)(this.box.y + this.box.ascent - this.box.axisOffset), p);
		
		
	}
	
	public void measure() {
		super.measure();
		
		Paint p = new Paint();
		p.setTextSize((float) (ScaledSizes.scaledSpacings[fontLevel - 1]  *scale));
		Paint.FontMetrics fm = p.getFontMetrics();
		// The midpoint between the font's top and bottom lines, measured from the baseline.
		this.box.axisOffset = (fm.bottom - fm.top)/2 + fm.top;
		
		// The sign's slot is 1.8 times the glyph's advance, which leaves space before the limits.
		symbolWidth = (float) (p.measureText("\u222B") * 1.8);
		
		if (children != null && children.size() == 3) {
			MathNode bottom = (MathNode) children.get(0);
			MathNode top = (MathNode) children.get(1);
			MathNode integrand = (MathNode) children.get(2);
			
			this.box.ascent = ScaledSizes.scaledScaleH + top.box.height;
			this.box.descent = ScaledSizes.scaledScaleH + bottom.box.height;
			
			this.box.descent = this.box.descent > integrand.box.descent ? this.box.descent : integrand.box.descent;
			this.box.ascent = this.box.ascent > integrand.box.ascent ? this.box.ascent : integrand.box.ascent;
			
			// Example: limits 12 and 8 wide, an integrand 40 wide and an 18-wide slot give a width
			// of 12 + 40 + 18 = 70.
			this.box.width = ((bottom.box.width > top.box.width) ? bottom.box.width : top.box.width) + integrand.box.width;
			
			this.box.width += symbolWidth;
			
			this.box.height = this.box.ascent + this.box.descent;
		}
		
	}
}
