/*
 * Horizontal strip of text items that scrolls sideways and marks one item as selected, drawn
 * larger, bold, coloured and between two lines. setTexts measures each string into items, and
 * offsetX is where the first item starts. updateSelectedIndex and snapToSelection both walk the
 * items from that offset, adding itemSpacing after each one. Touches go to a gesture detector, and
 * each finger lift hands scrollTo an offset that centres the selection, which runs on a new
 * thread. Nothing is drawn until texts are set, and centring waits for a measured width.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chen.xiaowu.pub.Styleable;

@SuppressLint("ClickableViewAccessibility") 
public class ViewTextSlide extends View {
	// Items data
	private String[] texts = null;
	// Selected item index
	private int selectedIndex = 2;
	// Selected item scale
	private float selectedScale = 1.1f;
	// Text size
	private float textSize = 30;
	// Text color
	private int selectedColor = Color.rgb(74, 182, 255), normalColor = Color.GRAY;
	// Gap between items
	private float itemSpacing = textSize;
	// Start offset
	float offsetX = 0;
	// Items size
	private float totalWidth = 0;
	// Selected index callback
	private OnIndexChangedListener selectionListener;
	// True if is centered
	public boolean centered = false;
	// Paint for drawing
	Paint textPaint = null;
	// Flag of animating
	boolean animating = false;
	// Line height
	float lineHeight = 0;
	// Base line
	float baselineOffset = 0;
	// Items
	List items;
	// Gesture detector
	GestureDetector gestureDetector;
	// Gesture listener
	TextSlideGestureListener gestureListener;
	@SuppressLint("HandlerLeak")
	Handler handler = new TextSlideHandler(this);
	float lastTouchX = 0;
	float lastTouchY = 0;

	public ViewTextSlide(Context context) {
		this(context, null);
	}

	public ViewTextSlide(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewTextSlide(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				Styleable.TextSlide);
		normalColor = arr.getColor(Styleable.TextSlide_textNormalColor,
				Color.GRAY);
		selectedColor = arr.getColor(Styleable.TextSlide_textSelectColor,
				Color.rgb(74, 182, 255));
		textSize = arr.getDimension(Styleable.TextSlide_textNormalSize, 30);
		arr.recycle();
		// Reset here because the field initializer copied textSize before the styled value was
		// read.
		itemSpacing = textSize;
		init();
	}

	// Start a movement
	void startScroll(float velocity) {
		new Thread(new TextSlideFlingTask(this, velocity)).start();
	}

	// Move from current offset to the new offset
	final void scrollTo(float newY, final boolean focus) {
		new Thread(new TextSlideSnapTask(this, newY, focus)).start();
	}

	private void centerSelected() {
		if (items == null || getWidth() == 0)
			return;
		// Starts at the view centre, subtracts each earlier item plus its gap, then subtracts half
		// the selected item. With centre 200, widths 40 and 60, spacing 30 and index 1, offsetX is
		// 200 - 70 - 30 = 100.
		offsetX = getWidth() / 2;
		for (int x = 0; x < items.size(); x++) {
			if (x == selectedIndex) {
				offsetX -= (float) items.get(x) / 2;
				break;
			} else {
				offsetX -= (float) items.get(x) + itemSpacing;
			}
		}
		// Set only once a width and items exist, so onMeasure keeps retrying until then and
		// afterwards leaves offsets moved by scrolling alone.
		centered = true;
	}

	/**
	 * Update current selected index
	 */
	final void updateSelectedIndex() {
		float offset = offsetX, width = offsetX;
		for (int x = 0; x < items.size(); x++) {
			width += (float) items.get(x) + itemSpacing;
			// Each item owns the span from its start to the next item's start, gap included. The
			// first span containing the centre wins, and the listener fires only when the index
			// actually changes.
			if (offset <= getWidth() / 2 && getWidth() / 2 <= width) {
				if (selectedIndex != x) {
					selectedIndex = x;
					// Notify listener
					if (selectionListener != null) {
						selectionListener.onIndexChanged(x);
					}
				}
				break;
			}
			offset = width;
		}
		// Invalidate view to draw
		invalidate();
	}

	/**
	 * Scroll to selected item
	 */
	final void snapToSelection() {
		if (items == null)
			return;
		// Target offset that centres the selected item, computed the same way as centerSelected
		// but handed to scrollTo instead of set directly.
		float newY = getWidth() / 2;
		for (int x = 0; x < selectedIndex; x++) {
			newY -= (float) items.get(x) + itemSpacing;
		}
		newY -= (float) items.get(selectedIndex) / 2;
		scrollTo(newY, false);
	}

	/**
	 * Initialize view
	 */
	public void init() {
		// Create paint for text
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(normalColor);
		// Create gesture listener and detector
		gestureListener = new TextSlideGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		// Caculate metrics
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Line height uses the enlarged selected size so the lines around the selection clear its
		// text. baselineOffset centres text vertically on getHeight() / 2, so top -28 and bottom 8
		// give 10.
		lineHeight = (metrics.bottom - metrics.top) * selectedScale;
		baselineOffset = (-metrics.bottom - metrics.top) / 2;
	}

	/**
	 * Set selected index
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		invalidate();
	}

	/**
	 * Set selected index listener
	 */
	public void setSelectionListener(OnIndexChangedListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Set items data
	 */
	public void setTexts(String[] texts) {
		this.texts = texts;
		// Pulls the selection back to the last item when the new list is shorter; an empty array
		// leaves the index unchanged.
		if (selectedIndex >= texts.length && texts.length > 0)
			selectedIndex = texts.length - 1;
		items = new ArrayList<Float>();
		totalWidth = 0;
		// Calculate total length of all strings
		for (int x = 0; x < texts.length; x++) {
			float width = textPaint.measureText(texts[x]);
			totalWidth += width;
			items.add(width);
		}
		// Adds the gaps between items plus room for the enlarged selection on both sides. Three
		// items with spacing 30 and scale 1.1 add 60 plus about 6.
		totalWidth += (texts.length - 1) * itemSpacing + 2
				* (selectedScale - 1) * itemSpacing;
	}

	/**
	 * Get selected index text
	 */
	public String getSelectedText() {
		return texts[selectedIndex];
	}

	/**
	 * Draw function
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Make sure there is data
		if (texts == null)
			return;
		Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		selectedPaint.setTextSize(textSize * selectedScale);
		selectedPaint.setColor(selectedColor);
		float width = offsetX;
		for (int x = 0; x < items.size(); x++) {
			// The selected text is moved left by half its growth so it stays centred on its normal
			// slot; a width of 100 at scale 1.1 shifts it by 5. Its lines sit 5 px outside the
			// line height.
			if (selectedIndex == x) {
				// Draw top line
				canvas.drawLine(width
						- (float) items.get(x) * (selectedScale - 1) / 2,
						(getHeight() - lineHeight) / 2 - 5,
						width + (float) items.get(x) * (selectedScale - 1) / 2
								+ (float) items.get(x),
						(getHeight() - lineHeight) / 2 - 5, selectedPaint);
				// Draw selection item text
				canvas.drawText(texts[x], width
						- (float) items.get(x) * (selectedScale - 1) / 2,
						getHeight() / 2 + baselineOffset, selectedPaint);
				// Draw bottom line
				canvas.drawLine(width
						- (float) items.get(x) * (selectedScale - 1) / 2,
						(getHeight() + lineHeight) / 2 + 5,
						width + (float) items.get(x) * (selectedScale - 1) / 2
								+ (float) items.get(x),
						(getHeight() + lineHeight) / 2 + 5, selectedPaint);
			} else {
				// Draw normal item text
				canvas.drawText(texts[x], width,
						(int) (getHeight() / 2 + baselineOffset), textPaint);
			}
			// Advances by the unscaled width, so the enlarged item's overflow falls into the gaps
			// on each side.
			width += (float) items.get(x) + itemSpacing;
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Centres the selection on the first measure that has a width; later measures keep the
		// current offset.
		if (!centered)
			centerSelected();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// User lifts the finger
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Every finger lift starts a snap, and the same event is still passed to the gesture
			// detector below.
			snapToSelection();
			break;
		default:
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}
}
