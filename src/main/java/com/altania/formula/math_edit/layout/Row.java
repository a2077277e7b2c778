/*
 * Arranges any number of children in a horizontal line on one shared baseline. measure sums the
 * child widths with a scaled gap around each child and takes the largest ascent and descent plus a
 * gap. When the row is empty, it falls back to a fixed size for each font level. layout walks the
 * children in the same order, advancing by each width plus a gap.
 */
package com.altania.formula.math_edit.layout;

import com.altania.formula.math_edit.util.ScaledSizes;

public class Row extends MathNode {

	

	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
		
		// place the children left to right with a gap before each one
		double thisX = x + (ScaledSizes.scaledScaleH * this.scale);
		
		for (int i=0; i<children.size(); i++) {
			MathNode node = (MathNode) children.get(i);
			node.layout(thisX, y);
			
			thisX += (ScaledSizes.scaledScaleH*this.scale) + node.box.width;
		}
	}
	
	@Override
	public void measure() {
		super.measure();
		
		
		
		// empty row: default size for the font level
		if (children == null || children.isEmpty()) {
			switch (this.fontLevel) {
				case 2: 
					this.box.height = ScaledSizes.scaledHeightC * scale;
					this.box.width = ScaledSizes.scaledHeightD * scale;
					
					break;
				case 3:
					this.box.height = ScaledSizes.scaledGapE * scale;
					this.box.width = ScaledSizes.scaledGapF * scale;
					
					break;
				default:
					// Every font level other than 2 and 3 uses this pair.
					this.box.height = ScaledSizes.scaledWidthA * scale;
					this.box.width = ScaledSizes.scaledWidthB * scale;
					
					break;
			}
			
			
			// split the height evenly around the baseline
			this.box.ascent = 0.5 * this.box.height;
			this.box.descent = this.box.ascent;
			
		}
		
		else {
			// q accumulates the width of the row
			double maxHeight = 0;
			double hold = 0;
			
			double q = ScaledSizes.scaledScaleH*this.scale;
			
			for (int i=0; i<children.size(); i++) {
				MathNode node = (MathNode) children.get(i);
				
				maxHeight = maxHeight > node.box.ascent ? maxHeight : node.box.ascent;
				hold = hold > node.box.descent ? hold : node.box.descent;
				
				q += (ScaledSizes.scaledScaleH*this.scale) + node.box.width;
				
			}
			
			// With a gap of 2 and children 10 and 20 wide, q is 2 + 12 + 22 + 2 = 38.
			q+= ScaledSizes.scaledScaleH * this.scale;
			
			// padding above and below the children
			maxHeight += ScaledSizes.scaledScaleH * this.scale;
			hold += ScaledSizes.scaledScaleH * this.scale;
			
			// Taking the maximum against the current box values keeps any larger ascent, descent
			// or width that the base measure left.
			this.box.ascent = box.ascent > maxHeight ? box.ascent : maxHeight;
			this.box.descent = box.descent > hold ? box.descent : hold;
			
			this.box.height = this.box.descent + this.box.ascent;
			
			this.box.width = box.width > q ? box.width : q;
			
			
		}
	}
}
