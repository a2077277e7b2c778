/*
 * Shows up to four asset images as timed guide pages in a non-looping pager, then sends the user
 * to the login screen. onCreate goes straight to login when App.initialized is false. Otherwise
 * loadGuideViews decodes each image through loadGuideImage, scaled to the screen, wraps it in a
 * plain View and hands the list to the pager. onPageSelected shows the start button on the last
 * page, its click opens login, and onDestroy recycles the bitmaps kept in drawables.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.altania.jieti.R;
import com.altania.jieti.common.AppLog;
import com.altania.jieti.app.App;
import com.altania.jieti.view.TimerViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ActivityGuide extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TimerViewPager pager = null;
	/**
	 * Page Views in asset order; onPageSelected compares the selected index against its size to
	 * find the last page.
	 */
	private ArrayList views = null;
	private View startButton = null;
	/**
	 * Keeps every decoded drawable so onDestroy can recycle its bitmap after the pager is gone.
	 */
	ArrayList drawables=null;

	@SuppressLint("Override")
	private Drawable loadGuideImage(int id) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		
		// id is zero-based while asset names start at 1, so id 0 reads guide/1.jpg and id 3 reads
		// guide/4.jpg.
		String path = "guide/" + (id + 1) + ".jpg";
		AppLog.log("guide_path", path);
		InputStream inputStream = null;
		try {
			inputStream = getAssets().open(path);
			Bitmap bitmap = null;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight without building a bitmap, which is
			// why the stream is closed and reopened before the real decode.
			opts.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			inputStream.close();
			
			// scale the image down to the screen size
			int reHeigh = (int) Math
					.ceil((float) opts.outHeight / (float) screenHeigh);
			int reWidth = (int) Math
					.ceil((float) opts.outWidth / (float) screenWidth);
			// The larger ratio wins: a 2160x3840 image on a 1080x1920 screen gives 2 and 2, so
			// inSampleSize is 2. Because of ceil, a 1100-pixel width on a 1080 screen already
			// gives 2. An image no larger than the screen keeps the default of 1.
			if (reHeigh > 1 || reWidth > 1)
				opts.inSampleSize = reHeigh > reWidth ? reHeigh : reWidth;
			opts.inJustDecodeBounds = false;
			inputStream = getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);

			BitmapDrawable drawable = null;
			drawable = new BitmapDrawable(getResources(), bitmap);
			return drawable;
		} catch (IOException e) {
			// A missing or unreadable asset gives null, and loadGuideViews then skips that page.
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private boolean loadGuideViews() {
		
		drawables=new ArrayList();
		views = new ArrayList();
		for (int i = 0; i < 4; i++) {
			Drawable drawable = loadGuideImage(i);
			// Failed images are skipped, so the page count equals the number of images that
			// decoded.
			if (drawable != null) {
				drawables.add(drawable);
				View view = new View(this);
				// setBackground exists only from API 16; older devices use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					view.setBackground(drawable);
				else
					view.setBackgroundDrawable(drawable);
				views.add(view);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_button) {
			startActivity(new Intent(this, ActivityLogin.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.log("guide", "start");
		// Redirects before setContentView and returns, so no guide views are created and drawables
		// stays null.
		if(App.initialized==false)
		{
			startActivity(new Intent(this, ActivityLogin.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		pager = (TimerViewPager) findViewById(R.id.view_pager);
		startButton = findViewById(R.id.start_button);
		startButton.setOnClickListener(this);
		if (loadGuideViews()) {
			pager.setViewList(views);
			// Pages advance every 5800 ms, and since looping is off the timer stops advancing at
			// the last page.
			pager.setTimeInterval(5800);
			pager.setShowDots(true);
			pager.setLoop(false);
			pager.setOnPageChangeListener(this);
			pager.startTimer();
		} else {
			startButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// Index size-1 is the last page and shows the button; any earlier page hides it again.
		if (arg0 >= views.size() - 1)
			startButton.setVisibility(View.VISIBLE);
		else
			startButton.setVisibility(View.GONE);

	}
	@Override
	protected void onDestroy(){
		// drawables is null when onCreate took the early redirect, hence the check.
		if(drawables!=null){
			for(Object o:drawables){
				if(o instanceof BitmapDrawable){
					BitmapDrawable b=(BitmapDrawable)o;
					if(b!=null&&b.getBitmap()!=null&&!b.getBitmap().isRecycled())
						b.getBitmap().recycle();
				}
			}
		}
		super.onDestroy();
	}
}
