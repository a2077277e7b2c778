/*
 * Shows one bitmap in an ImageView that the user can pan with one finger and pinch-zoom with two.
 * On the first layout that has a bitmap, fitImage computes imageRect, the aspect-preserving
 * rectangle the bitmap fills at scale 1, and sets centerX and centerY to the view's middle.
 * onTouch turns pointer events into move and zoom calls. Both build a new rectangle from
 * imageRect, scale and the center, and place the ImageView directly with layout(). move also
 * stores the center that zoom later scales around.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altania.jieti.common.ViewInflater;
import com.altania.jieti.log.AppLog;

public class ViewShowImg extends RelativeLayout implements View.OnTouchListener {

	Context		context;

	ImageView	imageView;
	Bitmap		bitmap;

	/**
	 * Stays -1 until fitImage runs with a bitmap; onLayout uses it as the not-yet-fitted flag.
	 */
	double		viewRatio	= -1;
	double		bitmapRatio	= -1;
	double		fitWidth	= 1;
	double		fitHeight	= 1d;

	/**
	 * Set while a second finger is down, so single-finger panning pauses during a pinch.
	 */
	boolean		isMultiTouch	= false;
	double		scale			= 1;
	double		maxScale		= 3;
	double		minScale		= 0.75;
	/**
	 * Center of the shown image in view coordinates; zoom scales around it.
	 */
	Double		centerX			= 0d;
	Double		centerY			= 0d;

	Rect		imageRect		= new Rect();

	double		lastDistance	= 0;

	float		lastX			= 0;
	float		lastY			= 0;

	public ViewShowImg(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ViewShowImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	private void zoom(double scales) {
		Rect rectNew = new Rect();
		double w = (imageRect.right - imageRect.left) * scales;
		double h = (imageRect.bottom - imageRect.top) * scales;

		rectNew.left = (int) (centerX - w / 2);
		rectNew.right = (int) (rectNew.left + w);

		rectNew.top = (int) (centerY - h / 2);
		rectNew.bottom = (int) (rectNew.top + h);

		// Larger than the view: keep the edges flush; smaller: center it
		if (w > getWidth()) {
			// Example: view 1000 wide, scaled width 1500, centerX 800 gives left 50, so the rect
			// shifts to 0..1500 and no gap shows on the left.
			if (rectNew.left >= 0) {
				rectNew.right -= rectNew.left;
				rectNew.left = 0;
			} else if (rectNew.right <= getWidth()) {
				rectNew.left -= rectNew.right - getWidth();
				rectNew.right = getWidth();
			}
		} else {
			// A narrower image is always re-centered, and centerX is reset so later zooms start
			// from the middle.
			if (centerX != getWidth() / 2) {
				centerX = (double) (getWidth() / 2);

				rectNew.left = (int) (centerX - w / 2);
				rectNew.right = (int) (rectNew.left + w);
			}
		}

		if (h > getHeight()) {
			if (rectNew.top >= 0) {
				AppLog.log("_rectNew.top _rectNew.bottom", rectNew.top + " " + rectNew.bottom);
				rectNew.bottom -= rectNew.top;
				rectNew.top = 0;
			} else if (rectNew.bottom <= getHeight()) {
				rectNew.top -= rectNew.bottom - getHeight();
				rectNew.bottom = getHeight();
			}
		} else {
			if (centerY != getHeight() / 2) {
				centerY = (double) (getHeight() / 2);

				rectNew.top = (int) (centerY - h / 2);
				rectNew.bottom = (int) (rectNew.top + h);
			}
		}

		AppLog.log("layoutnew", rectNew.left + " " + rectNew.top + " " + rectNew.right + " " + rectNew.bottom);

		imageView.layout(rectNew.left, rectNew.top,
				rectNew.right, rectNew.bottom);
	}

	@SuppressLint("NewApi")
	private void move(double x, double y) {
		Rect rectNew = new Rect();
		// Only move along an axis while the image still covers the view on it
		if ((imageView.getRight() + x >= getWidth() && imageView.getLeft() + x <= 0)) {
			// Moves only while the shifted image still spans the view: view width 1000, bounds
			// -200..1300, x = 150 gives -50..1450 and moves; x = 250 would leave a gap and is
			// ignored. Each axis is checked on its own.
			rectNew.left = (int) (imageView.getX() + x);
			rectNew.right = (int) (imageView.getX() + (imageRect.right - imageRect.left) * scale + x);
		} else {
			rectNew.left = imageView.getLeft();
			rectNew.right = imageView.getRight();
		}

		if (imageView.getBottom() + y >= getHeight() && imageView.getTop() + y <= 0) {
			rectNew.top = (int) (imageView.getY() + y);
			rectNew.bottom = (int) (imageView.getY() + (imageRect.bottom - imageRect.top) * scale + y);
		} else {
			rectNew.top = imageView.getTop();
			rectNew.bottom = imageView.getBottom();
		}

		// Saved so the next zoom scales around the panned position.
		centerX = (double) ((rectNew.left + rectNew.right) / 2);
		centerY = (double) ((rectNew.top + rectNew.bottom) / 2);

		imageView.layout(rectNew.left, rectNew.top,
				rectNew.right, rectNew.bottom);
	}

	private void fitImage() {
		if (bitmap != null) {
			viewRatio = ((double) getWidth()) * 1 / getHeight();
			bitmapRatio = ((double) bitmap.getWidth()) * 1 / bitmap.getHeight();

			imageRect.left = imageView.getLeft();
			imageRect.right = imageView.getRight();
			imageRect.top = imageView.getTop();
			imageRect.bottom = imageView.getBottom();

			centerX = (double) (getWidth() / 2);
			centerY = (double) (getHeight() / 2);

			// Wider than the view: fill the width, letterbox top and bottom. Example: view
			// 1000x2000, bitmap 800x600 gives fitHeight 750, top 625, bottom 1375.
			if (bitmapRatio > viewRatio) {
				fitWidth = getWidth();
				fitHeight = fitWidth / bitmapRatio;

				imageRect.left = 0;
				imageRect.top = (int) ((getHeight() - fitHeight) / 2);
				imageRect.right = (int) fitWidth;
				imageRect.bottom = getHeight() - imageRect.top;
			} else {
				fitHeight = getHeight();
				fitWidth = fitHeight * bitmapRatio;

				imageRect.left = (int) ((getWidth() - fitWidth) / 2);
				imageRect.top = 0;
				imageRect.right = getWidth() - imageRect.left;
				imageRect.bottom = getHeight();
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public void initView() {
		imageView = new ImageView(context);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		this.addView(imageView);
		this.setOnTouchListener(this);

	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(this.bitmap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After a successful fit viewRatio is no longer -1, so later layouts skip fitImage;
		// without a bitmap each layout retries.
		if (viewRatio == -1) {
			fitImage();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			isMultiTouch = true;
			lastDistance = ViewInflater.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			break;

		case MotionEvent.ACTION_POINTER_UP:
			AppLog.log("___", "ACTION_POINTER_UP");
			isMultiTouch = false;
			// Takes the other pointer of the pair so panning resumes from the finger still down,
			// without a jump.
			int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remainingIndex);
			lastY = event.getY(remainingIndex);
			break;

		case MotionEvent.ACTION_MOVE:
			// Each move event shifts scale by 0.01 in the pinch direction, whatever the distance
			// change, and only inside minScale..maxScale.
			if (event.getPointerCount() == 2) {
				double distance = ViewInflater.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				if (distance - lastDistance > 0 && scale < maxScale) {
					scale = scale + 0.01d;
				} else if (distance - lastDistance < 0 && scale > minScale) {
					scale = scale - 0.01d;
				}
				lastDistance = distance;
				zoom(scale);
			} else if (!isMultiTouch) {
				AppLog.log("___", "move");
				move(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		return true;
	}
}
