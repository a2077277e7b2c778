/*
 * Shows the first-run guide once: if App.isShowGuide already reports it seen, onCreate goes
 * straight to ActivityLogin. Otherwise asset images become page backgrounds in an auto-scrolling,
 * non-looping TimerViewPager, and the start button appears on the last page. Pressing it records
 * the guide as shown and opens the login screen, and onDestroy recycles the loaded bitmaps.
 */
package com.altania.jieti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import chen.xiaowu.pub.image.BitmapUtil;

import com.altania.jieti.app.App;
import com.altania.jieti.view.TimerViewPager;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityGuide extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private TimerViewPager viewPager = null;
	private ArrayList<View> guideViews = null;
	private View startButton = null;
	
	@SuppressLint("Override")
	private Drawable loadGuideImage(int positon) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		StringBuffer sb = new StringBuffer();
		sb.append("guide/")
			.append(positon+1)
			.append(".jpg");
		
		BitmapDrawable bd = null;
		try {
			Bitmap bm = BitmapUtil.decodeStream(this.getAssets()
					.open(sb.toString()), -1);
			bd = new BitmapDrawable(getResources(), bm);
		} catch (IOException e) {

		}
		return bd;
	}
	ArrayList guideDrawables = null;
	@SuppressLint("NewApi")
	private boolean prepareGuideViews() {
		guideDrawables = new ArrayList<Drawable>();
		guideViews = new ArrayList<View>();
		// Pages whose image gives null are skipped, so there may be fewer than three pages.
		for (int i = 0; i < 3; i++) {
			Drawable bd = loadGuideImage(i);
			if (bd != null) {
				guideDrawables.add(bd);
				View v = new View(this);
				// setBackground exists from API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					v.setBackground(bd);
				} else {
					v.setBackgroundDrawable(bd);
				}
				guideViews.add(v);
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.start_button) {
			startActivity(new Intent(this, ActivityLogin.class));
			App.setShowGuide(true);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (App.isShowGuide()) {
			startActivity(new Intent(this, ActivityLogin.class));
			finish();
		} else {
			setContentView(R.layout.activity_gui);
			viewPager = (TimerViewPager) this
					.findViewById(R.id.view_pager);
			startButton = this.findViewById(R.id.start_button);
			startButton.setOnClickListener(this);
			if (prepareGuideViews()) {
				viewPager.setViewList(guideViews);
				viewPager.setTimeInterval(5800);
				viewPager.setShowDots(true);
				viewPager.setLoop(false);
				viewPager.setOnPageChangeListener(this);
				viewPager.startAutoScroll();
			} else {
				this.startButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The button appears on the last page and hides again when the user moves back to an
		// earlier one.
		if (position >= guideViews.size() - 1) {
			this.startButton.setVisibility(View.VISIBLE);
		} else {
			this.startButton.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		// guideDrawables stays null when the guide was skipped; otherwise each bitmap not yet
		// recycled is recycled here.
		if(guideDrawables!=null){
			for(Object o:guideDrawables){
				if(o instanceof BitmapDrawable){
					BitmapDrawable bitmapDrawable = (BitmapDrawable)o;
					if(bitmapDrawable!=null 
							&& bitmapDrawable.getBitmap()!=null
							&& !bitmapDrawable.getBitmap().isRecycled())
						bitmapDrawable.getBitmap().recycle();
				}
			}
		}
		super.onDestroy();
	}
}
