package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a MessageListView: its data list, each row made by MessageListView.getView.
 * The rows shown are a copy of the list taken at each notifyDataSetChanged, so a list changed by
 * a background thread (the first load, the message poll) shows up only on the next notify.
 */
class MessageListAdapter extends BaseAdapter {

	final MessageListView owner;
	List items = new ArrayList();

	MessageListAdapter(MessageListView owner) {
		this.owner = owner;
	}

	@Override
	public void notifyDataSetChanged() {
		List data = (List) owner.getData();
		items = data == null ? new ArrayList() : new ArrayList(data);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return owner.getView(items.get(position), convertView);
	}
}
