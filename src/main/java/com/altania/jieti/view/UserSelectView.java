/*
 * Semi-transparent panel holding an elastic list of users. UserSelectAdapter reads the users and
 * the selection listener straight from this view's fields.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewListElastic;

import com.altania.jieti.R;

import java.util.List;

public class UserSelectView extends AsyncFrameLayout {
	OnUserSelectedListener listener;
	List users;
	ViewListElastic userList;
	
	public UserSelectView(Context context) {
		super(context);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_select_login_user, this);
		// An alpha of 0.9 lets whatever is behind the panel show through slightly.
		setAlpha(0.9f);
		userList = (ViewListElastic) findViewById(R.id.list_elastic);
		userList.setAdapter(new UserSelectAdapter(this));
	}
	
	public void setUsers(List users) {
		this.users = users;
		// userList is assigned in initView, so setUsers relies on initView having run. The refresh
		// makes the adapter reread users.
		userList.refresh();
	}


	public OnUserSelectedListener getmListener() {
		return listener;
	}
	public void setmListener(OnUserSelectedListener listener) {
		this.listener = listener;
	}
	
	

}
