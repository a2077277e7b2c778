/*
 * Compound formula editor that inflates a ViewMathEdit with three drag handles and two floating
 * menus, and routes taps, handle drags and IME input to it. A tap shows the before-ops menu and a
 * middle caret handle. Select or select all swaps these for left and right handles and the
 * after-ops menu, and copy, cut or paste then acts on the selection and closes the layout. Handle
 * drags reach ViewMathEdit as cursor moves or selection rectangles, keyboard input arrives through
 * MathInputConnection, and the XML attribute model decides focusability, editability and IME use.
 */
package com.altania.formula.math_edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altania.formula.R;
import com.altania.formula.math_edit.util.EditUtils;
import com.altania.formula.math_edit.util.ScaledSizes;
import chen.xiaowu.pub.ui.ToastUtil;

public class ViewMath extends BaseMathLayout implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Start handle; its position gives the top-left corner of the selection rectangle.
     */
    ImageView leftHandle;

    ImageView rightHandle;

    ImageView middleHandle;

    /**
     * Menu placed near the caret by positionBeforeOps; the select, clear, select-all and
     * paste-before actions close it.
     */
    LinearLayout beforeOpsLayout;

    /**
     * Menu centred over the selection by updateHandlePositions; copy, cut and paste close the
     * whole select layout.
     */
    LinearLayout afterOpsLayout;

    /**
     * Shown in showSelectionLayout and hidden by every path that ends a caret or selection state.
     */
    RelativeLayout selectLayout;

    ViewMathEdit mEdit;

    Button cutButton;

    Button copyButton;

    Button pasteButton;

    Button clearButton;

    Button selectButton;

    Button selectAllButton;

    Button pasteBeforeButton;

    /**
     * Only obtained for attribute model 1, so showKeyboard and hideKeyboard need that model.
     */
    private InputMethodManager inputMethodManager = null;

    private MathInputConnection inputConnection = null;

    /**
     * Mode passed to ViewMathEdit.configure: 2 is the editable mode that gets a
     * MathInputConnection, 3 is read-only, and 1 is kept for attribute model 2. This initializer
     * runs after init, which never reads it.
     */
    private int model = 1;


    /**
     * Skips the attribute handling, so model stays 1 and no document or cursor exists until
     * setFormula is called.
     */
    public ViewMath(Context context) {
        super(context);
    }

    public ViewMath(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MathEdit);
        final int model = a.getInt(R.styleable.MathEdit_model, 1);
        // Attribute value 1 maps to internal model 2: editable, drawing background and cursor,
        // auto-sized, and focusable in touch mode so it can take the keyboard.
        if (model == 1) {
            this.model = 2;
            mEdit.configure(this.model, false, true, true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else if (model == 2) {

            // Attribute value 2 keeps internal model 1, is not focusable, is not read-only and
            // draws no background.
            setFocusable(false);
            setFocusableInTouchMode(false);
            mEdit.configure(this.model, false, false, false);
        } else if (model == 3) {
            // Attribute value 3 becomes read-only model 3 without background or auto size;
            // focusability keeps its default, and any other value leaves the editor unconfigured.
            this.model = 3;
            mEdit.configure(this.model, true, false, false);
        }
        a.recycle();
        // Must follow configure: the first setFormula builds the document and cursor and starts
        // the render thread only if drawBackground is already set.
        mEdit.setFormula("");
    }

    public ViewMath(Context context, AttributeSet attrs, int defStyle) {
        // Same mapping as the two-argument constructor, except that attribute value 2 leaves
        // focusability unchanged.
        super(context, attrs, defStyle);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MathEdit);
        final int model = a.getInt(R.styleable.MathEdit_model, 1);
        if (model == 1) {
            this.model = 2;
            mEdit.configure(this.model, false, true, true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else if (model == 2) {
            mEdit.configure(this.model, false, false, false);

        } else if (model == 3) {
            this.model = 3;
            mEdit.configure(this.model, true, false, false);
        }
        a.recycle();
        mEdit.setFormula("");
    }

    /**
     * Moves the left handle and rebuilds the selection from its right edge (x plus the handle
     * width scaledRadiusO, plus 5) to the right handle's current position, both raised 10 pixels;
     * e.g. x 100 with a 40-wide handle starts the selection at 145.
     */
    @SuppressLint("NewApi")
    private void positionLeftHandle(double x, double y) {

        layoutHandle(leftHandle, (float) x, (float) y);
        mEdit.setSelectionRect(x + ScaledSizes.scaledRadiusO + 5, y - 10,
                rightHandle.getX(), rightHandle.getY() - 10);
    }

    /**
     * Puts the cursor at the caret handle's horizontal centre, 10 pixels above the handle's top.
     */
    private void positionMiddleHandle(double x, double y) {
        layoutHandle(middleHandle, (float) x, (float) y);
        mEdit.setCursorPosition(x + ScaledSizes.scaledRadiusO / 2.0, y - 10);
    }

    /**
     * Mirror of positionLeftHandle: the start stays at the left handle's right edge and the end
     * moves to (x, y - 10).
     */
    @SuppressLint("NewApi")
    private void positionRightHandle(double x, double y) {
        layoutHandle(rightHandle, (float) x, (float) y);
        mEdit.setSelectionRect(leftHandle.getX()
                        + +ScaledSizes.scaledRadiusO + 5,
                leftHandle.getY() - 10, x, y - 10);
    }

    /**
     * Makes the menu visible again, since handle drags hide it on touch-down.
     */
    private void positionAfterOps(final float x, final float y) {
        afterOpsLayout.setVisibility(View.VISIBLE);
        placeViewAt(afterOpsLayout, x, y);
    }

    private void cutSelection() {
        // Copies first, so the clipboard holds the text before updateSelection deletes it.
        copySelection();
        mEdit.updateSelection();
    }

    @SuppressLint("NewApi")
    private void copySelection() {
        // Text of the current selection, produced by the cursor from the document.
        String selection = mEdit.getFormulaText();
        EditUtils.copyToClipboard(context, selection);
    }

    @SuppressLint("NewApi")
    private void pasteFromClipboard() {
        // Deletes an active selection, or at the cursor, before inserting.
        mEdit.updateSelection();
        String paste = EditUtils.getClipboardText(context);
        // An empty clipboard shows a toast, and replaceText still runs with the empty string.
        if (paste.isEmpty()) {
            ToastUtil.showShort(context, "当前无内容可粘贴");
        }
        mEdit.replaceText(paste);
    }

    @SuppressLint("NewApi")
    private void pasteBefore() {
        String paste = EditUtils.getClipboardText(context);
        if (paste.isEmpty()) {
            ToastUtil.showShort(context, "当前无内容可粘贴");
        }
        mEdit.replaceText(paste);
    }

    /**
     * The cursor's select step (inside redraw) runs before updateHandlePositions reads the
     * selection rectangle.
     */
    private void showSelectionHandles() {
        leftHandle.setVisibility(View.VISIBLE);
        rightHandle.setVisibility(View.VISIBLE);
        mEdit.redraw();
        updateHandlePositions();
    }

    /**
     * Places both handles at the selection corners and centres the after-ops menu over it; e.g.
     * left 100, right 300 and a menu width of 120 give x = 200 - 60 = 140, and negative results
     * clamp to 0.
     */
    private void updateHandlePositions() {
        RectF rect = mEdit.getSelectionRect();

        // The left handle is one handle width wide, so its right edge lands exactly on rect.left.
        layoutHandle(leftHandle, (float) (rect.left - ScaledSizes.scaledRadiusO), rect.top);
        layoutHandle(rightHandle, rect.right, rect.bottom);
        float menuViewX = (rect.left + rect.right) / 2
                - afterOpsLayout.getWidth() / 2;

        if (menuViewX > 0) {

        } else {
            menuViewX = 0;
        }

        float menuViewY = 0;

        // below the selection when it is tall enough for the menu, above it otherwise
        if (Math.abs(rect.bottom - rect.top) > ScaledSizes.scaledRadiusP
                + afterOpsLayout.getHeight()) {
            // E.g. top 50, bottom 300, scaledRadiusP 40 and menu height 60: 250 > 100, so y is 50
            // + 40 = 90; with bottom 80 the span of 30 is too small and y is 50 - 60 = -10.
            menuViewY = (float) ((rect.top < rect.bottom ? rect.top
                    : rect.bottom) + ScaledSizes.scaledRadiusP);

        } else {
            menuViewY = (rect.top < rect.bottom ? rect.top
                    : rect.bottom) - afterOpsLayout.getHeight() ;
        }

        positionAfterOps(menuViewX, menuViewY);
    }

    /**
     * Shows both handles, selects the whole document and lays out the handles and menu around it.
     */
    private void selectAll() {
        leftHandle.setVisibility(View.VISIBLE);
        rightHandle.setVisibility(View.VISIBLE);
        mEdit.selectAll();
        updateHandlePositions();
    }

    /**
     * Called from the BaseMathLayout constructor before this class's field initializers run; the
     * views assigned here survive because those fields have no initializers.
     */
    @Override
    public void init() {
        Log.d("altania", "ininini");
        // Inflates into this view, so the ids below resolve among its children.
        EditUtils.inflateView(context, R.layout.com_altania_formula_math_edit_view_math, this);
        mEdit = (ViewMathEdit) findViewById(R.id.com_altania_formula_math_edit_view_math_edit);
        // Back-reference that lets the editor call showSelectionLayout and hideSelectLayout.
        mEdit.setHost(this);
        leftHandle = (ImageView) findViewById(R.id.com_altania_formula_math_edit_left);
        rightHandle = (ImageView) findViewById(R.id.com_altania_formula_math_edit_right);
        middleHandle = (ImageView) findViewById(R.id.com_altania_formula_math_edit_middle);
        cutButton = (Button) findViewById(R.id.com_altania_formula_math_edit_cut);
        copyButton = (Button) findViewById(R.id.com_altania_formula_math_edit_copy);
        pasteButton = (Button) findViewById(R.id.com_altania_formula_math_edit_paste);
        clearButton = (Button) findViewById(R.id.com_altania_formula_math_edit_clear);
        selectButton = (Button) findViewById(R.id.com_altania_formula_math_edit_select);
        selectAllButton = (Button) findViewById(R.id.com_altania_formula_math_edit_select_all);
        pasteBeforeButton = (Button) findViewById(R.id.com_altania_formula_math_edit_paste_before);
        beforeOpsLayout = (LinearLayout) findViewById(R.id.com_altania_formula_math_edit_opare_before);
        afterOpsLayout = (LinearLayout) findViewById(R.id.com_altania_formula_math_edit_opare_after);

        selectLayout = (RelativeLayout) findViewById(R.id.com_altania_formula_math_edit_view_math_select);
        // The three handles are dragged through onTouch, and the seven buttons go to onClick.
        leftHandle.setOnTouchListener(this);
        rightHandle.setOnTouchListener(this);
        middleHandle.setOnTouchListener(this);
        cutButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        pasteBeforeButton.setOnClickListener(this);

    }

    /**
     * Entered from ViewMathEdit.showSelection with a tap point: shows the caret state (middle
     * handle and before-ops menu) and hides the selection state.
     */
    @SuppressLint("NewApi")
    public void showSelectionLayout(float x, float y) {
        selectLayout.setVisibility(View.VISIBLE);
        beforeOpsLayout.setVisibility(View.VISIBLE);
        afterOpsLayout.setVisibility(View.INVISIBLE);
        leftHandle.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);

        // Stretches the container to this view's full height while keeping its current width.
        selectLayout.layout(0, 0, selectLayout.getWidth(), getHeight());
        middleHandle.setVisibility(View.VISIBLE);

        positionBeforeOps(x, y);
    }

    /**
     * setX and setY adjust translation, so the view moves without a new layout pass.
     */
    @SuppressLint("NewApi")
    public void placeViewAt(View view, float x, float y) {
        view.setX(x);
        view.setY(y);

    }

    /**
     * After the first call the text is appended through ViewMathEdit.insertText instead of
     * replacing the formula.
     */
    public void setFormula(String text) {
        mEdit.setFormula(text);

    }

    /**
     * LaTeX serialised from the editor's document by MathParser.
     */
    public String getFormula() {


        return mEdit.getFormula();
    }

    /**
     * Centres the caret handle on x with its top at y, and puts the menu at the handle's left
     * edge, clamped to 0, raised by its own height plus scaledWidthA; e.g. x 120 with a 40-wide
     * handle puts both at 100.
     */
    public void positionBeforeOps(float x, float y) {
        float menuViewX = 0;
        float menuViewY = 0;
        layoutHandle(middleHandle, (float) (x - ScaledSizes.scaledRadiusO / 2.0), y);

        menuViewX = (float) (x - ScaledSizes.scaledRadiusO / 2.0);

        if (menuViewX > 0) {

        } else {
            menuViewX = 0;
        }

        menuViewY = (float) (y - (beforeOpsLayout.getHeight() + ScaledSizes.scaledWidthA));
        placeViewAt(beforeOpsLayout, menuViewX, menuViewY);

    }

    /**
     * Lays the view out directly as a scaledRadiusO by scaledRadiusP box at (x, y), truncating to
     * whole pixels, so 10.7 becomes 10.
     */
    public void layoutHandle(final View handle, final float x, final float y) {
        int left = (int) (x);
        int top = (int) (y);
        int right = (int) (x + ScaledSizes.scaledRadiusO);
        int bottom = (int) (y + ScaledSizes.scaledRadiusP);
        handle.layout(left, top, right, bottom);

    }

    /**
     * Entry point for MathInputConnection: replaceText drops any active selection and inserts at
     * the cursor.
     */
    public void insertFormula(String latex) {
        mEdit.replaceText(latex);
    }

    /**
     * Blocks the calling thread for up to 500 ms waiting for ImeResult's notify, and only when
     * showSoftInput returns true; taking the monitor before the request keeps a fast result from
     * notifying before wait starts.
     */
    @SuppressLint("NewApi")
    public void showKeyboard() {
        final ImeResult result = new ImeResult(this, "ShowIME");
        synchronized (result) {
            // The IME shows only for the focused view, so focus is requested first.
            requestFocus();
            if (inputMethodManager.showSoftInput(this, 0, result)) {
                try {
                    result.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Restarts input on this view, then asks to hide the window's keyboard with the same bounded
     * wait as showKeyboard; HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
     */
    public void hideKeyboard() {
        final ImeResult result = new ImeResult(this, "HideIME");
        synchronized (result) {
            inputMethodManager.restartInput(this);
            if (inputMethodManager.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS, result)) {
                try {
                    result.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Leads to ViewMathEdit.updateSelection, which deletes the active selection or deletes at the
     * cursor.
     */
    public void deselect() {
        mEdit.resetSelection();
    }

    /**
     * Also clears the document's node selection, unlike hideSelectLayout, which only hides the
     * views.
     */
    public void hideSelectionLayout() {
        selectLayout.setVisibility(View.INVISIBLE);
        mEdit.unselect();
    }

    /**
     * Empties the document, returns the cursor to (0, 0) and hides the handles and menus.
     */
    public void clearFormula() {
        mEdit.clear();
        selectLayout.setVisibility(View.INVISIBLE);
    }

    public void hideSelectLayout() {
        selectLayout.setVisibility(View.INVISIBLE);

    }

    public void refreshFormula() {
    	mEdit.relayout();
    }

    /**
     * Before-ops actions (select, clear, select all, paste before) hide the caret handle and its
     * menu; after-ops actions (copy, cut, paste) close the whole select layout and clear the
     * document selection.
     */
    @Override
    public void onClick(View view) {
        if (selectButton == view) {
            showSelectionHandles();
            middleHandle.setVisibility(View.INVISIBLE);
            beforeOpsLayout.setVisibility(View.INVISIBLE);

        } else if (clearButton == view) {
            clearFormula();
            middleHandle.setVisibility(View.INVISIBLE);
            beforeOpsLayout.setVisibility(View.INVISIBLE);
        } else if (selectAllButton == view) {
            selectAll();
            middleHandle.setVisibility(View.INVISIBLE);
            beforeOpsLayout.setVisibility(View.INVISIBLE);

        } else if (pasteBeforeButton == view) {
            pasteBefore();
            middleHandle.setVisibility(View.INVISIBLE);
            beforeOpsLayout.setVisibility(View.INVISIBLE);
        } else if (copyButton == view) {
            copySelection();
            hideSelectionLayout();
        } else if (cutButton == view) {
            cutSelection();
            hideSelectionLayout();
        } else if (pasteButton == view) {
            pasteFromClipboard();
            hideSelectionLayout();

        }

    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        InputConnection ic;
        // only the editable model talks to the soft keyboard
        if (model == 2) {
            // Stops the IME from opening its full-screen extract editor, for example in landscape.
            editorInfo.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
            editorInfo.inputType = EditorInfo.TYPE_CLASS_TEXT
                    | EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;

            // Created once and reused, so every input session talks to the same instance.
            if (inputConnection == null)
                inputConnection = new MathInputConnection(this, this, false);

            ic = inputConnection;

        } else {
            ic = super.onCreateInputConnection(editorInfo);
        }

        return ic;
    }

    /**
     * Only the three handles are tracked: touch-down on any other view returns false, so no MOVE
     * or UP for that view reaches this method.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (v == leftHandle || v == rightHandle) {
                    // Stops a scrolling parent from intercepting the drag; the lock is released on
                    // UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    afterOpsLayout.setVisibility(View.INVISIBLE);
                } else if (v == middleHandle) {
                    beforeOpsLayout.setVisibility(View.INVISIBLE);
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (v == leftHandle) {

                    // Event coordinates are relative to the handle, so adding the handle's
                    // position gives the finger's position here, and subtracting half the width
                    // and the full height keeps the finger at the handle's bottom centre; e.g. a
                    // handle at x 100, a touch at x 30 and width 40 give a new x of 110.
                    positionLeftHandle(leftHandle.getX() + event.getX()
                            - ScaledSizes.scaledRadiusO / 2.0, leftHandle.getY()
                            + event.getY() - ScaledSizes.scaledRadiusP);
                } else if (v == rightHandle) {

                    positionRightHandle(
                            rightHandle.getX() + event.getX()
                                    - ScaledSizes.scaledRadiusO / 2.0,
                            rightHandle.getY() + event.getY()
                                    - ScaledSizes.scaledRadiusP);
                } else if (v == middleHandle) {
                    positionMiddleHandle(

                            middleHandle.getX() + event.getX()
                                    - ScaledSizes.scaledRadiusO / 2.0,
                            middleHandle.getY() + event.getY()
                                    - ScaledSizes.scaledRadiusP);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v == rightHandle || v == leftHandle) {
                    // Snaps the handles to the cursor's computed selection rectangle rather than
                    // to the finger.
                    updateHandlePositions();

                    getParent().requestDisallowInterceptTouchEvent(false);
                    afterOpsLayout.setVisibility(View.VISIBLE);
                } else if (v == middleHandle) {
                    // getCursorY returns the cursor's x and getCursorX returns its y, so this
                    // passes x then y.
                    positionBeforeOps((float) mEdit.getCursorY(), (float) mEdit.getCursorX());
                    beforeOpsLayout.setVisibility(View.VISIBLE);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // Pointer-up, outside, cancel and every other action are reported as not consumed.
            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            default:

                return false;
        }
        return true;
    }


}
