/*
 * Shows the same item header as ViewStandardItemWithOpare, but with the body in a ListView fed by
 * StandardItemScrollAdapter instead of one formula view. setData stores the item and refreshes the
 * adapter. It then fills the time, nickname, avatar and collect label. Avatars loaded later come
 * back through onImageLoaded to handler. Share and collect clicks go to the
 * ScrollItemActionListener.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altania.formula.math_edit.util.MathEditUtils;
import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.common.DataItem;
import com.altania.jieti.log.AppLog;

import lib.image.loader.core.ImageCallback;
import lib.image.loader.core.ImageLoader;

public class ViewStandardItemWithOpareScroll extends BaseView implements ImageCallback, View.OnClickListener {

	/**
	 * Static, shared by every instance as the avatar message code.
	 */
	public static int	messageWhat	= 0;

	ScrollItemActionListener		listener;
	TextView			timeView;
	ImageView			headIcon;
	TextView			usernameView;
	ListView			listView;

	Handler				handler;
	DataItem			dataItem;
	BaseAdapter			adapter;

	public ViewStandardItemWithOpareScroll(Context context) {
		super(context);
	}

	public ViewStandardItemWithOpareScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refreshAdapter() {
		if (adapter != null) {
			// Locks on the adapter object around the refresh; skipped while no adapter exists yet.
			synchronized (adapter) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initView() {
		MathEditUtils.inflate(context, R.layout.view_standard_item_with_opare_scroll, this);
		timeView = (TextView) findViewById(R.id.head_time);
		headIcon = (ImageView) findViewById(R.id.head_icon);
		usernameView = (TextView) findViewById(R.id.head_username);
		listView = (ListView) findViewById(R.id.middle_list);
		// Zero divider height so list rows sit flush.
		listView.setDividerHeight(0);

		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.collect).setOnClickListener(this);

		handler = new StandardItemScrollHandler(this);

		adapter = new StandardItemScrollAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onImageLoaded(Bitmap result) {
		Message msg = new Message();
		msg.obj = result;
		msg.what = messageWhat;
		handler.sendMessage(msg);
	}

	public void setData(DataItem dataItem) {
		this.dataItem = dataItem;
		// The adapter is told to refresh as soon as the new item is stored, before prepare runs on
		// it.
		refreshAdapter();

		DataItem.prepare(this.dataItem);

		timeView.setText(dataItem.time);

		usernameView.setText(MathEditUtils.truncate(this.dataItem.user.getNickname(), 10));

		// Both log lines dereference App.currentUser and the item's user, so neither may be null
		// here.
		AppLog.log("app__", App.currentUser + "@" + App.currentUser.getNickname());
		AppLog.log("cur__", dataItem.user + "@" + dataItem.user.getNickname());
		// A null result clears the avatar until the async load completes.
		Bitmap bitmap = ImageLoader.load(this.dataItem.user.getAvatarUrl(), this);
		if (bitmap != null) {
			headIcon.setImageBitmap(bitmap);
		} else {
			headIcon.setImageDrawable(null);
		}

		// The label is set in both branches, so calling setData with another item never leaves the
		// previous label.
		if (this.dataItem.collected) {
			TextView textView = (TextView) findViewById(R.id.collect);
			textView.setText("取消收藏");
		} else {
			TextView textView = (TextView) findViewById(R.id.collect);
			textView.setText("收藏");
		}
	}

	public void setListener(ScrollItemActionListener listener) {
		this.listener = listener;
	}

	public void setUsername(String username) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Ignored while no listener is set.
			if (listener != null) {
				listener.onShare();
			}
			break;

		case R.id.collect:
			if (listener != null) {
				listener.onCollect(v);
			}
			break;
		}

		if (headIcon == v || usernameView == v) {
			setUsername(dataItem.user.getUsername());
		}
	}
}
