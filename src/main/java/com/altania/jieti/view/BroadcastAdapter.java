/*
 * Adapts the page's answers list for a ListView, showing each entry as a Comment with its text and
 * formatted time in a view_user_broad row.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;

import com.altania.jieti.R;
import com.altania.jieti.data.Comment;

public class BroadcastAdapter extends BaseAdapter {
	final ViewOtherPage page;

	public BroadcastAdapter(ViewOtherPage otherPagePanel) {
		super();
		this.page = otherPagePanel;
	}

	@Override
	public int getCount() {
		// A null answers list gives a count of 0, so an unloaded page shows no rows.
		int i = 0;
		if (this.page.answers != null) {
			i = this.page.answers.size();
		}
		return i;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item, so anything needing the row data must read page.answers directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View lastView = convertView;
		// Every entry in answers must be a Comment for this cast to succeed.
		Comment commentData = (Comment) this.page.answers.get(position);
		// A recycled row is reused as is; a new row is inflated only when none is given.
		if (convertView == null) {
			lastView = Utils.inflateView(this.page.context,
					R.layout.view_user_broad, null);
		}
		((TextView) lastView.findViewById(R.id.broad_text))
				.setText(commentData.getContent());
		((TextView) lastView.findViewById(R.id.broad_time))
				.setText(commentData.getFormattedTime());
		return lastView;
	}
}
