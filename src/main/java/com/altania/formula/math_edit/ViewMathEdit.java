/*
 * Custom View that holds the parsed formula tree and a cursor, lays the tree out to the view width
 * on every draw and paints it. ViewMath drives it: configure sets the mode before the first
 * setFormula builds the document and cursor. Handle drags, menu actions and IME text then arrive
 * as cursor moves, selections, deletes and inserts, each followed by invalidate. Touches go to
 * EditTouchListener, and bitmap callbacks redraw through MathEditHandler.
 */
package com.altania.formula.math_edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chen.xiaowu.pub.image.BitmapCallback;
import com.altania.formula.math_edit.layout.Cursor;
import com.altania.formula.math_edit.layout.MathNode;
import com.altania.formula.math_edit.layout.MathParser;
import com.altania.formula.math_edit.layout.WrapNode;
import com.altania.formula.math_edit.util.EditUtils;
import com.altania.formula.math_edit.util.ScaledSizes;

public class ViewMathEdit extends View implements BitmapCallback {

    /**
     * Root of the formula tree; null until the first setFormula.
     */
    WrapNode document = null;

    MathEditHandler handler;

    Cursor cursor;

    /**
     * Started only by the first setFormula, and only when drawBackground is set.
     */
    RenderThread renderThread = null;

    double fontScale = 1.0;

    boolean readOnly = false;

    boolean drawBackground = true;

    boolean autoSize = true;

    boolean pending = false;

    /**
     * Set by showSelection and cleared by updateSelection and replaceText; it decides whether
     * those two also hide the host's select layout.
     */
    boolean selectionActive = false;

    /**
     * -1 or 0 means not yet computed; updateLayout fills it once and keeps it afterwards.
     */
    double lineWidth = -1.0;

    /**
     * Becomes 1 once a measure pass gives an UNSPECIFIED height and is never reset; updateLayout
     * then resizes the view to fit the formula.
     */
    int wrapHeight = 0;

    /**
     * Mode from configure: 1 lays out at the origin with the full width, and other modes keep the
     * document's position and inset the width.
     */
    int model = 1;

    MathEditState callback;

    ViewMath host = null;
    Context context;

    public ViewMathEdit(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public ViewMathEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public ViewMathEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    private void initialize() {
        handler = new MathEditHandler(this);
        setOnTouchListener(new EditTouchListener(this));

    }

    /**
     * E.g. model 2, width 600 and scaledSizeR 20 give lineWidth 560; the scaledLengthJ fallback
     * applies only when the result is exactly 0.
     */
    private void updateLayout() {
        if (document != null) {
            if (lineWidth == -1.0 || lineWidth == 0) {
                if (1 == model) {
                    lineWidth = getWidth();
                } else {
                    lineWidth = getWidth() - 2 * ScaledSizes.scaledSizeR;
                }
                if (lineWidth == 0) {
                    lineWidth = ScaledSizes.scaledLengthJ;
                }
                document.setMaxWidth(lineWidth);
            }
            document.prepare();
            document.measure();
            // update layout
            if (1 == model) {
                document.layout(0, 1);
            } else {
                document.layout(document.getX(), document.getY());
            }
            if (wrapHeight == 1) {
                // Resizes to the formula's bottom plus one: a height of 80 at y 1 requests 82, and
                // on the next pass 81 equals 82 - 1, so no further request is made.
                if ((int) (document.getHeight() + document.getY()) != getHeight() - 1) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = (int) (document.getHeight() + document.getY() + 1);
                    setLayoutParams(params);
                }
            }
        }
    }

    private void startRenderThread() {
        renderThread = new RenderThread(this);
        renderThread.start();
    }

    public String getFormula() {
        return MathParser.toLatex(document);
    }

    /**
     * Applies the scale through ScaledSizes, then rebuilds sizes and layout at the document's
     * current position; the document must already exist.
     */
    public void setFontScale(double scale) {
        ScaledSizes.applyScale(scale);
        document.refresh();
        document.measure();
        document.layout(document.getX(), document.getY());
        invalidate();
    }

    public void setCursorPosition(double x, double y) {
        cursor.moveTo(x, y);
        invalidate();
    }

    public void setSelectionRect(double x1, double y1, double x2, double y2) {
        cursor.setSelection(x1, y1, x2, y2);
        invalidate();
    }

