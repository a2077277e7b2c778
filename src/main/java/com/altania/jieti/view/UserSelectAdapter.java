/*
 * Fills the user picker from UserSelectView's user list. When that list is null or empty it shows
 * a single placeholder row with the not_register text. Each row's tag holds a user name, which
 * UserItemClickListener reads when the row is tapped.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

class UserSelectAdapter extends BaseAdapter {
	final UserSelectView owner;
	UserSelectAdapter(UserSelectView owner) {
		this.owner = owner;		
	}
	@Override
	public int getCount() {
		// Never returns 0, because a null or empty list still yields the one placeholder row.
		return (owner.users == null || owner.users.size() == 0)? 1: owner.users.size();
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
		if(convertView == null) {
			convertView = Utils.inflateView(owner.context, R.layout.view_select_login_user_item, null);
			// One listener per inflated view reads the tag at tap time, so rebinding only needs to
			// update the tag.
			convertView.setOnClickListener(new UserItemClickListener(UserSelectAdapter.this));
		}
		if(owner.users != null && owner.users.size() != 0) {
			((ViewImageCircle )convertView.findViewById(R.id.id_icon)).setVisibility(View.VISIBLE);
			((ViewImageCircle )convertView.findViewById(R.id.id_icon)).loadUrl(((UserInfo )owner.users.get(position)).getIconUrl());
			((TextView )convertView.findViewById(R.id.id_username)).setText(((UserInfo )owner.users.get(position)).getName());
			// Set on every bind so a reused row reports the user it now shows.
			convertView.setTag(((UserInfo )owner.users.get(position)).getName());
		} else {
			// The placeholder gets an empty tag, and its icon is GONE, which removes it from the
			// layout.
			convertView.setTag("");
			((ViewImageCircle )convertView.findViewById(R.id.id_icon)).setVisibility(View.GONE);
			((TextView )convertView.findViewById(R.id.id_username)).setText(owner.getResources().getString(R.string.not_register));
		}
		
		return convertView;
	}

}
