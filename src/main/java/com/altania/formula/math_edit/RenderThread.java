package com.altania.formula.math_edit;

/**
 * Blinks the caret of an editable ViewMathEdit: asks the view's handler for a redraw (message 1)
 * every half second. Ends when the view leaves its window, or when it was never attached within
 * the first half minute.
 */
class RenderThread extends Thread {

	/**
	 * Same pace as the caret's blink in Cursor.
	 */
	static final long PERIOD = 500;

	static final long ATTACH_TIMEOUT = 30000;

	final ViewMathEdit edit;

	RenderThread(ViewMathEdit edit) {
		super("math-edit-caret");
		this.edit = edit;
		setDaemon(true);
	}

	@Override
	public void run() {
		boolean attached = false;
		long start = System.currentTimeMillis();
		while (true) {
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException e) {
				return;
			}
			if (edit.isAttachedToWindow()) {
				attached = true;
				edit.handler.sendWhat(1);
			} else if (attached || System.currentTimeMillis() - start > ATTACH_TIMEOUT) {
				return;
			}
		}
	}
}