    /**
     * Called with a tap point; shows the host's caret menu and marks a selection as active, so the
     * next delete or insert also hides that layout.
     */
    public void showSelection(float x, float y) {
        host.showSelectionLayout(x, y);
        selectionActive = true;
    }

    /**
     * Must run before the first setFormula, which reads drawBackground.
     */
    public void configure(int model, boolean readOnly, boolean drawBackground, boolean autoSize) {
        this.model = model;
        this.drawBackground = drawBackground;
        this.readOnly = readOnly;
        this.autoSize = autoSize;
    }

    /**
     * May be called from a loading thread; only a non-null bitmap triggers a redraw, posted
     * through the handler.
     */
    @Override
    public void onBitmapLoaded(Bitmap result) {
        if (result != null) {
            handler.sendWhat(1);
        }
    }

    public void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    public void setHost(ViewMath host) {
        this.host = host;
    }

    /**
     * The first call parses the LaTeX into a new root and cursor; later calls append the parsed
     * text at the document's end through insertText and keep the existing content.
     */
    public void setFormula(String latex) {
        if (cursor != null) {
            insertText(latex);
        } else {
            document = MathParser.createRoot(latex, this);

            cursor = new Cursor();
            cursor.setRoot(document);
            cursor.update();
            if (drawBackground) {
                startRenderThread();
            }
        }
    }

    public void updateSelection() {
        // Deletes the active selection, or else at the cursor.
        if (selectionActive) {
            cursor.delete();
            selectionActive = false;
            host.hideSelectLayout();
        } else {
            cursor.delete();
        }
        invalidate();
    }

    /**
     * Appends to the end of the document whatever the cursor position, then lets the cursor update
     * to the new tree.
     */
    public void insertText(String text) {
        document.append(MathParser.parse(text, this));
        cursor.update();
    }

    public void clear() {

        document.clear();

        invalidate();

        cursor.moveTo(0, 0);

        invalidate();
    }

    /**
     * An active selection is cancelled, not deleted, before inserting at the cursor; cut and paste
     * call updateSelection first when the selected text must go.
     */
    public void replaceText(String text) {
        if (selectionActive) {
            cursor.cancelSelection();
            selectionActive = false;
            host.hideSelectLayout();
        }
        cursor.insert(text, this);

        invalidate();
    }

    /**
     * Layout runs on every draw, so edits are measured before painting; the cursor is drawn only
     * when drawBackground is set, and nothing but the background is painted before setFormula.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        updateLayout();
        drawBackground(canvas);
        if (cursor != null && document != null) {
            if (drawBackground) {
                cursor.draw(canvas);
            }
            document.draw(canvas);
            super.onDraw(canvas);
        }
    }

    /**
     * Asks the cursor to select, then schedules a redraw.
     */
    public void redraw() {
        cursor.select();
        invalidate();
    }

    /**
     * Does nothing when no listener is registered in MathListenerHolder.
     */
    public void notifyListener(String id) {
        if (MathListenerHolder.listener != null) {
            MathListenerHolder.listener.onFormulaEvent(context, id);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = EditUtils.measureSpecSizeFallback(widthMeasureSpec);
        int height = EditUtils.measureSpecSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED height, as a ScrollView gives its child, sets the wrapHeight flag.
        if (mode == MeasureSpec.UNSPECIFIED) {
            wrapHeight = 1;
        }

        setMeasuredDimension(width, height);

    }

    public void selectAll() {
        cursor.selectAll();
        invalidate();
    }

    public RectF getSelectionRect() {
        return cursor.getSelectionRect();
    }

    public void unselect() {
        document.clearSelection();
    }

    /**
     * Text of the selected part of the document, produced by the cursor.
     */
    public String getFormulaText() {
        return cursor.getSelectedText((MathNode) document);
    }

    /**
     * Deletes exactly as updateSelection does.
     */
    public void resetSelection() {
        updateSelection();
    }

    /**
     * Returns the cursor's y, while getCursorY returns its x.
     */
    public double getCursorX() {
        return cursor.getY();
    }

    public double getCursorY() {
        return cursor.getX();
    }

    public int getModel() {
        return model;
    }

    /**
     * Same rebuild as setFontScale, without changing the scale.
     */
    public void relayout() {
        document.refresh();
        document.measure();
        document.layout(document.getX(), document.getY());
        invalidate();
    }

}
