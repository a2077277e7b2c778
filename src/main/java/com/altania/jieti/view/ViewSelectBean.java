/*
 * Four-column grid of integer choices that keeps one selected index. setItems replaces the values
 * and refreshes the grid. selectValue moves the selection to the first matching value, and a click
 * takes the index from the clicked cell's tag. getSelectedItem returns the value at that index.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.BaseGridView;

public class ViewSelectBean extends BaseGridView implements View.OnClickListener{
	public ViewSelectBean(Context context) {
		super(context);
	}
	public ViewSelectBean(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewSelectBean(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	int[] items = null;
	int selectedIndex = 0;
	
	@Override
	public void initData() {
		setNumColumns(4);
		setAdapter(new BeanSelectAdapter(this));
	}
	/**
	 * Falls back to index 0 when items is null or the value is absent. For items {5,10,20}, 10
	 * gives index 1 and 7 gives 0. No refresh is done here.
	 */
	public void selectValue(int bean){
		if(items!=null){
			for(int i=0;i<items.length;i++){
				if(items[i] == bean){
					selectedIndex = i;
					return;
				}
			}
			selectedIndex = 0;
		}else {
			selectedIndex = 0;
		}
		
		
	}
	public void setItems(int[] items){
		this.items = items;
		refresh();
	}
	/**
	 * setItems must have been given a non-empty array first, or the lookup throws.
	 */
	public Integer getSelectedItem() {
		return items[selectedIndex];
	}
	@Override
	public void onClick(View v) {
		// The clicked cell's tag must be an Integer index into items, or the cast fails.
		selectedIndex = (Integer)v.getTag();
		refresh();
	}
	
}
