/*
 * Elastic list of ranking entries that rebuilds its HonorAdapter on each update and opens a user's
 * page when a row or a head slot is tapped.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.ViewListElastic;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

import java.util.List;

public class ViewHonorList extends ViewListElastic implements View.OnClickListener {

	List items;
	
	public ViewHonorList(Context context) {
		super(context);
	}

	public void setItems(List items) {
		this.items = items;
		refresh();
	}
	
	@Override
	public void updateView() {
		// A fresh adapter on each update rereads items from scratch.
		setAdapter(new HonorAdapter(this));
		super.updateView();
	}

	@Override
	public void onClick(View v) {
		// HonorAdapter stores the user name under pub_tag_second on every view that uses this
		// listener.
		String name = (String)v.getTag(R.id.pub_tag_second);
		UserInfo.openUserPage(context, name);
	}
	
}
