/*
 * A list item that renders a formula, a timestamp, the author's avatar and truncated nickname,
 * plus share and collect buttons. initView inflates the layout and wires the clicks. setData fills
 * the views from a DataItem and starts the avatar load, whose callback passes the bitmap on to
 * handler. Share and collect clicks go to the AnswerActionListener set with setListener.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.formula.math_edit.util.MathEditUtils;
import com.altania.jieti.R;
import com.altania.jieti.common.DataItem;

import lib.image.loader.core.ImageCallback;
import lib.image.loader.core.ImageLoader;

public class ViewStandardItemWithOpare extends BaseView
implements ImageCallback,
View.OnClickListener {

	/**
	 * Static, so every instance tags its avatar messages with the same what value.
	 */
	public static int		messageWhat	= 0;
	TextView	timeView;
	ViewMath	mathView;
	ImageView	headIcon;
	TextView	usernameView;

	Handler		handler;
	DataItem	dataItem;

	AnswerActionListener listener;

	public ViewStandardItemWithOpare(Context context) {
		super(context);
	}

	public ViewStandardItemWithOpare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initView() {
		MathEditUtils.inflate(context, R.layout.view_standard_item_with_opare, this);
		mathView = (ViewMath) findViewById(R.id.view_math);
		timeView = (TextView) findViewById(R.id.head_time);
		headIcon = (ImageView) findViewById(R.id.head_icon);
		usernameView = (TextView) findViewById(R.id.head_username);

		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.collect).setOnClickListener(this);
		headIcon.setOnClickListener(this);
		usernameView.setOnClickListener(this);

		handler = new StandardItemHandler(this);
	}

	@Override
	public void onImageLoaded(Bitmap result) {
		// Wraps the loaded avatar in a Message for handler instead of touching headIcon here.
		Message msg = new Message();
		msg.obj = result;
		msg.what = messageWhat;
		handler.sendMessage(msg);
	}

	public void setData(DataItem dataItem) {
		this.dataItem = dataItem;
		// prepare runs before any field of the item is read.
		DataItem.prepare(this.dataItem);

		mathView.setFormula(dataItem.content);
		timeView.setText(dataItem.time);

		// The header nickname is cut to 10 by truncate.
		usernameView.setText(MathEditUtils.truncate(this.dataItem.user.getNickname(), 10));

		Bitmap bitmap = ImageLoader.load(this.dataItem.user.getAvatarUrl(), this);
		// When load returns null, headIcon keeps its previous image until the callback delivers.
		if (bitmap != null) {
			headIcon.setImageBitmap(bitmap);
		}

		if (this.dataItem.collected) {
			TextView textView = (TextView) findViewById(R.id.collect);
			textView.setText("取消收藏");
		} else {
			TextView textView = (TextView) findViewById(R.id.collect);
			textView.setText("收藏");
		}
	}

	public void setListener(AnswerActionListener listener) {
		this.listener = listener;
	}

	public void setUsername(String username) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Clicks are ignored while no listener is set.
			if (listener != null) {
				listener.share();
			}
			break;

		case R.id.collect:
			if (listener != null) {
				listener.Collect(v);
			}
			break;
		}

		// Needs setData to have run first, since dataItem is dereferenced here.
		if (headIcon == v || usernameView == v) {
			setUsername(dataItem.user.getUsername());
		}
	}
}
