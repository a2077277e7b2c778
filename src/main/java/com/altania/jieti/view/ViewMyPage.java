/*
 * My page panel: inflates its layout and fills the embedded user info view with the current user,
 * which must be set before initView runs.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

/**
 * 我的皮肤
 * 
 * 
 */
public class ViewMyPage extends AsyncFrameLayout {

	public ViewMyPage(Context context) {
		super(context);
	}

	public ViewMyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMyPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_my_page, this);
		// The cast fails if the layout's my_info view is not a ViewUserInfo.
		ViewUserInfo view = (ViewUserInfo) findViewById(R.id.my_info);
		view.setUserInfo(UserInfo.currentUser);
	}
}
