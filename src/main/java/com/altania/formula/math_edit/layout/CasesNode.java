/*
 * Lays out and draws a left curly brace followed by a vertical stack of rows, each centred in the
 * space to the right of the brace. measure adds the row heights into an upper and a lower half
 * around the middle row, then sets both halves to the larger one, so the box is symmetric about
 * its baseline. layout walks the rows from top to bottom using the child heights, and draw strokes
 * the brace in a 5-unit strip at the left. layout and draw read the box sizes that measure sets,
 * so measure runs first.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.Colors;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

public class CasesNode extends MathNode {
    /**
     * Starts with one empty Row so a new cases block has a line to edit; MathParser.parse clears
     * this Row before adding the rows it parsed.
     */
    public CasesNode() {
        this.children = new ArrayList();
        Row row = new Row();
        row.parent = this;
        this.children.add(row);
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);
        // Rows start 2 units below the box top, clear of the brace's top hook, plus one row gap.
        double top = box.top + this.box.unit * 2.0d;
        top += ScaledSizes.scaledScaleH;
        // left2 is the horizontal centre of the area right of the 5-unit brace strip, left + 5u +
        // (width - 5u) / 2; each row is shifted left by half its own width so it is centred on
        // this line.
        double left2 = (((this.box.width - (5.0d * this.box.unit)) / 2.0d) + this.box.left) + (5.0d * this.box.unit);
        // With n rows, midIndex = n / 2: for 3 rows it is 1, the true middle; for 2 rows it is
        // also 1, the first row of the lower half.
        int midIndex = this.children.size() / 2;
        for (int i = 0; i < this.children.size(); i++) {
            if (i < midIndex) {
                ((MathNode) this.children.get(i)).layout(left2 - (((MathNode) this.children.get(i)).getWidth() / 2.0d), ((MathNode) this.children.get(i)).box.ascent + top);
                top += ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
            } else if (i > midIndex) {
                ((MathNode) this.children.get(i)).layout(left2 - (((MathNode) this.children.get(i)).getWidth() / 2.0d), ((MathNode) this.children.get(i)).box.ascent + top);
                top += ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
            } else {
                // With an even count the row at midIndex is just the first lower row and is
                // stacked like the others; measure counts it in the lower half the same way.
                if (this.children.size() % 2 == 0) {
                    ((MathNode) this.children.get(i)).layout(left2 - (((MathNode) this.children.get(i)).getWidth() / 2.0d), ((MathNode) this.children.get(i)).box.ascent + top);
                    top += ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
                } else {
                    // The middle row of an odd count sits on the baseline
                    ((MathNode) this.children.get(i)).layout(left2 - (((MathNode) this.children.get(i)).getWidth() / 2.0d), this.box.baseline);
                    // Rows after the middle one restart from the baseline plus the middle row's
                    // descent and one gap, rather than continuing from the upper running total.
                    top = this.box.baseline + ((MathNode) this.children.get(i)).box.descent + ScaledSizes.scaledScaleH;
                }
            }
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Colors.GRAY_TEXT);
        paint.setStrokeWidth((float) this.box.unit);
        // Six strokes form the brace: a top hook from 5u in to 2u, a vertical down to 1 unit above
        // the baseline, two diagonals meeting at the left edge on the baseline as the tip, a lower
        // vertical, and a bottom hook. The stroke width follows the unit.
        canvas.drawLine((float) (this.box.left + (5.0d * this.box.unit)), (float) this.box.top, (float) (this.box.left + (2.0d * this.box.unit)), (float) (this.box.top + (2.0d * this.box.unit)), paint);
        canvas.drawLine((float) (this.box.left + (this.box.unit * 2.0d)), (float) (this.box.top + (this.box.unit * 2.0d)), (float) (this.box.left + (this.box.unit * 2.0d)), (float) (this.box.baseline - this.box.unit), paint);
        canvas.drawLine((float) this.box.left, (float) this.box.baseline, (float) (this.box.left + (this.box.unit * 2.0d)), (float) (this.box.baseline - this.box.unit), paint);
        canvas.drawLine((float) this.box.left, (float) this.box.baseline, (float) (this.box.left + (this.box.unit * 2.0d)), (float) (this.box.baseline + this.box.unit), paint);
        canvas.drawLine((float) (this.box.left + (this.box.unit * 2.0d)), (float) ((this.box.top + this.box.height) - (this.box.unit * 2.0d)), (float) (this.box.left + (this.box.unit * 2.0d)), (float) (this.box.baseline + this.box.unit), paint);
        canvas.drawLine((float) (this.box.left + (5.0d * this.box.unit)), (float) (this.box.top + this.box.height), (float) (this.box.left + (this.box.unit * 2.0d)), (float) ((this.box.top + this.box.height) - (this.box.unit * 2.0d)), paint);
    }

    @Override
    public void measure() {
        super.measure();
        // With an empty list the loop does nothing, and the box is just the brace: ascent and
        // descent of 2 units each and a width of 5 units.
        if (this.children != null) {
            double nodeHeight = 0.0d;
            int midIndex = this.children.size() / 2;
            // The brace takes 5 units on the left, and each half starts with 2 units for its hook.
            double leftWidth = 5.0d * this.box.unit;
            double topHeight = 2.0d * this.box.unit;
            double bottomHeight = 2.0d * this.box.unit;
            for (int i = 0; i < this.children.size(); i++) {
                // Keeps the largest row width seen so far; a tie also updates it, which leaves the
                // value the same.
                if (!(nodeHeight > ((MathNode) this.children.get(i)).getWidth())) {
                    nodeHeight = ((MathNode) this.children.get(i)).getWidth();
                }
                if (i < midIndex) {
                    topHeight = topHeight + ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
                } else if (i > midIndex) {
                    bottomHeight = bottomHeight + ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
                } else {
                    if (this.children.size() % 2 == 0) {
                        bottomHeight = bottomHeight + ((MathNode) this.children.get(i)).getHeight() + ScaledSizes.scaledScaleH;
                    } else {
                        // An odd middle row straddles the baseline, with its ascent going above
                        // and its descent below. Example with unit 1, gap 1 and three rows of
                        // height 10 (ascent 6, descent 4): top = 2 + 10 + 1 + 6 + 1 = 20 and
                        // bottom = 2 + 1 + 4 + 10 + 1 = 18.
                        topHeight = topHeight + ((MathNode) this.children.get(i)).box.ascent + ScaledSizes.scaledScaleH;
                        bottomHeight = bottomHeight + ScaledSizes.scaledScaleH + ((MathNode) this.children.get(i)).box.descent;
                    }
                }
            }
            // Both halves take the larger value so the brace tip on the baseline sits at the
            // vertical middle; in the example ascent = descent = 20 and height = 40.
            if (topHeight > bottomHeight) {
                bottomHeight = topHeight;
            }
            this.box.ascent = bottomHeight;
            this.box.descent = bottomHeight;
            this.box.width = nodeHeight + leftWidth;
            this.box.height = this.box.ascent + this.box.descent;
        }
    }
}
