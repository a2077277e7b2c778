/*
 * Ticker of two text lines, each animated upward by its own full height over 500 ms and held at
 * its end position. A HornThread and a HornHandler both receive this view and work with its
 * fields. itemCounter is static and so shared by every instance. The thread is interrupted and
 * dropped when the view leaves its window and recreated on reattach, and an OnDataListener can be
 * set and read back.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 号角控件
 * 
 * 
 */
public class ViewHorn extends AsyncFrameLayout {
	List items;

	TextView item1Text;
	TextView item2Text;

	Animation item1Animation;
	Animation item2Animation;

	static int itemCounter = 0;

	OnDataListener listener;

	@SuppressLint("HandlerLeak")
	Handler handler;

	HornThread thread;

	public ViewHorn(Context context) {
		super(context);
	}

	public ViewHorn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewHorn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_horn, this);
		item1Text = (TextView) findViewById(R.id.id_item_1);
		item2Text = (TextView) findViewById(R.id.id_item_2);
		// Y moves from 0 to -1 relative to the view itself, so the line slides up out of its slot
		// by exactly its own height.
		item1Animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f);
		item1Animation.setDuration(500);
		item2Animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f);
		item2Animation.setDuration(500);
		// Fill-after keeps each line at its end position when the animation stops instead of
		// letting it snap back.
		item1Animation.setFillAfter(true);
		item2Animation.setFillAfter(true);
		// initView runs inside the super constructor, before field initializers: the thread below reads these at once
		items = new ArrayList();
		handler = new HornHandler(this);
		// A new HornThread is started on every initView, and again when the view comes back to a window;
		// it ends when the view leaves its window.
		thread = new HornThread(this);
		thread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// initView has already set thread, so the first attach starts nothing; only a reattach
		// after onDetachedFromWindow, which nulls the field, starts a new thread.
		if (thread == null) {
			thread = new HornThread(this);
			thread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Interrupted before the super call; nulling the field is what lets onAttachedToWindow
		// start a fresh thread later.
		thread.interrupt();
		thread = null;
		super.onDetachedFromWindow();
	}

	public OnDataListener getOnListener() {
		return listener;
	}

	/**
	 * 设置监听器
	 */
	public void setOnListener(OnDataListener listener) {
		this.listener = listener;
	}
}
