package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

/**
 * Sum sign with its limits centred on one axis and the base to their right.
 */
public class SumNode extends MathNode {
	//children 0=limit below the symbol, 1=limit above the symbol, 2=base
	float symbolWidth = 0;
	float symbolHeight = 0;
	float centerOffset = 0;
	
	public SumNode() {
		this.children = new ArrayList<MathNode>();
		Row r = new Row();
		r.parent = this;
		this.children.add(r);

		r = new Row();
		r.parent = this;
		this.children.add(r);

		r = new Row();
		r.parent = this;
		this.children.add(r);
	}

	@Override
	public void layout(double x, double y) {
		super.layout(x, y);

		if (this.children != null && this.children.size() == 3) {
			// sup holds child 0, drawn below the sign, and sub holds child 1, drawn above it.
			MathNode sup = this.children.get(0);
			MathNode sub = this.children.get(1);
			MathNode base = this.children.get(2);

			// Both limits and the sign centre on x + centerOffset, half the wider of the limits
			// and the sign. Widths 40 and 24 give 20 and shift the narrower one right by 8. draw
			// reads this value, so layout must run first.
			centerOffset = (float) (Math.max(this.symbolWidth, sup.box.width > sub.box.width ? sup.box.width
					: sub.box.width) / 2);
			// The base is right-aligned in the box.
			base.layout(this.box.x + this.box.width - base.box.width, y);

			// symbolHeight is set in measure(), which must run before this.
			sub.layout(this.box.x - (sub.box.width / 2 - centerOffset), y
					- this.symbolHeight / 2 - sub.box.descent);
			sup.layout(this.box.x - (sup.box.width / 2 - centerOffset), y
					+ this.symbolHeight / 2 + sup.box.ascent);

		}
	}
	 
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		TextPaint paint = new TextPaint();
		paint.setTypeface(Typeface.SERIF);
		paint.setAntiAlias(true);
		paint.setTextSize((float) (scale * ScaledSizes.scaledSpacings[level - 1])); 
		paint.setColor(Colors.GRAY_TEXT);
		canvas.drawText("\u2211", (float) ((float) this.box.x + centerOffset -  
				(0.5 * this.symbolWidth)),
				(float) (this.box.y + this.box.ascent - this.box.gap), paint);
	}

	@Override
	public void measure() {
		super.measure();

		Paint textPaint = new Paint();
		textPaint.setTextSize((float) (scale * ScaledSizes.scaledSpacings[level - 1])); 

        Paint.FontMetrics fm;
        fm = textPaint.getFontMetrics();
         
        this.box.gap = (fm.bottom - fm.top) / 2 + fm.top;
         
		this.symbolWidth = textPaint.measureText("\u2211");
		this.symbolHeight = (float)Math.abs(Math.ceil(fm.ascent - fm.descent));

		if (this.children != null && this.children.size() == 3) {
			MathNode sup = this.children.get(0);
			MathNode sub = this.children.get(1);
			MathNode base = this.children.get(2);

			this.box.descent = base.box.descent;
			this.box.ascent = base.box.ascent;
			// Child 1 (above) adds to the ascent and child 0 (below) to the descent.
			this.box.ascent += sub.box.height;
			this.box.descent += sup.box.height;
			// Width is the base plus the wider of the limits and the sign.
			double width = base.box.width + Math.max(this.symbolWidth, sup.box.width > sub.box.width ? sup.box.width : sub.box.width);
			this.box.width = width;

			this.box.height = this.box.ascent + this.box.descent;
		}
	}

}
