/*
 * Image carousel that layers a page indicator of dots over a ViewPagerBase. setViewList installs
 * the pages, resets to page 0, rebuilds one dot per page and hooks a TimerPageChangeListener to
 * follow page changes. startAutoScroll posts an AutoScrollRunnable on the view's handler after
 * timeInterval; stopAutoScroll removes it. currentIndex, loop, timeInterval and pageChangeListener
 * are package fields shared with those helper classes.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.ViewPagerBase;

import com.altania.jieti.R;

import java.util.ArrayList;

public class TimerViewPager extends RelativeLayout{
	private Context context = null;
	ViewPagerBase pager = null;
	private LinearLayout dotsContainer = null;
	/**
	 * Raw list of page views; null until setViewList.
	 */
	ArrayList viewList = null;
	
	private ImageView[] dots;
	/**
	 * Index of the page whose dot is enabled; setCurrentDot does not change it, so callers must
	 * update it themselves.
	 */
	int currentIndex;
    private Handler handler = new Handler();

    boolean loop = true;
    /**
     * Auto-scroll delay in milliseconds; zero or less turns auto-scroll off.
     */
    int timeInterval = 3000;
    ViewPager.OnPageChangeListener pageChangeListener = null;
    
    private Runnable autoScrollTask = new AutoScrollRunnable(this);
	
	public TimerViewPager(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public TimerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
        pager = new ViewPagerBase(context);
        dotsContainer = new LinearLayout(context);
        // The pager fills the whole layout; the dots are added after it, so they draw on top.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        pager.setLayoutParams(lp);
        pager.setAnimationCacheEnabled(true);
        
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayoutParams.setMargins(0, 0, 0, Utils.dipToPx(context, 10.0F));
        dotsContainer.setLayoutParams(mLayoutParams);
        // Hidden until setShowDots(true).
        dotsContainer.setVisibility(View.INVISIBLE);
        
		addView(pager);
		addView(dotsContainer);
	}
	
	/**
	 * Rebuilds the dots from scratch, so calling setViewList again does not leave stale ones. Each
	 * dot starts disabled and only the one at currentIndex is enabled, e.g. three pages and index
	 * 0 give one lit dot followed by two unlit.
	 */
	private void initDots(){
		int count = viewList.size();
		dots = new ImageView[count];
		dotsContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each dot gets a 5 dp left margin, spacing them apart.
		params.setMargins(Utils.dipToPx(context, 5.0F), 0, 0, 0);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			dot.setBackgroundResource(R.drawable.paper_dot);
			dot.setLayoutParams(params);
			dot.setEnabled(false);
			dotsContainer.addView(dot);
			dots[i] = dot;
		}
		dots[currentIndex].setEnabled(true);
	}
	/**
	 * Moves the lit dot: e.g. from index 1 to 2, dot 1 goes off and dot 2 on.
	 */
	final void setCurrentDot(int index){
		dots[currentIndex].setEnabled(false);
        dots[index].setEnabled(true);
	}
	public void startAutoScroll(){
		// Needs at least two pages and a positive interval; one page or an interval of 0 posts
		// nothing.
		if(viewList != null && viewList.size() > 1 &&  timeInterval > 0) 
			handler.postDelayed(autoScrollTask, timeInterval); 
	}
	public void stopAutoScroll() {
		// Removes any pending post of the task; does nothing if none is queued.
		handler.removeCallbacks(autoScrollTask);
	}
	public int getCurrentIndex() {
		return currentIndex;
	}
	public void setCurrentPage(int index) {
		pager.setCurrentItem(index);
	}
	public void setLoop(boolean loop) {
		this.loop = loop;
	}
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {   
        pageChangeListener = listener;   
    }
    public void setShowDots(boolean isShow) {
    	if(isShow) {
    		dotsContainer.setVisibility(View.VISIBLE);
    	} else {
    		dotsContainer.setVisibility(View.INVISIBLE);
    	}
    }
    public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}
	/**
	 * Resets to page 0 before the dots are built, so the first dot is the lit one; a null list
	 * skips the dots. The page-change listener is reinstalled on every call.
	 */
	public void setViewList(ArrayList viewList) {
		this.viewList = viewList;
        pager.setViews(this.viewList);
        pager.setCurrentItem(0);
        currentIndex = 0;
        if(this.viewList != null) {
        	initDots();
        }
        pager.setOnPageChangeListener(new TimerPageChangeListener(this));   
	}
}
