/*
 * Shows a bitmap loaded from the node's source. measure loads the bitmap on first use and sizes
 * the box to it, multiplied by scale and split evenly above and below the baseline. draw paints it
 * at the box's top-left corner, or paints the loader's placeholder while no bitmap is loaded.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.image.ImageLoader;

import com.altania.formula.math_edit.ViewMathEdit;

public class Image extends MathNode{

	Bitmap bitmap = null;
	ViewMathEdit editor;
	public Image(ViewMathEdit editor){
		this.editor = editor;
	}
	
	@Override
	public void layout(double x, double y) {
		super.layout(x, y);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if(bitmap != null){
			Paint p =  new Paint();
			if(this.scale == 1){
				canvas.drawBitmap(bitmap, (int)(box.x), (int)(box.y), p);
				
			}
			else{
				// Any scale other than 1 rescales the bitmap on every draw call.
				canvas.drawBitmap(BitmapUtil.scale(bitmap, (int)(bitmap.getWidth()*scale), (int)(bitmap.getHeight()*scale)), (int)(box.x), (int)(box.y), p);
			}
		}else{
			Paint p =  new Paint();
			canvas.drawBitmap(ImageLoader.placeholder, (int)(box.x), (int)(box.y), p);
		}
	}
	
	public void measure(){
		super.measure();
		if(bitmap == null){
			// A failed load leaves bitmap null, so the next measure tries again, and meanwhile the
			// box keeps whatever the base measure set.
			bitmap = ImageLoader.load(this.source,editor);
			if(bitmap == null){
				return;
			}
		}
		
		this.box.height= bitmap.getHeight() * scale;
		this.box.width = bitmap.getWidth() * scale;
		
		// Example: a 100×40 bitmap at scale 0.5 gives a 50×20 box with ascent 10 and descent 10.
		this.box.ascent = this.box.height/2;
		this.box.descent = this.box.height/2; 
	}

}
