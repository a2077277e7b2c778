/*
 * Measures and draws a single string, or reserves a fixed placeholder box chosen by level when the
 * string is null or empty. measure runs in the constructor, so the box is sized as soon as the
 * node exists.
 */
package com.altania.formula.math_edit.layout;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

public class TextNode extends MathNode {
	
	public TextNode(String text) {
		super();
		this.text = text;
		this.measure();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas); 
		// A "\n" node keeps its measured box but draws nothing.
		if (this.text != null && this.text.compareTo("\n") != 0) {
			TextPaint paint = new TextPaint();
			paint.setTypeface(Typeface.SERIF);
			paint.setAntiAlias(true);
			paint.setTextSize((float) (scale * ScaledSizes.scaledSpacings[level - 1]));
			paint.setColor(Colors.GRAY_TEXT);
			// Ascent is half the height, so box.y + ascent is the box middle, and subtracting gap,
			// the midpoint of the font's top and bottom, centres the glyph span there.
			canvas.drawText(this.text, (float) this.box.x,
					(float) (this.box.y + this.box.ascent - this.box.gap), paint);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void measure() {
		super.measure();
		if (this.text == null || this.text.isEmpty()) {
			switch (this.level) {
			case 2:
				this.box.height = ScaledSizes.scaledHeightC * scale;
				this.box.width = ScaledSizes.scaledHeightD * scale;
				break;
			case 3:
				this.box.height = ScaledSizes.scaledGapE * scale;
				this.box.width = ScaledSizes.scaledGapF * scale;
				break;
			default:
				this.box.height = ScaledSizes.scaledWidthA * scale;
				this.box.width = ScaledSizes.scaledWidthB * scale;
				break;
			}

			this.box.ascent = this.box.height * 0.5;
			this.box.descent = this.box.ascent;
		} else {
			
			Paint paint = new Paint();
			paint.setTextSize((float) (scale * ScaledSizes.scaledSpacings[level - 1])); 
			Paint.FontMetrics fm;
			fm = paint.getFontMetrics();
			 
			this.box.gap = (fm.bottom - fm.top) / 2 + fm.top; 
			this.box.width = paint.measureText(this.text);
			// fm.ascent is negative, so the difference is negative and ceil shrinks its size:
			// ascent -30.2 and descent 8.1 give -38.3, then -38, then a height of 38.
			this.box.height = Math.abs(Math.ceil((double) (fm.ascent - fm.descent)));
			this.box.ascent = this.box.height / 2;
			this.box.descent = this.box.ascent; 
		}
	} 
}
