/*
 * Binds ViewMallList's product data to grid cells, reading the list from getData on each call.
 * Taps on a cell go to ViewMallList, with the bound ProductItem as the view's tag.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.ViewImage;

import com.altania.jieti.R;
import com.altania.jieti.data.ProductItem;

import java.util.List;

class MallListAdapter extends BaseAdapter {
	final ViewMallList list;
	MallListAdapter(ViewMallList list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		// Null data gives no cells; the size is also logged on every count query.
		if(list.getData() != null) {
			LogUtil.log(((List )list.getData()).size(), "list");
			return ((List )list.getData()).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = Utils.inflateView(list.context, R.layout.view_merchandise_item, null);
			// The click listener is attached once at inflation; a reused view only gets a new tag.
			convertView.setOnClickListener(list);
		}
		ProductItem item = (ProductItem )((List )list.getData()).get(position);
		convertView.setTag(item);
		((TextView )convertView.findViewById(R.id.name)).setText(item.getName());
		((TextView )convertView.findViewById(R.id.price)).setText(item.getPrice());
		((TextView )convertView.findViewById(R.id.count)).setText(item.getStatusText());
		((ViewImage )convertView.findViewById(R.id.introduce_pic)).setImageResource(R.drawable.find_mall);
		// The placeholder picture set just above keeps a reused cell from showing the previous
		// product's image. The first sub-item, if any, is then loaded as the image URL.
		if(item.getSubItems() != null && item.getSubItems().size() > 0) {
			((ViewImage )convertView.findViewById(R.id.introduce_pic)).loadUrl((String )item.getSubItems().get(0));
		}
		return convertView;
	}

}
