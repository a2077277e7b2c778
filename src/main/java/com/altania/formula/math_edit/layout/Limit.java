/*
 * Lays out a limit expression from two rows: child 0 is the variable under a "lim" label, and
 * child 1 is the function on the right. measure takes the label's width and height from a paint at
 * the font level's size. layout then computes limOffset, the centre of the column that holds the
 * label and the variable. draw needs that value, so layout must run before draw.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class Limit extends MathNode {

	float limWidth = 0;
	float limHeight = 0;
	float limOffset = 0;
	
	public Limit() {
		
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
			MathNode var = (MathNode) children.get(0);
			MathNode func = (MathNode) children.get(1);
			
			// half the width of the wider of the variable row and the "lim" label
			limOffset = (float)((var.box.width > limWidth) ? var.box.width : limWidth)/2;
			
			
			func.layout( this.box.x + this.box.width - func.box.width ,y);
			// The variable is centred on limOffset, and its top sits half the label height below
			// y.
			var.layout( this.box.x - ((var.box.width/2) - limOffset), y + limHeight/2 + var.box.ascent );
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
		
		// The label is centred on the same limOffset; with a variable 30 wide and a label 20 wide,
		// limOffset is 15, the variable starts at x and the label at x+5.
		canvas.drawText("lim", (float)((float)this.box.x+limOffset-limWidth*0.5), (float)(this.box.y + this.box.ascent - this.box.axisOffset), p);
		
	}
	
	
	public void measure() {
		super.measure();
		
		Paint p = new Paint();
		p.setTextSize((float) (ScaledSizes.scaledSpacings[fontLevel - 1]  *scale));
		Paint.FontMetrics fm = p.getFontMetrics();
		this.box.axisOffset = (fm.bottom - fm.top)/2 + fm.top;
		
		limWidth = p.measureText("lim");
		// The gap between the font's ascent and descent lines, rounded with Math.ceil and then
		// taken as a positive value.
		limHeight = (float)Math.abs(Math.ceil(fm.ascent-fm.descent));
		
		
		if (children != null && children.size() == 2) {
			MathNode var = (MathNode) children.get(0);
			MathNode func = (MathNode) children.get(1);
					
			this.box.descent = Math.max(func.box.descent, limHeight/2);
			this.box.ascent = func.box.ascent;
		 
			// The variable's full height hangs under the larger of the function's descent and half the label height.
			this.box.descent += var.box.height ;
			
			// The column is as wide as the wider of the label and the variable, and the function
			// follows it.
			this.box.width = ((var.box.width > limWidth) ? var.box.width : limWidth) + func.box.width;
			this.box.height = this.box.ascent + this.box.descent;
			
		}	
	}
}
