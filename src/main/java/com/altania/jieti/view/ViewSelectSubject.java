/*
 * Four-column grid of string choices that keeps one selected index. setItems replaces the strings
 * and refreshes the grid. selectSubject moves the selection to the first equal string, and a click
 * takes the index from the clicked cell's tag. getSelectedItem returns the string at that index.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.BaseGridView;

public class ViewSelectSubject extends BaseGridView implements View.OnClickListener {
	public ViewSelectSubject(Context context) {
		super(context);
	}

	public ViewSelectSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSelectSubject(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	String[] items = null;
	int selectedIndex = 0;

	@Override
	public void initData() {
		setNumColumns(4);
		setAdapter(new SubjectSelectAdapter(this));
	}

	/**
	 * Falls back to index 0 when items is null or nothing matches. With any items present, subject
	 * must be non-null, because compareTo throws on null. No refresh is done here.
	 */
	public void selectSubject(String subject) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].compareTo(subject)==0) {
					selectedIndex = i;
					return;
				}
			}
			selectedIndex = 0;
		} else {
			selectedIndex = 0;
		}

	}

	public void setItems(String[] items) {
		this.items = items;
		refresh();
	}

	/**
	 * Needs a non-empty items array from setItems, or the lookup throws.
	 */
	public String getSelectedItem() {
		return items[selectedIndex];
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer index into items, or the cast fails.
		selectedIndex = (Integer) v.getTag();
		refresh();
	}

}
