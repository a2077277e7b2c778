package com.altania.jieti.view;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪。Shows a photo fitted into the view, turns it in steps of 90 degrees and lets the user
 * move the crop frame (drag inside it) or resize it (drag a corner). getCroppedBitmap() gives the
 * part of the turned photo inside the frame. The photo starts upright as its EXIF orientation says.
 */
public class ViewCutImg extends View {

	Bitmap bitmap;
	/** 0, 90, 180 or 270, clockwise */
	int rotation = 0;
	/** where the turned photo is drawn, in view coordinates */
	final RectF imageRect = new RectF();
	/** the crop frame, in view coordinates, always inside imageRect */
	final RectF frame = new RectF();
	float scale = 1f;
	final Matrix drawMatrix = new Matrix();

	final Paint maskPaint = new Paint();
	final Paint framePaint = new Paint();
	final Paint cornerPaint = new Paint();
	final float density;

	/** touch: 0 none, 1 move the frame, 2..5 resize by corner (left-top, right-top, right-bottom, left-bottom) */
	int touchMode = 0;
	float lastX, lastY;

	public ViewCutImg(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		initPaints();
	}

	public ViewCutImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		initPaints();
	}

	private void initPaints() {
		maskPaint.setColor(Color.argb(128, 0, 0, 0));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * density);
		framePaint.setAntiAlias(true);
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Shows bitmap, decoded from the file at path.
	 */
	public void setImagePath(Bitmap bitmap, String path) {
		int degrees = 0;
		if (path != null) {
			try {
				degrees = exifDegrees(new ExifInterface(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		showImage(bitmap, degrees);
	}

	/**
	 * Shows bitmap, decoded from the JPEG data.
	 */
	public void setImageBytes(Bitmap bitmap, byte[] data) {
		int degrees = 0;
		if (data != null && data.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			degrees = exifDegrees(data);
		}
		showImage(bitmap, degrees);
	}

	@TargetApi(Build.VERSION_CODES.N)
	private static int exifDegrees(byte[] data) {
		InputStream in = new ByteArrayInputStream(data);
		try {
			return exifDegrees(new ExifInterface(in));
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static int exifDegrees(ExifInterface exif) {
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}

	private void showImage(Bitmap bitmap, int degrees) {
		this.bitmap = bitmap;
		rotation = degrees;
		layoutImage(true);
	}

	/** 顺时针旋转90度 */
	public void rotateRight() {
		rotation = (rotation + 90) % 360;
		layoutImage(true);
	}

	/** 逆时针旋转90度 */
	public void rotateLeft() {
		rotation = (rotation + 270) % 360;
		layoutImage(true);
	}

	/**
	 * The part of the turned photo inside the crop frame, or null when no photo is shown.
	 */
	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		Bitmap turned = bitmap;
		if (rotation != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		if (imageRect.isEmpty() || frame.isEmpty()) {
			// not laid out yet: the frame is not known, the whole photo is kept
			return turned;
		}
		int x = clamp(Math.round((frame.left - imageRect.left) / scale), 0, turned.getWidth() - 1);
		int y = clamp(Math.round((frame.top - imageRect.top) / scale), 0, turned.getHeight() - 1);
		int w = clamp(Math.round(frame.width() / scale), 1, turned.getWidth() - x);
		int h = clamp(Math.round(frame.height() / scale), 1, turned.getHeight() - y);
		return Bitmap.createBitmap(turned, x, y, w, h);
	}

	private static int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	/**
	 * Fits the turned photo into the view; with resetFrame the crop frame goes back to the photo
	 * less a tenth on each side.
	 */
	void layoutImage(boolean resetFrame) {
		int vw = getWidth();
		int vh = getHeight();
		if (bitmap == null || vw == 0 || vh == 0) {
			imageRect.setEmpty();
			frame.setEmpty();
			invalidate();
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int rw = rotation % 180 == 0 ? bw : bh;
		int rh = rotation % 180 == 0 ? bh : bw;
		scale = Math.min((float) vw / rw, (float) vh / rh);
		drawMatrix.reset();
		drawMatrix.postTranslate(-bw / 2f, -bh / 2f);
		drawMatrix.postRotate(rotation);
		drawMatrix.postScale(scale, scale);
		drawMatrix.postTranslate(vw / 2f, vh / 2f);
		float dw = rw * scale;
		float dh = rh * scale;
		imageRect.set((vw - dw) / 2f, (vh - dh) / 2f, (vw + dw) / 2f, (vh + dh) / 2f);
		if (resetFrame || frame.isEmpty()) {
			frame.set(imageRect);
			frame.inset(dw / 10f, dh / 10f);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || imageRect.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, drawMatrix, null);
		// 裁剪框外的部分变暗
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, maskPaint);
		canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, maskPaint);
		canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, maskPaint);
		canvas.drawRect(frame, framePaint);
		float c = 6 * density;
		canvas.drawRect(frame.left - c, frame.top - c, frame.left + c, frame.top + c, cornerPaint);
		canvas.drawRect(frame.right - c, frame.top - c, frame.right + c, frame.top + c, cornerPaint);
		canvas.drawRect(frame.right - c, frame.bottom - c, frame.right + c, frame.bottom + c, cornerPaint);
		canvas.drawRect(frame.left - c, frame.bottom - c, frame.left + c, frame.bottom + c, cornerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || frame.isEmpty()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = hitTest(x, y);
			lastX = x;
			lastY = y;
			return touchMode != 0;
		case MotionEvent.ACTION_MOVE:
			if (touchMode != 0) {
				dragFrame(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			return true;
		}
		return true;
	}

	int hitTest(float x, float y) {
		float r = 24 * density;
		if (near(x, y, frame.left, frame.top, r)) return 2;
		if (near(x, y, frame.right, frame.top, r)) return 3;
		if (near(x, y, frame.right, frame.bottom, r)) return 4;
		if (near(x, y, frame.left, frame.bottom, r)) return 5;
		if (frame.contains(x, y)) return 1;
		return 0;
	}

	private static boolean near(float x, float y, float px, float py, float r) {
		return Math.abs(x - px) <= r && Math.abs(y - py) <= r;
	}

	/**
	 * Moves the frame or one of its corners by (dx, dy), keeping it inside the photo and no
	 * smaller than 48dp a side (or the photo, if that is smaller).
	 */
	void dragFrame(float dx, float dy) {
		float min = Math.min(48 * density, Math.min(imageRect.width(), imageRect.height()));
		if (touchMode == 1) {
			dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
			dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
			frame.offset(dx, dy);
			return;
		}
		if (touchMode == 2 || touchMode == 5) {
			frame.left = Math.max(imageRect.left, Math.min(frame.right - min, frame.left + dx));
		} else {
			frame.right = Math.min(imageRect.right, Math.max(frame.left + min, frame.right + dx));
		}
		if (touchMode == 2 || touchMode == 3) {
			frame.top = Math.max(imageRect.top, Math.min(frame.bottom - min, frame.top + dy));
		} else {
			frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + min, frame.bottom + dy));
		}
	}
}
