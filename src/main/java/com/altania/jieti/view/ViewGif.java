/*
 * Plays an animated GIF from a raw resource with android.graphics.Movie. setGifResource decodes it
 * and requests a draw. Each onDraw picks the frame for the time elapsed since the first draw,
 * centres it, and calls invalidate again, so drawing repeats while a movie is loaded.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class ViewGif extends View{
	Context context;
	Movie movie;
	
	public ViewGif(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	public ViewGif(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	public ViewGif(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	private void initView(){
		
	}
	public ViewGif setGifResource(int gifId) {
		InputStream is = this.getResources().openRawResource(gifId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		invalidate();
		return this;
	}
	
	long startTime = 0;
	
	@Override
	protected void 	onDraw(Canvas canvas)	 {
		long curtime = SystemClock.uptimeMillis();
		if(movie!=null){
			if(startTime==0){
				startTime = curtime;
			}
			int duration = movie.duration();
			// A zero duration becomes 1000 ms so that the modulo below cannot divide by zero.
			if(duration==0){
				duration = 1000;
			}
			// For example, 2500 ms after the first draw with a 1000 ms movie, this sets the time
			// to 500.
			int relTime = (int)((curtime - startTime)%duration);
			movie.setTime(relTime);
			int mWidth = movie.width();
			int mHeight = movie.height();
			float scale = 1f;
			// If the view is smaller than the movie in either dimension, everything is drawn at
			// half size. The position is divided by scale so the movie stays centred in the scaled
			// coordinates.
			if((this.getWidth()<mWidth)||(this.getHeight()<mHeight)){
				scale = 0.5f;
				canvas.scale(scale, scale);
			}
			movie.draw(canvas, (this.getWidth()/scale-mWidth)/2, (this.getHeight()/scale-mHeight)/2); 
			invalidate();
		}
		super.onDraw(canvas);
	}
	
}
