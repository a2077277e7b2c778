/*
 * A row with an optional icon, a main text and a sub text, configured from XML attributes read by
 * index from Styleables.ImgTextTextItem. initViews inflates the layout, finds the child views and
 * saves the background. The attribute constructor uses icon, mainText and subText right after
 * super returns, so they must already be set by then. While the row is pressed its background
 * becomes R.color.trans_parent, and on release or cancel the saved drawable is restored.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.Styleables;
import com.altania.jieti.util.ViewInflater;

public class ViewImgTextText extends BaseView {

	ImageView icon;
	Drawable background;
	TextView mainText;
	TextView subText;

	public ViewImgTextText(Context context,AttributeSet attrs) {
		super(context,attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ImgTextTextItem);
		// Index 0 is the icon resource. The value -1 means it is unset, which hides both the icon
		// and its re_img container.
		int imgResId = a.getResourceId(0, -1);
		if(imgResId!=-1){
			icon.setBackgroundResource(imgResId);
			findViewById(R.id.re_img).setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
		}
		else{
			icon.setVisibility(View.GONE);
			findViewById(R.id.re_img).setVisibility(View.GONE);
		}
		// The same variable is reused for every index. Indices 1 and 2 are text colours that
		// default to R.color.black, 3 and 4 are string resources, and 5 and 6 are dimensions
		// applied as pixel sizes.
		imgResId = a.getResourceId(1, R.color.black);
		mainText.setTextColor(getResources().getColor(imgResId));
		imgResId = a.getResourceId(2, R.color.black);
		subText.setTextColor(getResources().getColor(imgResId));
		imgResId = a.getResourceId(3, -1);
		if(imgResId!=-1){
			mainText.setText(getResources().getString(imgResId));
		}
		imgResId = a.getResourceId(4, -1);
		if(imgResId!=-1){
			subText.setText(getResources().getString(imgResId));
		}
		imgResId = a.getResourceId(5, -1);
		if(imgResId!=-1){
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(imgResId));
		}
		imgResId = a.getResourceId(6, -1);
		if(imgResId!=-1){
			subText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(imgResId));
		}
		a.recycle();
	}
	
	/**
	 * This constructor reads no attributes, so the icon and texts keep whatever the inflated
	 * layout gives them.
	 */
	public ViewImgTextText(Context context) {
		super(context);
	}

	@Override
	public void initViews() {
		ViewInflater.inflate(context, R.layout.img_text_text, ViewImgTextText.this);
		icon = (ImageView) findViewById(R.id.img);
		mainText = (TextView) findViewById(R.id.main_text);
		subText = (TextView) findViewById(R.id.sub_text);
		// Saved so that onTouchEvent can put it back after the pressed colour.
		background = getBackground();
	}

	public void setSubText(String text) {
		subText.setText(text);
	}

	@Override
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.color.trans_parent);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(background);
			break;
		}
		return super.onTouchEvent(event);
	}
}
