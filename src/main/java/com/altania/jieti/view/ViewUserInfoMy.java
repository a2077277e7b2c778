/*
 * Fills the signed-in user's header: icon, sex, nickname, level, answer rate, an experience bar
 * with its text, and points. initView wires only the points badge. bindUser fills the views and
 * adds the level click handlers, so level clicks do nothing until the first bind. Level clicks
 * open help page 8, and the badge opens the points explanation.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImage;
import chen.xiaowu.pub.view.ViewImageCircle;
import chen.xiaowu.pub.util.Utils;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.data.PointRecord;
import com.altania.jieti.data.UserInfo;

public class ViewUserInfoMy extends AsyncFrameLayout implements View.OnClickListener{
	
	public ViewUserInfoMy(Context context) {
		super(context);
	}

	public ViewUserInfoMy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewUserInfoMy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_user_info_my, this);
		findViewById(R.id.id_bean_show).setOnClickListener(this);
	}
	
	
	UserInfo user;
	/**
	 * getGender must not return null; only "女" shows the women icon.
	 */
	public void bindUser(UserInfo user){
		this.user = user;
		((ViewImageCircle)findViewById(R.id.id_icon)).loadUrl(this.user.getIconUrl());
		((ViewImage)findViewById(R.id.id_sex)). setImageResource( this.user.getGender().compareTo("女") == 0 ? R.drawable.women_sex : R.drawable.men_sex);
		((TextView)findViewById(R.id.id_username)).setText( this.user.getNickname() );
		((TextView)findViewById(R.id.id_level)).setText("Lv." + this.user.getLevel(context));
		((TextView)findViewById(R.id.id_levevlname)).setText(this.user.getLevelName(context));
		((TextView)findViewById(R.id.id_adoptionRate)).setText(this.user.getAnswerRate());
		((ProgressBar)findViewById(R.id.id_exp_pro)).setMax(this.user.getNextLevelExp(context) == -1 ? this.user.getExperience() : this.user.getNextLevelExp(context));
		((ProgressBar)findViewById(R.id.id_exp_pro)).setProgress(this.user.getExperience());
		((TextView)findViewById(R.id.id_exp_text)).setText(this.user.getExperience() + "/" + (this.user.getNextLevelExp(context) == -1  ? "Max" : this.user.getNextLevelExp(context)));
		((TextView)findViewById(R.id.id_bean)).setText(this.user.getPoints()+"");
		
		
		
		// Set on every bind; rebinding just replaces the same listener.
		findViewById(R.id.id_level).setOnClickListener(this);
		findViewById(R.id.id_levevlname).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_level:
		case R.id.id_levevlname:
			App.openHelpPage(context, 8);
			break;
		case R.id.id_bean_show://积分说明
			PointRecord.launchPointRun(context);
			break;
		default:
			break;
		}
	}
	
}
