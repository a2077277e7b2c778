package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

/**
 * Base of every node of a formula tree. Structures hold their slots as Row children; TextNode and
 * Image are leaves. A pass runs prepare() (levels and scale, top down), measure() (children
 * first, then the node itself), layout(x, y) with x = left edge and y = baseline, then draw().
 */
public class MathNode {

	/**
	 * Selection highlight, a translucent blue drawn under the selected nodes.
	 */
	static final int SELECTION_COLOR = Color.argb(70, 51, 153, 255);

	/**
	 * Outline of an empty slot, so templates show where to type.
	 */
	static final int EMPTY_SLOT_COLOR = Color.rgb(170, 170, 170);

	public ArrayList<MathNode> children = new ArrayList<MathNode>();

	public MathNode parent = null;

	public Box box = new Box();

	/**
	 * Multiplies every size of the node. WrapNode lowers it for a node wider than the line.
	 */
	public double scale = 1.0;

	/**
	 * Font level 1..3, an index into ScaledSizes.scaledSpacings and the empty-slot sizes; script
	 * slots sit one level deeper. fontLevel is the same value under the name Row, Integral, Limit
	 * and Logarithm read: both are written only through setLevel.
	 */
	public int level = 1;

	public int fontLevel = 1;

	/**
	 * The character of a TextNode ("\n" is a line break).
	 */
	public String text = null;

	/**
	 * The file or URL of an Image, kept verbatim from \photo{...}.
	 */
	public String source = null;

	/**
	 * Set by the Cursor on the nodes of the selection; they are always neighbours in one
	 * container.
	 */
	boolean selected = false;

	public MathNode() {
	}

	public void setParent(MathNode parent) {
		this.parent = parent;
	}

	/**
	 * The text of a TextNode, or the source of an Image.
	 */
	public String getText() {
		return text != null ? text : source;
	}

	public void setLevel(int level) {
		if (level < 1) {
			level = 1;
		} else if (level > ScaledSizes.scaledSpacings.length) {
			level = ScaledSizes.scaledSpacings.length;
		}
		this.level = level;
		this.fontLevel = level;
	}

	/**
	 * Whether the child slot at index holds a script (written smaller): exponents and indices,
	 * limits of integrals and sums, the variable of lim and the base of log.
	 */
	boolean isScriptSlot(int index) {
		if (this instanceof Superscript || this instanceof Sequence) {
			return index == 1;
		} else if (this instanceof SubSup) {
			return index >= 1;
		} else if (this instanceof Integral || this instanceof SumNode) {
			return index <= 1;
		} else if (this instanceof Limit || this instanceof Logarithm) {
			return index == 0;
		} else if (this instanceof IndexedRadicalNode) {
			return index == 1;
		}
		return false;
	}

	/**
	 * Passes the scale down and gives every child its level. Resetting the scale here undoes the
	 * shrink WrapNode applied on the previous pass; its layout shrinks again when still needed.
	 */
	public void prepare() {
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			MathNode child = children.get(i);
			child.scale = scale;
			child.setLevel(isScriptSlot(i) ? level + 1 : level);
			child.prepare();
		}
	}

	/**
	 * Measures the children, then starts this node from an empty box with its paint sizes.
	 * Subclasses call this first and then size themselves from their children's boxes.
	 */
	public void measure() {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) != null) {
					children.get(i).measure();
				}
			}
		}
		box.width = 0;
		box.height = 0;
		box.ascent = 0;
		box.descent = 0;
		updatePaint();
	}

	/**
	 * Recomputes the stroke and spacing sizes of this node from ScaledSizes and its scale.
	 */
	public void updatePaint() {
		box.gap = ScaledSizes.scaledMarginM * scale;
		box.thickness = ScaledSizes.scaledMarginN * scale;
		box.lineWidth = ScaledSizes.scaledMarginM * scale;
		// 3 at scale 1
		box.axisOffset = 0.6 * ScaledSizes.scaledStrokeL * scale;
		box.unit = ScaledSizes.scaledMarginN * scale;
	}

	/**
	 * Gives every descendant this node's scale.
	 */
	public void updateScale() {
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).scale = scale;
			children.get(i).updateScale();
		}
	}

	/**
	 * Re-reads the sizes after ScaledSizes.applyScale, through the whole subtree, and gives the
	 * descendants this node's scale again.
	 */
	public void refresh() {
		updatePaint();
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).scale = scale;
			children.get(i).refresh();
		}
	}

	/**
	 * Places this node only: left edge x, baseline y. Subclasses place their children after.
	 */
	public void layout(double x, double y) {
		box.x = x;
		box.left = x;
		box.baseline = y;
		box.y = y - box.ascent;
		box.top = box.y;
	}

	/**
	 * Draws the selection highlight, the outline of an empty slot, then the children. Subclasses
	 * draw their own strokes and glyphs after this.
	 */
	public void draw(Canvas canvas) {
		if (selected) {
			Paint p = new Paint();
			p.setColor(SELECTION_COLOR);
			p.setStyle(Paint.Style.FILL);
			canvas.drawRect((float) box.x, (float) box.y, (float) (box.x + box.width),
					(float) (box.y + box.height), p);
		}
		if (this instanceof Row && parent != null && (children == null || children.isEmpty())) {
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(EMPTY_SLOT_COLOR);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(1);
			double inset = ScaledSizes.scaledMarginM * scale;
			canvas.drawRect((float) (box.x + inset), (float) (box.y + inset),
					(float) (box.x + box.width - inset), (float) (box.y + box.height - inset), p);
		}
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				children.get(i).draw(canvas);
			}
		}
	}

	public double getX() {
		return box.x;
	}

	public double getY() {
		return box.y;
	}

	public double getWidth() {
		return box.width;
	}

	public double getHeight() {
		return box.height;
	}

	/**
	 * Adds the nodes at the end and makes this node their parent.
	 */
	public void append(ArrayList nodes) {
		for (int i = 0; i < nodes.size(); i++) {
			MathNode node = (MathNode) nodes.get(i);
			node.parent = this;
			children.add(node);
		}
	}

	public void clear() {
		children.clear();
	}

	public void clearSelection() {
		selected = false;
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).clearSelection();
		}
	}
}
