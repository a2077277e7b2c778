package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.util.EditUtils;
import com.altania.formula.math_edit.util.ScaledSizes;

import java.util.ArrayList;

/**
 * Caret and selection of a formula tree. A position is a container (the root or a Row slot) and
 * an index from 0 to its child count. The selection is kept as marks on neighbouring nodes of one
 * container, so MathNode.clearSelection drops it too. Coordinates are read from the boxes of the
 * last layout, only when asked for.
 */
public class Cursor {

	/**
	 * The caret shows for this many ms, then hides as long; RenderThread redraws at this pace.
	 */
	static final long BLINK_PERIOD = 500;

	static final int CARET_COLOR = Color.rgb(51, 102, 204);

	MathNode root = null;

	MathNode container = null;

	int index = 0;

	/**
	 * The caret is at the end of the document; appended text keeps it there.
	 */
	boolean atEnd = true;

	long blinkStart = System.currentTimeMillis();

	/**
	 * A run of neighbouring children of one container: from inclusive, to exclusive.
	 */
	static class Range {
		final MathNode container;
		final int from;
		final int to;

		Range(MathNode container, int from, int to) {
			this.container = container;
			this.from = from;
			this.to = to;
		}
	}

	public Cursor() {
	}

	public void setRoot(MathNode root) {
		this.root = root;
		setPosition(root, root.children.size());
	}

	void setPosition(MathNode c, int i) {
		container = c;
		index = i;
		atEnd = c == root && i == c.children.size();
		// restart the blink so the caret shows at once where it lands
		blinkStart = System.currentTimeMillis();
	}

	/**
	 * Re-validates the position after the tree changed (parse, append, clear): a caret at the end
	 * stays at the end, and a caret whose container left the tree goes to the end.
	 */
	public void update() {
		if (root == null) {
			return;
		}
		if (container == null || atEnd || index < 0 || index > container.children.size()
				|| !isAttached(container)) {
			setPosition(root, root.children.size());
		}
	}

	boolean isAttached(MathNode node) {
		MathNode n = node;
		while (n != root) {
			MathNode p = n.parent;
			if (p == null || p.children == null || !p.children.contains(n)) {
				return false;
			}
			n = p;
		}
		return true;
	}

	/**
	 * Moves the caret to the insertion point nearest (x, y) and drops the selection.
	 */
	public void moveTo(double x, double y) {
		if (root == null) {
			return;
		}
		root.clearSelection();
		Range p = nearest(x, y);
		if (p != null) {
			setPosition(p.container, p.from);
		}
	}

	/**
	 * Selects what lies between the positions nearest the two points, in the innermost container
	 * holding both. The caret goes to the end of the selection.
	 */
	public void setSelection(double x1, double y1, double x2, double y2) {
		if (root == null) {
			return;
		}
		root.clearSelection();
		Range a = nearest(x1, y1);
		Range b = nearest(x2, y2);
		if (a == null || b == null) {
			return;
		}
		ArrayList<MathNode> chainB = containerChain(b.container);
		MathNode common = root;
		for (MathNode c : containerChain(a.container)) {
			if (chainB.contains(c)) {
				common = c;
				break;
			}
		}
		int[] ra = spanIn(common, a);
		int[] rb = spanIn(common, b);
		int from = Math.min(ra[0], rb[0]);
		int to = Math.max(ra[1], rb[1]);
		for (int i = from; i < to; i++) {
			common.children.get(i).selected = true;
		}
		setPosition(common, to);
	}

	/**
	 * Selects the node before the caret (after it at the start of a container); in an empty slot
	 * the structure holding the slot.
	 */
	public void select() {
		if (root == null) {
			return;
		}
		update();
		root.clearSelection();
		int n = container.children.size();
		if (n > 0) {
			container.children.get(index > 0 ? index - 1 : 0).selected = true;
		} else if (container != root && container.parent != null) {
			container.parent.selected = true;
		}
	}

	public void selectAll() {
		if (root == null) {
			return;
		}
		root.clearSelection();
		for (int i = 0; i < root.children.size(); i++) {
			root.children.get(i).selected = true;
		}
		setPosition(root, root.children.size());
	}

	public void cancelSelection() {
		if (root != null) {
			root.clearSelection();
		}
	}

