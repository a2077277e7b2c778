/*
 * A two-state toggle drawn from four bitmaps: a wide bottom strip slides behind a fixed frame, and
 * a mask trims the result to shape. offset is the slide in pixels during a drag. A tap flips
 * checked in onClick, while a drag flips it in onTouchEvent only when moved past half of
 * maxOffset. Both paths report the new state to the listener, redraw, and reset offset to 0, so at
 * rest the image depends on checked alone.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altania.jieti.R;

public class SwitchButton extends View implements View.OnClickListener{
	
	private float currentX = 0;
	private boolean checked = true;	// 标记切换按钮的显示情况(开或关)
	private float downX = 0;
	
	private Bitmap bottomBitmap;
	private Bitmap pressedBitmap;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	
	private Rect frameRect = null;
	private Rect srcRect = null;
	private int maxOffset;
	private int offset = 0;
	private Paint paint = null;
	private OnChangeListener listener = null;
	private boolean dragged = false;	//记录是否拖动过的标记
	
	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SwitchButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initViews();
	}
	public void initViews(){
		//初始化位图
			bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bottom);
			pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_btn_pressed);
			frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_frame);
			maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_mask);
			
			setOnClickListener(this);
			setOnTouchListener(new SwitchTouchListener(this));
			
			// The slide distance is the width the bottom strip has beyond the frame; for example,
			// a 120 px bottom and a 60 px frame give maxOffset 60.
			maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth();
			frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			srcRect = new Rect();
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(255);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/**
	 * This sets the state without calling the listener or invalidate, so the new state shows only
	 * at the next redraw.
	 */
	public void setChecked(boolean checked){
		this.checked = checked;
	}
	public boolean isChecked(){
		return this.checked;
	}

	@Override
	public void onClick(View v) {
		// The offset is reset to 0 at the end of this method, so the draw that invalidate requests
		// shows the resting image for the new checked value.
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;
		
		if(listener != null){
			listener.onChange(this, checked);
		}
		invalidate();
		offset = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The source window into the bottom strip is always one frame wide. Checked uses the right
		// end, and unchecked uses the left end. With maxOffset 60 and a rightward drag of 20 while
		// checked, the window starts at x 40, moving toward the unchecked end.
		if((offset > 0 || offset == 0 && checked) && srcRect != null){
			srcRect.set(maxOffset - offset, 0, bottomBitmap.getWidth() - offset, frameBitmap.getHeight());
		}else if(((offset < 0) || (offset == 0 && !checked)) && srcRect != null){
			srcRect.set(-offset, 0, frameBitmap.getWidth() - offset, frameBitmap.getHeight());
		}
		// Drawing into an offscreen layer makes the DST_IN mask trim only what this view draws,
		// not whatever lies beneath it.
		int layerId = canvas.saveLayer(new RectF(frameRect), null, Canvas.MATRIX_SAVE_FLAG |
																Canvas.CLIP_SAVE_FLAG | 
																Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | 
																Canvas.FULL_COLOR_LAYER_SAVE_FLAG | 
																Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// Order matters here: the strip and the pressed overlay share the sliding window, the
		// frame goes on top, and the mask comes last so it trims all three.
		canvas.drawBitmap(bottomBitmap, srcRect, frameRect, null);
		canvas.drawBitmap(pressedBitmap, srcRect, frameRect, null);
		canvas.drawBitmap(frameBitmap, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, paint);
		canvas.restoreToCount(layerId);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is always the frame bitmap's size, whatever the measure specs ask for.
		this.setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		switch (event.getAction()) {
		// DOWN has no break, so after recording downX it falls into default and also goes to
		// View.onTouchEvent, which starts click detection.
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
		default:
			invalidate();
			ret = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// A positive offset is a drag to the right of the down point, and a negative offset is
			// a drag to the left.
			offset = (int) (currentX - downX);
			if((checked && offset < 0) || (!checked && offset > 0)){ //确保向关闭方向滑动时滑动到0位置
				// A push past the current end is held at 0 and marks dragged, so the UP that
				// follows takes the dragged branch instead of reaching super and firing a click.
				dragged = true;
				offset = 0;
			}
			// For example, with maxOffset 60 a drag of 85 is clamped to 60.
			if(Math.abs(offset) > maxOffset){
				offset = offset > 0 ? maxOffset : -maxOffset;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// The threshold uses integer halving: maxOffset 61 gives 30, and an offset of exactly
			// 30 matches neither this branch nor the next one.
			if(Math.abs(offset) > 0 && Math.abs(offset) < (maxOffset / 2)){	//实现当切换按钮没有拖动到一半时自动回弹到初始位置
				offset = 0;
				invalidate();
			}else if(Math.abs(offset) > (maxOffset / 2) && Math.abs(offset) <= maxOffset){  //超多一半就切换
				offset = offset > 0 ? maxOffset : -maxOffset;  
				checked = !checked;
				if(listener != null){
					listener.onChange(this, checked); //触发事件，并将参数回传到回调函数中，使用户知道改变后的checked状态
				}
				invalidate();
				offset = 0;
			}else if(offset == 0 && dragged){//如果没有拖动过也就是dragged为false,则不需要执行以下代码，
				offset = 0;                  //因为点击事件会自动触发onClick方法
				dragged = false;
			}else{
				// Reached, for example, by a tap with offset 0 and no drag; View.onTouchEvent may
				// then call onClick, which flips the state.
				ret = super.onTouchEvent(event);
			}
			break;
		}
		
		return ret;
	}
	public void setOnChangeListener(OnChangeListener l){
		this.listener = l;
	}
}
