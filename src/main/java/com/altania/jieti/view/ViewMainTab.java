/*
 * Main tab screen: a pager of three pages (ask-answer, find, message) under a row of three tab
 * buttons. Each button's tag holds its page index, and onClick moves the pager there; a
 * TabPageChangeListener follows page changes. onServiceUpdate tests ServiceMsg bit flags and
 * refreshes the message badge or the find page's sign-in status. refreshMainIcon loads the current
 * user's icon, so UserInfo.currentUser must be set before initView.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImageCircle;
import chen.xiaowu.pub.view.ViewPagerBase;

import com.altania.jieti.R;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.service.ServiceMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面标签控件
 * 
 * 
 */
public class ViewMainTab extends AsyncFrameLayout implements View.OnClickListener {
	ViewPagerBase pager;
	LinearLayout tabLayout;
	AskAnswerView askAnswerView;
	FindView findView;
	MessagePage messageView;

	public ViewMainTab(Context context) {
		super(context);
	}

	public ViewMainTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMainTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_main_tab, this);
		pager = (ViewPagerBase) findViewById(R.id.main_pager);
		tabLayout = (LinearLayout) findViewById(R.id.main_tab);
		// Icons, labels, tags and listeners are set only when the tab row has exactly three
		// children; the page list below is built with three pages either way.
		if (tabLayout.getChildCount() == 3) {
			tabLayout.getChildAt(0).findViewById(R.id.tab_img)
					.setBackgroundResource(R.drawable.tab_ask_answer);
			tabLayout.getChildAt(1).findViewById(R.id.tab_img)
					.setBackgroundResource(R.drawable.tab_find);
			tabLayout.getChildAt(2).findViewById(R.id.tab_img)
					.setBackgroundResource(R.drawable.tab_message);
			((TextView) tabLayout.getChildAt(0).findViewById(R.id.tab_text))
					.setText(R.string.ask_answer);
			((TextView) tabLayout.getChildAt(1).findViewById(R.id.tab_text))
					.setText(R.string.find);
			((TextView) tabLayout.getChildAt(2).findViewById(R.id.tab_text))
					.setText(R.string.message);
			// Tags 0, 1 and 2 match the order of the pages added to the list below, and onClick
			// passes them to setCurrentItem.
			tabLayout.getChildAt(0).setTag(0);
			tabLayout.getChildAt(1).setTag(1);
			tabLayout.getChildAt(2).setTag(2);
			tabLayout.getChildAt(0).setOnClickListener(this);
			tabLayout.getChildAt(1).setOnClickListener(this);
			tabLayout.getChildAt(2).setOnClickListener(this);
		}
		askAnswerView = new AskAnswerView(context);
		findView = new FindView(context);
		messageView = new MessagePage(context);
		List list = new ArrayList();
		list.add(askAnswerView);
		list.add(findView);
		list.add(messageView);
		pager.setViews(list);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		pager.setCurrentItem(0);
		tabLayout.getChildAt(0).setSelected(true);
		refreshMainIcon();
	}

	public void onServiceUpdate(int status) {
		// Each test needs every bit of its flag set; both flags can be set in one status, so both
		// refreshes may run.
		if ((status & ServiceMsg.answerFlag) == ServiceMsg.answerFlag) {
			refreshPointBadge();
		}
		if ((status & ServiceMsg.questFlag) == ServiceMsg.questFlag) {
			refreshFindPage();
		}
	}

	public void refreshMainIcon() {
		ViewImageCircle icon = (ViewImageCircle) findViewById(R.id.to_main_icon);
		icon.loadUrl(UserInfo.currentUser.getIconUrl());
	}

	public void refreshPointBadge() {
		int[] counters = Notice.countUnread();
		// Entry 6 of the unread counts drives the message tab badge: 3 shows the text "3", while 0
		// hides the badge with GONE. The whole array then goes to the message page.
		if (counters[6] != 0) {
			tabLayout.getChildAt(2).findViewById(R.id.tab_point)
					.setVisibility(View.VISIBLE);
			((TextView) tabLayout.getChildAt(2).findViewById(R.id.tab_point))
					.setText(counters[6] + "");
		} else {
			tabLayout.getChildAt(2).findViewById(R.id.tab_point)
					.setVisibility(View.GONE);
		}
		messageView.updatePoints(counters);
	}

	public void refreshFindPage() {
		findView.refreshSignInStatus();
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}
}
