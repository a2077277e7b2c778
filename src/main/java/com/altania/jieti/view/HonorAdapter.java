/*
 * Lays out a ranking list in which the first entry has its own row, the next three entries share
 * one head row, and each later entry gets a row of its own. It reads entries straight from the
 * owning ViewHonorList's items and sends taps back to that list. The list then opens the user page
 * named by the pub_tag_second tag set here. Two layouts are mixed in one list, and the
 * pub_tag_first marker on each view records which layout it holds, so a recycled view is reused
 * only for the same kind of row.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.R;
import com.altania.jieti.data.RankEntry;

public class HonorAdapter extends BaseAdapter {
	final ViewHonorList list;
	public HonorAdapter(ViewHonorList list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		// Null items give no rows, so getView never indexes into a null list.
		if(list.items == null) return 0;
		
		int size = list.items.size();
		// Entries 1 to 3 collapse into one row. For example, 6 entries give 4 rows (entry 0, head,
		// entry 4, entry 5), and 3 entries give 2 rows with the third slot hidden. 2 entries give
		// 2 rows with only slot 1 filled, and 1 entry gives a single row.
		if(size > 3) {
			return size - 2; 
		} else if(size > 2) {
			return size - 1; 
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so entries cannot be fetched through the adapter; getView reads list.items
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 1 shows entries 1 to 3 together, so later rows skip two entries
		int itemPos = position == 0? 0: position + 2;
		// Position 0 falls to the else branch and shows entry 0 in the normal layout; itemPos is
		// only used there.
		if(position == 1) {
			// A recycled view is kept only if its marker is 1 (head layout); a normal row view is
			// replaced by a freshly inflated head layout.
			if(convertView == null || (Integer)convertView.getTag(R.id.pub_tag_first) != 1) {
				convertView = Utils.inflateView(list.context, R.layout.view_honor_head_item, null);
				convertView.setTag(R.id.pub_tag_first, 1);
			}
			
			// Each slot is filled only if its entry exists, so short lists hide the later slots.
			if(list.items.size() > 1) {
				((ViewImageCircle )convertView.findViewById(R.id.item_1_honor_icon)).loadUrl(((RankEntry )list.items.get(1)).getUser().getIconUrl());
				((TextView )convertView.findViewById(R.id.item_1_honor_user_name)).setText(((RankEntry )list.items.get(1)).getUser().getNickname());
				((TextView )convertView.findViewById(R.id.item_1_honor_value)).setText(((RankEntry )list.items.get(1)).getCount()
						+ "");
				((TextView )convertView.findViewById(R.id.item_1_honor_ex)).setText(((RankEntry )list.items.get(1)).getUser().getLevelName(list.context) + "");
				// The user name goes on the slot container under pub_tag_second, where
				// ViewHonorList.onClick reads it to open that user's page.
				convertView.findViewById(R.id.item_1_honor).setTag(R.id.pub_tag_second, ((RankEntry )list.items.get(1)).getUser().getName());
				convertView.findViewById(R.id.item_1_honor).setOnClickListener(list);
				convertView.findViewById(R.id.item_1_honor).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the missing slot's space in the layout, so the filled slots do
				// not shift.
				convertView.findViewById(R.id.item_1_honor).setVisibility(View.INVISIBLE);
			}
			if(list.items.size() > 2) {
				((ViewImageCircle )convertView.findViewById(R.id.item_2_honor_icon)).loadUrl(((RankEntry )list.items.get(2)).getUser().getIconUrl());
				((TextView )convertView.findViewById(R.id.item_2_honor_user_name)).setText(((RankEntry )list.items.get(2)).getUser().getNickname());
				((TextView )convertView.findViewById(R.id.item_2_honor_value)).setText(((RankEntry )list.items.get(2)).getCount()
						+ "");
				((TextView )convertView.findViewById(R.id.item_2_honor_ex)).setText(((RankEntry )list.items.get(2)).getUser().getLevelName(list.context) + "");
				convertView.findViewById(R.id.item_2_honor).setTag(R.id.pub_tag_second, ((RankEntry )list.items.get(2)).getUser().getName());
				convertView.findViewById(R.id.item_2_honor).setOnClickListener(list);
				convertView.findViewById(R.id.item_2_honor).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.item_2_honor).setVisibility(View.INVISIBLE);
			}
			if(list.items.size() > 3) {
				((ViewImageCircle )convertView.findViewById(R.id.item_3_honor_icon)).loadUrl(((RankEntry )list.items.get(3)).getUser().getIconUrl());
				((TextView )convertView.findViewById(R.id.item_3_honor_user_name)).setText(((RankEntry )list.items.get(3)).getUser().getNickname());
				((TextView )convertView.findViewById(R.id.item_3_honor_value)).setText(((RankEntry )list.items.get(3)).getCount()
						+ "");
				((TextView )convertView.findViewById(R.id.item_3_honor_ex)).setText(((RankEntry )list.items.get(3)).getUser().getLevelName(list.context) + "");
				convertView.findViewById(R.id.item_3_honor).setTag(R.id.pub_tag_second, ((RankEntry )list.items.get(3)).getUser().getName());
				convertView.findViewById(R.id.item_3_honor).setOnClickListener(list);
				convertView.findViewById(R.id.item_3_honor).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.item_3_honor).setVisibility(View.INVISIBLE);
			}
		} else {
			// Normal rows need a marker of 0, so a recycled head view is dropped and a normal row
			// layout is inflated.
			if(convertView == null || (Integer)convertView.getTag(R.id.pub_tag_first) != 0) {
				convertView = Utils.inflateView(list.context, R.layout.view_honor_item, null);
				// The whole row is the tap target; the listener is attached once at inflation, and
				// only the tag changes on each bind.
				convertView.setOnClickListener(list);
				convertView.setTag(R.id.pub_tag_first, 0);
			}
			((ViewImageCircle )convertView.findViewById(R.id.item_honor_icon)).loadUrl(((RankEntry )list.items.get(itemPos)).getUser().getIconUrl());
			((TextView )convertView.findViewById(R.id.item_honor_user_name)).setText(((RankEntry )list.items.get(itemPos)).getUser().getNickname());
			((TextView )convertView.findViewById(R.id.item_honor_ex)).setText(((RankEntry )list.items.get(itemPos)).getUser().getLevelName(list.context) + "");
			((TextView )convertView.findViewById(R.id.item_honor_value)).setText(((RankEntry )list.items.get(itemPos)).getCount()
					+ "");
			((TextView )convertView.findViewById(R.id.item_honor_index)).setText(((RankEntry )list.items.get(itemPos)).getRank() + "");
			// Set on every bind so a reused row reports the entry it now shows; for example,
			// position 2 shows entry 4.
			convertView.setTag(R.id.pub_tag_second, ((RankEntry )list.items.get(itemPos)).getUser().getName());
		}
		
		return convertView;
	}

}
