/*
 * Shows the author header of a question or an answer: icon, nickname and time, and for a question
 * also grade, subject and a points badge. Each bind method keeps its item, so a click on the name
 * or icon opens that author's page. A bind call must come before those clicks. The badge opens the
 * points explanation.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.R;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.PointRecord;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

public class ViewUserInfoForQues extends AsyncFrameLayout implements View.OnClickListener{
	
	public ViewUserInfoForQues(Context context) {
		super(context);
	}

	public ViewUserInfoForQues(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewUserInfoForQues(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_user_info_for_question, this);
		findViewById(R.id.id_username).setOnClickListener(this);
		findViewById(R.id.id_icon).setOnClickListener(this);
		findViewById(R.id.id_bean).setOnClickListener(this);
	}
	
	
	/**
	 * Typed as Question but holds either a Forum or an Answer; onClick tells them apart with
	 * instanceof.
	 */
	Question item;
	public void bindQuestion(Forum item){
		this.item = item;
		
		final UserInfo user = item.getContent().getAuthor();
		((ViewImageCircle)findViewById(R.id.id_icon)).loadUrl(user.getIconUrl());
		((TextView)findViewById(R.id.id_username)).setText(user.getNickname());
		((TextView)findViewById(R.id.id_grade)).setText(item.getContent().getGradeName(context));
		((TextView)findViewById(R.id.id_subject)).setText(item.getContent().getSubjectName(context));
		((TextView)findViewById(R.id.id_time)).setText(item.getMakeTimeText());
		// Questions show the badge and bindAnswer hides it, so a view reused from a question to an
		// answer drops the badge.
		findViewById(R.id.id_bean).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.id_bean_num)).setText(item.getPoints());
		
		
	}
	
	public void bindAnswer(Answer answer){
		this.item = answer;
		
		final UserInfo user = answer.getContent().getAuthor();
		((ViewImageCircle)findViewById(R.id.id_icon)).loadUrl(user.getIconUrl());
		((TextView)findViewById(R.id.id_username)).setText(user.getNickname());
		((TextView)findViewById(R.id.id_time)).setText(answer.getMakeTimeText());
		// GONE rather than INVISIBLE, so the hidden badge takes no space. The grade and subject
		// texts are not touched here.
		findViewById(R.id.id_bean).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_bean://积分说明
			PointRecord.launchPointRun(context);
			break;
		case R.id.id_username:
		case R.id.id_icon:
			// Any item that is not a Forum is cast to Answer.
			UserInfo u = (item instanceof Forum) ? ((Forum)item).getContent().getAuthor() : ((Answer)item).getContent().getAuthor();
			UserInfo.openUserPage(context, u.getName());
			break;
		default:
			break;
		}
	};
}
