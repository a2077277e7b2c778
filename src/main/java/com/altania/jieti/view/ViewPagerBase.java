package com.altania.jieti.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ViewPagerBase extends ViewPager{
	ArrayList pages;
	Context context;
	public ViewPagerBase(Context context) {
		super(context);
		this.context = context;
	}

	public ViewPagerBase(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
	
	public int getPageCount(){
		// This is valid only after setPages, because pages is null until then.
		return pages.size();
	}
	
	public void setPages(ArrayList pages){
		this.pages = pages;
		// Every call builds a new adapter for the new list.
		updateAdapter();
	}
	
	
	public void updateAdapter(){
		PageAdapter adapater = new PageAdapter(this);
		setAdapter(adapater);
	}
}
