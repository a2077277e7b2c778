/*
 * Shows a bitmap that gestures can move and zoom, and that is brought back into bounds when the
 * finger lifts. setImageDrawable records the bitmap and a rectangle at its natural size. onLayout
 * records the view bounds and fits the image into them, and onDraw paints the bitmap into
 * imageRect. DragGestureListener, DragImageHandler and RectAnimThread are each given this view,
 * and RectAnimThread also gets the current and target rectangles. fitRect is the shared bounds
 * rule: it caps the zoom, enlarges small images and closes gaps at the edges.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import chen.xiaowu.pub.image.BitmapCallback;
import chen.xiaowu.pub.image.BitmapUtil;

public class ViewImageDrag extends ImageView implements BitmapCallback{

	GestureDetector detector;
	DragGestureListener gestureListener;
	/**
	 * imageRect is where the bitmap is drawn, in view coordinates; viewRect is the view's own
	 * bounds anchored at 0,0.
	 */
	RectF imageRect,viewRect;
	Paint paint;
	Bitmap bitmap;
	/**
	 * Incremented for every RectAnimThread started, so each animation gets a new id.
	 */
	int flingId = 0;
	Handler handler = new DragImageHandler(this);
	/**
	 * Reset to -1 each time the finger lifts.
	 */
	float lastScale = -1;
	Context context;
	
	public ViewImageDrag(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public ViewImageDrag(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public ViewImageDrag(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Works on a copy; the rectangle passed in is not changed.
	 */
	private RectF fitRect(RectF rect){
		RectF tempRect = new RectF(rect);
		float moveX = 0,moveY = 0;
		// Zoom cap: a rectangle wider than 5 view widths is shrunk about its center to exactly 5,
		// keeping its aspect ratio. For example, view width 100 and a 700x350 image give moveX 100
		// and moveY 50, leaving 500x250.
		float limit = tempRect.width()  - viewRect.width() * 5;
		if(limit > 0){
			moveX = limit/2;
			moveY = moveX / tempRect.width() * tempRect.height();
		}
		if(moveX == 0){
			limit = (float) (tempRect.width() - viewRect.width() * 0.9);
			float limitY = (float) (tempRect.height() - viewRect.height() * 0.9);
			// The image is enlarged only when both of its sides are under 90% of the view; moveX
			// and moveY are then negative, so the edits below grow the rectangle.
			if(limit < 0 && limitY < 0){
				// zoomHeight is the image's height at 0.9 of the view width. If that reaches the
				// full view height, the height is grown to 0.9 of the view height; otherwise the
				// width is grown to 0.9 of the view width. For example, a 100x100 view and a 50x25
				// image give limit -40 and zoomHeight 45, so moveX -20 and moveY -10 yield 90x45.
				float zoomHeight = tempRect.height() - limit / tempRect.width() * tempRect.height();
				if(zoomHeight >= viewRect.height()){
					moveY  = limitY / 2;
					moveX = moveY / tempRect.height() * tempRect.width();
				}else{
					moveX = limit / 2;
					moveY = moveX / tempRect.width() * tempRect.height();
				}
			}
		}
		if(moveX != 0){
			tempRect.left += moveX;
			tempRect.right -= moveX;
			tempRect.top += moveY;
			tempRect.bottom -= moveY;
		}
		// An image no wider than the view is centered. Otherwise a gap on the right is closed by
		// moving the right edge to the view's right, or else a gap on the left is closed the same
		// way. The vertical block below follows the same rule.
		if(viewRect.right - viewRect.left >= tempRect.right - tempRect.left){
			float center = (viewRect.right + viewRect.left) / 2 - (tempRect.right + tempRect.left) / 2;
			if(center!=0){
				tempRect.left += center;
				tempRect.right += center;
			}
		}else if(viewRect.right > tempRect.right){
			tempRect.left += (viewRect.right - tempRect.right);
			tempRect.right = viewRect.right;
		}
		else if(viewRect.left < tempRect.left){
			tempRect.right += (viewRect.left - tempRect.left );
			tempRect.left = viewRect.left;
		}
		
		if(viewRect.bottom - viewRect.top >= tempRect.bottom - tempRect.top){
			float center = (viewRect.bottom + viewRect.top) / 2 - (tempRect.bottom + tempRect.top) / 2;
			if(center!=0){
				tempRect.top += center;
				tempRect.bottom += center;
			}
		}else if(viewRect.bottom > tempRect.bottom){
			tempRect.top += (viewRect.bottom - tempRect.bottom);
			tempRect.bottom = viewRect.bottom;
		}else if(viewRect.top < tempRect.top){
			tempRect.bottom += (viewRect.top - tempRect.top);
			tempRect.top = viewRect.top;
		}
		return tempRect;
	}
	private void fitImage(){
		// Scaling about the origin fits the view only when imageRect starts at 0,0, as
		// setImageDrawable leaves it. For example, a 1080x1920 view and a 540x540 image give
		// min(2, 3.56) = 2, so the image becomes 1080x1080, and fitRect then centers it at top
		// 420.
		float widthScale = (viewRect.right - viewRect.left) / (imageRect.right - imageRect.left) ;
		float heightScale = (viewRect.bottom - viewRect.top) / (imageRect.bottom - imageRect.top) ;
		float minScale = widthScale < heightScale ? widthScale : heightScale;
		imageRect.left *= minScale;
		imageRect.right *= minScale;
		imageRect.top *= minScale;
		imageRect.bottom *= minScale;
		imageRect.set(fitRect(imageRect));
	}
	
	public void init(){
		gestureListener = new DragGestureListener(this);
		detector = new GestureDetector(gestureListener);
		paint = new Paint();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Message message = new Message();
		message.obj = bitmap;
		message.what = 1024;
		handler.sendMessage(message);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap!=null)
		{
			// The source is the drawable's bounds and the destination is imageRect, so moving or
			// resizing imageRect is all it takes to pan or zoom.
			canvas.drawBitmap(bitmap, getDrawable().getBounds(), imageRect, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Once an image is set, it is refitted to the new bounds on every layout.
		viewRect = new RectF(0,0,right - left,bottom - top);
		if(imageRect != null)
			fitImage();
		
		// This message is sent on every layout, whether or not an image is set.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On release, the image is animated to fitRect's result if it is out of bounds; the event
		// is still passed to the detector afterwards.
		if(event.getAction() == MotionEvent.ACTION_UP){
			lastScale = -1;
			RectF rect = fitRect(imageRect);
			if(!rect.equals(imageRect)){
				new RectAnimThread(this,imageRect,rect,++flingId).start();
			}
		
		}
		return detector.onTouchEvent(event);
		
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		bitmap = BitmapUtil.fromDrawable(drawable);
		// A null bitmap keeps the previous imageRect, or an empty one if there was none, so
		// imageRect is never null after this call.
		if(bitmap!=null)
			imageRect = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
		if(imageRect==null)
			imageRect = new RectF();
		super.setImageDrawable(drawable);
	}

	
}
