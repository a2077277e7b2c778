package com.altania.formula.math_edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.altania.formula.math_edit.layout.Image;
import com.altania.formula.math_edit.layout.MathNode;
import com.altania.formula.math_edit.util.EditUtils;

/**
 * Touches on a ViewMathEdit. A tap on a picture reports its source to the formula listener; in an
 * editable view (one that draws the caret) a tap moves the caret and a long press moves it and
 * opens the selection menu of the hosting ViewMath. A display view takes only touches that start
 * on a picture, so the rows holding it stay clickable.
 */
class EditTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	final ViewMathEdit edit;

	final GestureDetector detector;

	EditTouchListener(ViewMathEdit edit) {
		this.edit = edit;
		detector = new GestureDetector(edit.getContext(), this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (edit.document == null || edit.cursor == null) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !edit.drawBackground
				&& findImage(edit.document, event.getX(), event.getY()) == null) {
			return false;
		}
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Image image = findImage(edit.document, e.getX(), e.getY());
		if (image != null) {
			edit.notifyListener(image.getText());
		} else if (edit.drawBackground) {
			closeSelection();
			edit.setCursorPosition(e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (!edit.drawBackground || edit.host == null) {
			return;
		}
		closeSelection();
		edit.setCursorPosition(e.getX(), e.getY());
		// the middle handle and the menu are placed under the caret
		edit.showSelection((float) edit.cursor.getX(), (float) edit.cursor.getY());
	}

	/**
	 * Drops an open selection and its menu before the caret moves.
	 */
	void closeSelection() {
		if (edit.selectionActive) {
			edit.cursor.cancelSelection();
			edit.selectionActive = false;
			if (edit.host != null) {
				edit.host.hideSelectionLayout();
			}
		}
	}

	/**
	 * The picture under (x, y), searched through the whole tree.
	 */
	static Image findImage(MathNode node, double x, double y) {
		if (node instanceof Image) {
			if (EditUtils.isInsideRect(x, y, node.getX(), node.getY(), node.getX() + node.getWidth(),
					node.getY() + node.getHeight())) {
				return (Image) node;
			}
			return null;
		}
		if (node.children != null) {
			for (int i = 0; i < node.children.size(); i++) {
				Image image = findImage(node.children.get(i), x, y);
				if (image != null) {
					return image;
				}
			}
		}
		return null;
	}
}