	/**
	 * Removes the selection, or the node before the caret. At the start of a slot the caret leaves
	 * the structure to the position before it, and a structure with only empty slots is removed.
	 */
	public void delete() {
		if (root == null) {
			return;
		}
		update();
		Range sel = findSelection(root);
		if (sel != null) {
			for (int i = sel.to - 1; i >= sel.from; i--) {
				sel.container.children.remove(i);
			}
			root.clearSelection();
			setPosition(sel.container, sel.from);
			return;
		}
		if (index > 0) {
			container.children.remove(index - 1);
			setPosition(container, index - 1);
			return;
		}
		if (container != root && container.parent != null && container.parent.parent != null) {
			MathNode owner = container.parent;
			MathNode outer = owner.parent;
			int k = outer.children.indexOf(owner);
			if (k < 0) {
				return;
			}
			if (!hasContent(owner)) {
				outer.children.remove(k);
			}
			setPosition(outer, k);
		}
	}

	/**
	 * Parses the text and splices the nodes in at the caret. The caret goes into the first empty
	 * slot of what was inserted (the numerator of "\frac{}{}"), else after it.
	 */
	public void insert(String latex, ViewMathEdit editor) {
		if (root == null) {
			return;
		}
		update();
		ArrayList nodes = MathParser.parse(latex, editor);
		int at = index;
		for (int k = 0; k < nodes.size(); k++) {
			MathNode node = (MathNode) nodes.get(k);
			node.parent = container;
			container.children.add(at + k, node);
		}
		MathNode slot = null;
		for (int k = 0; k < nodes.size() && slot == null; k++) {
			slot = firstEmptySlot((MathNode) nodes.get(k));
		}
		if (slot != null) {
			setPosition(slot, 0);
		} else {
			setPosition(container, at + nodes.size());
		}
	}

	/**
	 * Draws the caret during the visible half of the blink.
	 */
	public void draw(Canvas canvas) {
		if (root == null) {
			return;
		}
		update();
		if (((System.currentTimeMillis() - blinkStart) / BLINK_PERIOD) % 2 != 0) {
			return;
		}
		double[] caret = caretAt(container, index);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(CARET_COLOR);
		p.setStrokeWidth((float) Math.max(2, ScaledSizes.scaledMarginN));
		canvas.drawLine((float) caret[0], (float) caret[1], (float) caret[0], (float) caret[2], p);
	}

	/**
	 * The selection's bounds, or a zero-width rectangle on the caret when nothing is selected.
	 */
	public RectF getSelectionRect() {
		if (root == null) {
			return new RectF();
		}
		update();
		Range sel = findSelection(root);
		if (sel == null) {
			double[] caret = caretAt(container, index);
			return new RectF((float) caret[0], (float) caret[1], (float) caret[0], (float) caret[2]);
		}
		double left = Double.MAX_VALUE;
		double top = Double.MAX_VALUE;
		double right = -Double.MAX_VALUE;
		double bottom = -Double.MAX_VALUE;
		for (int i = sel.from; i < sel.to; i++) {
			Box b = sel.container.children.get(i).box;
			left = Math.min(left, b.x);
			top = Math.min(top, b.y);
			right = Math.max(right, b.x + b.width);
			bottom = Math.max(bottom, b.y + b.height);
		}
		return new RectF((float) left, (float) top, (float) right, (float) bottom);
	}

	/**
	 * The selection written as formula text; "" when nothing is selected.
	 */
	public String getSelectedText(MathNode root) {
		Range sel = findSelection(root);
		if (sel == null) {
			return "";
		}
		ArrayList<MathNode> nodes = new ArrayList<MathNode>();
		for (int i = sel.from; i < sel.to; i++) {
			nodes.add(sel.container.children.get(i));
		}
		return MathParser.parseList(nodes);
	}

	/**
	 * The caret's x.
	 */
	public double getX() {
		if (root == null) {
			return 0;
		}
		update();
		return caretAt(container, index)[0];
	}

	/**
	 * The y of the caret's bottom end.
	 */
	public double getY() {
		if (root == null) {
			return 0;
		}
		update();
		return caretAt(container, index)[2];
	}

