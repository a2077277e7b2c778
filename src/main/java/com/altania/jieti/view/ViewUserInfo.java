/*
 * Shows a user card with icon, sex, nickname, level, answer rate, points and four counts, and
 * opens the user's own pages on click. setUserInfo draws the given user at once, keeps its name
 * and starts load. loadInBackground looks the user up by that name, and onDataLoaded redraws from
 * getData(). Clicks work only while the data is the very instance held in UserInfo.currentUser.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.ViewImage;
import chen.xiaowu.pub.view.ViewImageCircle;
import chen.xiaowu.pub.util.Utils;

import com.altania.jieti.ActivityHistory;
import com.altania.jieti.ActivityMyAnswer;
import com.altania.jieti.ActivityMyAsk;
import com.altania.jieti.ActivityMyCollect;
import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.data.PointRecord;
import com.altania.jieti.data.UserInfo;

public class ViewUserInfo extends AsyncLoadLayout implements View.OnClickListener{
	
	public ViewUserInfo(Context context) {
		super(context);
	}

	public ViewUserInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewUserInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDataLoaded(Object[] results) {
		// Ignores its argument and redraws from whatever getData() holds, skipping the redraw when
		// that is null.
		if(getData() != null){
			refreshView();
		}
	}
	
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_user_info, this);
		
		((TextView)findViewById(R.id.id_item_history).findViewById(R.id.filed)).setText(context.getString(R.string.history));
		((TextView)findViewById(R.id.id_item_collect).findViewById(R.id.filed)).setText(context.getString(R.string.collect));
		((TextView)findViewById(R.id.id_item_ask).findViewById(R.id.filed)).setText(context.getString(R.string.ask_good_student));
		((TextView)findViewById(R.id.id_item_answer).findViewById(R.id.filed)).setText(context.getString(R.string.answer));

		
		findViewById(R.id.id_icon_round).setOnClickListener(this);
		findViewById(R.id.id_username).setOnClickListener(this);
		findViewById(R.id.id_item_history).setOnClickListener(this);
		findViewById(R.id.id_item_collect).setOnClickListener(this);
		findViewById(R.id.id_item_ask).setOnClickListener(this);
		findViewById(R.id.id_item_answer).setOnClickListener(this);
		findViewById(R.id.id_bean_show).setOnClickListener(this);
		
		findViewById(R.id.id_level).setOnClickListener(this);
		findViewById(R.id.id_levevlname).setOnClickListener(this);
	}
	
	/**
	 * Holds the user name set by setUserInfo; it is the key for the background lookup.
	 */
	String iconPath;
	@SuppressLint("NewApi")
	@Override
	public Object[] loadInBackground() {
		final Object[] data = new Object[1];
		// A null or empty name gives a one-element array holding null instead of doing a lookup.
		if(iconPath != null && !iconPath.isEmpty()){
			data[0] = UserInfo.findUserByName(iconPath);
		}else {
			data[0] = null;
		}
		return data;
	}

	/**
	 * Shows the user at once and keeps its name for the background lookup. The reload makes sure
	 * a load started before the name was known cannot leave the data empty.
	 */
	public void setUserInfo(UserInfo user) {
		iconPath = user.getName();
		setData(user);
		refreshView();
		load();
	}

	
	
	/**
	 * Does nothing without data. getGender must not return null. Only the exact string "女" picks
	 * the women icon; any other value shows the men icon.
	 */
	public void refreshView(){
		if(getData() != null){
			final UserInfo user = (UserInfo) getData();
			((ViewImageCircle)findViewById(R.id.id_icon)).loadUrl(user.getIconUrl());
			((ViewImage)findViewById(R.id.id_sex)). setImageResource( user.getGender().compareTo("女") == 0 ? R.drawable.women_sex : R.drawable.men_sex);
			((TextView)findViewById(R.id.id_username)).setText( user.getNickname() );
			((TextView)findViewById(R.id.id_level)).setText("Lv." + user.getLevel(context));
			((TextView)findViewById(R.id.id_levevlname)).setText(user.getLevelName(context));
			((TextView)findViewById(R.id.id_adoptionRate)).setText(user.getAnswerRate());
			((TextView)findViewById(R.id.id_bean)).setText(user.getPoints()+"");

			((TextView)findViewById(R.id.id_item_history).findViewById(R.id.value)).setText(user.getHistoryNum()+"");
			((TextView)findViewById(R.id.id_item_collect).findViewById(R.id.value)).setText(user.getFavorNum()+"");
			((TextView)findViewById(R.id.id_item_ask).findViewById(R.id.value)).setText(user.getAskNum()+"");
			((TextView)findViewById(R.id.id_item_answer).findViewById(R.id.value)).setText(user.getAnswerNum()+"");
		}
	}
	
	@Override
	public void onClick(View v) {
		// The compare is by reference, so a separate UserInfo object with equal contents does not
		// pass.
		UserInfo user = (UserInfo) getData();
		// For any user other than the signed-in one, every click on this card is ignored.
		if(user != UserInfo.currentUser){
			return;
		}
		
		switch (v.getId()) {
		case R.id.id_icon_round:
		case R.id.id_username://个人资料
			UserInfo.openUserPage(context, user.getName());
			break;
		case R.id.id_level:
		case R.id.id_levevlname:
			App.openHelpPage(context, 8);
			break;
		case R.id.id_bean_show://积分说明
			PointRecord.launchPointRun(context);
			break;
		case R.id.id_item_history:
			{
				Intent intent = new Intent(context, ActivityHistory.class);
				context.startActivity(intent);
			}
			break;
		case R.id.id_item_collect:
			{
				Intent intent = new Intent(context, ActivityMyCollect.class);
				context.startActivity(intent);
			}
			break;
		case R.id.id_item_ask:
			{
				Intent intent = new Intent(context, ActivityMyAsk.class);
				context.startActivity(intent);
			}
			break;
		case R.id.id_item_answer:
			{
				Intent intent = new Intent(context, ActivityMyAnswer.class);
				context.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
}
