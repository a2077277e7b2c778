/*
 * Base for the notice lists. initView places an EdgeScrollListener backed by a MessageListAdapter,
 * subclasses bind rows in getView and fetch data in loadInBackground, and onDataLoaded either
 * refreshes the list or shows a retryable ErrorView. Tapping a row marks its notice read locally
 * and on the server, then opens the target that matches the notice's type.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.altania.jieti.ActivityWeb;
import com.altania.jieti.R;
import com.altania.jieti.data.CategoryNotice;
import com.altania.jieti.data.CommentNotice;
import com.altania.jieti.data.GroupNotice;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.MemberNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.TopicNotice;

import java.util.List;

import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.EdgeScrollListener;

public abstract class MessageListView extends AsyncLoadLayout implements View.OnClickListener {

	EdgeScrollListener refreshLayout;
	
	public MessageListView(Context ctx) {
		super(ctx);
	}
	
	/**
	 * obj is a Notice. onClick ignores rows whose tag is not a Notice, so implementations set the
	 * bound notice as the row's tag.
	 */
	public abstract View getView(Object obj, View convertView);
	
	public void markRead(String noticeId) {
		new MarkReadThread(this, noticeId).start();
	}

	@Override
	public void onDataLoaded(Object[] objs) {
		ErrorView eview = null;
		List<Object> data = (List<Object>) getData();
		// A null objs is what the base loadInBackground returns, and it gets the err_data text.
		if (objs == null) {
			eview = new ErrorView(context);
			eview.setTexts(this.getResources().getString(R.string.err_data),
					this.getResources().getString(R.string.clock_load_more));
		} else if (data == null) {
			eview = new ErrorView(context);
			eview.setTexts(this.getResources().getString(R.string.list_is_null),
					this.getResources().getString(R.string.clock_load_more));
		} else if (data.size() == 0) {
			eview = new ErrorView(context);
			eview.setTexts(objs[1],
					this.getResources().getString(R.string.clock_load_more));
		} else {
			refreshLayout.listView.notifyDataChanged();
		}
		
		// Every error view retries through ListRetryCallback, which calls load() again on dismiss.
		if (eview != null) {
			eview.setListener(new ListRetryCallback(this));
			addView(eview);
		}
	}
	
	@Override
	public void initView() {
		// This creates refreshLayout, so subclasses call super.initView() before setting their
		// EdgeListener on it.
		refreshLayout = new EdgeScrollListener(context);
		refreshLayout.setLayoutParams(new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(refreshLayout);
		refreshLayout.listView.setAdapter(new MessageListAdapter(this));
	}

	@Override
	public Object[] loadInBackground() {
		return null;
	}

	public EdgeScrollListener getmRefresh() {
		return refreshLayout;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null || !(view.getTag() instanceof Notice))
			return;
		
		Notice notice = (Notice)view.getTag();
		// The server update runs on a separate thread while the flag and background change at
		// once, so the row shows as read without waiting for the request.
		markRead(notice.getNoticeId());
		((Notice)view.getTag()).setReaded(true);
		view.findViewById(R.id.msg_frame)
			.setBackgroundResource(((Notice)view.getTag()).getReaded() ? R.drawable.bg_pub_item_select : R.drawable.bg_message);

		// Topic, group and member notices open a forum by list id and comment notices open an
		// item. A category notice opens ActivityWeb only when its note is non-empty, passing the
		// note as "param" and the link as "param_ex".
		if (view.getTag() instanceof TopicNotice) {
			HistoryItem.openForum(context, ((TopicNotice)view.getTag()).getListId());
		} else if (view.getTag() instanceof GroupNotice) {
			HistoryItem.openForum(context, ((GroupNotice)view.getTag()).getListId());
		} else if (view.getTag() instanceof MemberNotice) {
			HistoryItem.openForum(context, ((MemberNotice)view.getTag()).getListId());
		} else if (view.getTag() instanceof CommentNotice) {
			HistoryItem.openItem(context, ((CommentNotice)view.getTag()).getListId(), false);
		} else if (view.getTag() instanceof CategoryNotice && !TextUtils.isEmpty(((CategoryNotice)view.getTag()).getNote())) {
			Intent intent = new Intent(context, ActivityWeb.class);
			intent.putExtra("param", ((CategoryNotice)view.getTag()).getNote());
			intent.putExtra("param_ex", ((CategoryNotice)view.getTag()).getLink());
			context.startActivity(intent);
		}

	}
	
}