	/**
	 * {x, top, bottom} of the caret at index i of container c. In a Row the caret spans the row;
	 * in the root it spans the neighbouring node, and after a final line break it starts the next
	 * line.
	 */
	double[] caretAt(MathNode c, int i) {
		int n = c.children.size();
		if (n == 0) {
			if (c == root) {
				return new double[] { c.box.x, c.box.y, c.box.y + ScaledSizes.scaledWidthA };
			}
			return new double[] { c.box.x + c.box.width / 2, c.box.y, c.box.y + c.box.height };
		}
		MathNode node;
		double x;
		if (i < n) {
			node = c.children.get(i);
			x = node.box.x;
		} else {
			node = c.children.get(n - 1);
			x = node.box.x + node.box.width;
			if (c == root && "\n".equals(node.text)) {
				double top = node.box.y + node.box.height + ScaledSizes.scaledPaddingK;
				return new double[] { c.box.x, top, top + ScaledSizes.scaledWidthA };
			}
		}
		if (c instanceof Row) {
			return new double[] { x, c.box.y, c.box.y + c.box.height };
		}
		return new double[] { x, node.box.y, node.box.y + node.box.height };
	}

	/**
	 * The insertion point nearest (x, y), as a Range with from = index. On equal distance the
	 * later one in document order, i.e. the inner slot, wins.
	 */
	Range nearest(double x, double y) {
		ArrayList<MathNode> containers = new ArrayList<MathNode>();
		collectContainers(root, containers);
		Range best = null;
		double bestDistance = Double.MAX_VALUE;
		for (MathNode c : containers) {
			for (int i = 0; i <= c.children.size(); i++) {
				double[] caret = caretAt(c, i);
				double d = EditUtils.distanceToRect(x, y, caret[0], caret[1], caret[0], caret[2]);
				if (d <= bestDistance) {
					bestDistance = d;
					best = new Range(c, i, i);
				}
			}
		}
		return best;
	}

	void collectContainers(MathNode node, ArrayList<MathNode> out) {
		if (node == root || node instanceof Row) {
			out.add(node);
		}
		if (node.children != null) {
			for (int i = 0; i < node.children.size(); i++) {
				collectContainers(node.children.get(i), out);
			}
		}
	}

	/**
	 * The containers from c up to the root, innermost first.
	 */
	ArrayList<MathNode> containerChain(MathNode c) {
		ArrayList<MathNode> chain = new ArrayList<MathNode>();
		for (MathNode n = c; n != null; n = n.parent) {
			if (n == root || n instanceof Row) {
				chain.add(n);
			}
			if (n == root) {
				break;
			}
		}
		return chain;
	}

	/**
	 * The part of container common that a position covers: the index itself when it lies in
	 * common, else the child of common that holds it.
	 */
	int[] spanIn(MathNode common, Range p) {
		if (p.container == common) {
			return new int[] { p.from, p.from };
		}
		MathNode n = p.container;
		while (n.parent != null && n.parent != common) {
			n = n.parent;
		}
		int k = common.children.indexOf(n);
		if (k < 0) {
			return new int[] { 0, 0 };
		}
		return new int[] { k, k + 1 };
	}

	Range findSelection(MathNode node) {
		if (node == null || node.children == null) {
			return null;
		}
		for (int i = 0; i < node.children.size(); i++) {
			if (node.children.get(i).selected) {
				int j = i;
				while (j < node.children.size() && node.children.get(j).selected) {
					j++;
				}
				return new Range(node, i, j);
			}
		}
		for (int i = 0; i < node.children.size(); i++) {
			Range r = findSelection(node.children.get(i));
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Pre-order: the first Row without children in the subtree.
	 */
	MathNode firstEmptySlot(MathNode node) {
		if (node instanceof Row && node.children.isEmpty()) {
			return node;
		}
		if (node.children != null) {
			for (int i = 0; i < node.children.size(); i++) {
				MathNode slot = firstEmptySlot(node.children.get(i));
				if (slot != null) {
					return slot;
				}
			}
		}
		return null;
	}

	boolean hasContent(MathNode structure) {
		for (int i = 0; i < structure.children.size(); i++) {
			if (!structure.children.get(i).children.isEmpty()) {
				return true;
			}
		}
		return false;
	}
}
