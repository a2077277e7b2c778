/*
 * Shows a list of task rows, each reflecting one LevelProgress entry as done, in progress or not
 * done, with its reward, and opens a matching activity when a row is tapped. initView inflates the
 * layout, gives each row its title, hides its icon and makes this view its click handler, then
 * calls refreshTaskStates to fill in each row's state. loadInBackground turns session switching
 * off and fetches the message count for the current user. onDataLoaded hands an accepted result to
 * ServiceMsg, redraws the rows, and turns session switching back on.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncLoadLayout;

import com.altania.jieti.ActivityAsk;
import com.altania.jieti.ActivityBindPhone;
import com.altania.jieti.ActivityInvite;
import com.altania.jieti.ActivityMyAnswer;
import com.altania.jieti.ActivitySquare;
import com.altania.jieti.ActivityUserDatum;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.app.App;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.service.ServiceMsg;

public class ViewTask extends AsyncLoadLayout implements View.OnClickListener{
	
	public ViewTask(Context context) {
		super(context);
	}

	public ViewTask(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewTask(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDataLoaded(Object[] objArr) {
		// nothing loaded: fall back to an error result
		if(objArr==null){
			// Two elements are needed because the code below reads index 0 as the result code and
			// index 1 as the payload, so the fallback code "-101" goes through
			// ServerApi.checkResult like any server reply.
			objArr=new String[]{"-101",""};
		}
		// The payload reaches ServiceMsg and the rows are redrawn only when checkResult accepts
		// the code, and the redraw comes after that call so the rows read LevelProgress after the
		// message is handled.
		if (ServerApi.checkResult(context, (String)objArr[0])) {
			ServiceMsg.receiveMessage(context,(String)objArr[1]);
			refreshTaskStates();
		}
		// Runs whether or not the check passed, undoing the setSessionSwitching(false) made in
		// loadInBackground.
		App.setSessionSwitching(true);
	}

	@Override
	public void initView() {
		// Every row shares the same child ids (task_title_name, task_icon, task_title_sub_name,
		// task_go, task_right, task_award_value), so each child is looked up inside its own row
		// rather than from this view, which would return only the first match.
		Utils.inflateView(context,R.layout.view_task,this);
		((TextView)findViewById(R.id.task_ask_one_item).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_ask_one_item));
		((ImageView)findViewById(R.id.task_ask_one_item).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_ask_one_item).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_answer_one_item).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_answer_one_item));
		((ImageView)findViewById(R.id.task_answer_one_item).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_answer_one_item).setOnClickListener(this);
		
		
		((TextView)findViewById(R.id.task_accept_one_item).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_accept_one_item));
		((ImageView)findViewById(R.id.task_accept_one_item).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_accept_one_item).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_regist).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_regist));
		((ImageView)findViewById(R.id.task_regist).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		// The registration row gets this listener too, but onClick has no case for its id, so a
		// tap on it does nothing.
		findViewById(R.id.task_regist).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_fill_regist_code).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_fill_regist_code));
		((ImageView)findViewById(R.id.task_fill_regist_code).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_fill_regist_code).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_bind_phone).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_bind_phone));
		((ImageView)findViewById(R.id.task_bind_phone).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_bind_phone).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_change_icon).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_change_icon));
		((ImageView)findViewById(R.id.task_change_icon).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_change_icon).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_level_to_2).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_level_to_2));
		((ImageView)findViewById(R.id.task_level_to_2).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_level_to_2).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_level_to_5).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_level_to_5));
		((ImageView)findViewById(R.id.task_level_to_5).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_level_to_5).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_level_to_10).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_level_to_10));
		((ImageView)findViewById(R.id.task_level_to_10).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_level_to_10).setOnClickListener(this);
		
		((TextView)findViewById(R.id.task_invite_friends).findViewById(R.id.task_title_name)).setText(getResources().getString(R.string.task_invite_friends));
		((ImageView)findViewById(R.id.task_invite_friends).findViewById(R.id.task_icon)).setVisibility(View.GONE);
		findViewById(R.id.task_invite_friends).setOnClickListener(this);
		
		// This must come after the setOnClickListener calls above, because setting a listener
		// makes a view clickable again and would undo the setClickable(false) that
		// refreshTaskStates applies to completed rows.
		refreshTaskStates();
	}

	@Override
	public Object[] loadInBackground() {
		// Session switching stays off until onDataLoaded turns it back on. The name and password
		// come from UserInfo.currentUser, so this throws if no current user is set when loading
		// starts.
		App.setSessionSwitching(false);
		// The returned array is what onDataLoaded receives: it casts element 0 to the result code
		// string and element 1 to the message payload string.
		return ServerApi.getMessageNum(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword());
	}

	
	/**
	 * Each row follows one pattern: a completed entry hides the go arrow, shows the check mark and
	 * becomes unclickable, while an unfinished one does the reverse. The reward number is turned
	 * into text by concatenating it with an empty string. It can be called any time after initView
	 * to redraw from the current LevelProgress state.
	 */
	public void refreshTaskStates(){
		
		String yes=getResources().getString(R.string.task_is_done),no=getResources().getString(R.string.task_no_done),is_going=getResources().getString(R.string.task_is_going);
		
		// Rows for keys 11, 12 and 13 show the in-progress label followed directly by
		// getProgressText(), with no separator, until the entry is complete.
		LevelProgress askProgress=LevelProgress.getOrCreate(11);
		View vAsk=findViewById(R.id.task_ask_one_item);
		((TextView)vAsk.findViewById(R.id.task_title_sub_name)).setText(askProgress.isComplete()?yes:is_going+askProgress.getProgressText());
		vAsk.findViewById(R.id.task_go).setVisibility(askProgress.isComplete()?View.GONE:View.VISIBLE);
		vAsk.findViewById(R.id.task_right).setVisibility(askProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vAsk.findViewById(R.id.task_award_value)).setText(askProgress.getReward()+"");
		vAsk.setClickable(!askProgress.isComplete());
		
		LevelProgress answerProgress=LevelProgress.getOrCreate(12);
		View vAnswer=findViewById(R.id.task_answer_one_item);
		((TextView)vAnswer.findViewById(R.id.task_title_sub_name)).setText(answerProgress.isComplete()?yes:is_going+answerProgress.getProgressText());
		vAnswer.findViewById(R.id.task_go).setVisibility(answerProgress.isComplete()?View.GONE:View.VISIBLE);
		vAnswer.findViewById(R.id.task_right).setVisibility(answerProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vAnswer.findViewById(R.id.task_award_value)).setText(answerProgress.getReward()+"");
		vAnswer.setClickable(!answerProgress.isComplete());
		
		
		LevelProgress acceptProgress=LevelProgress.getOrCreate(13);
		View vAccept=findViewById(R.id.task_accept_one_item);
		((TextView)vAccept.findViewById(R.id.task_title_sub_name)).setText(acceptProgress.isComplete()?yes:is_going+acceptProgress.getProgressText());
		vAccept.findViewById(R.id.task_go).setVisibility(acceptProgress.isComplete()?View.GONE:View.VISIBLE);
		vAccept.findViewById(R.id.task_right).setVisibility(acceptProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vAccept.findViewById(R.id.task_award_value)).setText(acceptProgress.getReward()+"");
		vAccept.setClickable(!acceptProgress.isComplete());
		
		
		// Rows for keys 21 to 27 show only the done or not-done label, with no progress text.
		LevelProgress registProgress=LevelProgress.getOrCreate(21);
		View vRegist=findViewById(R.id.task_regist);
		((TextView)vRegist.findViewById(R.id.task_title_sub_name)).setText(registProgress.isComplete()?yes:no);
		vRegist.findViewById(R.id.task_go).setVisibility(registProgress.isComplete()?View.GONE:View.VISIBLE);
		vRegist.findViewById(R.id.task_right).setVisibility(registProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vRegist.findViewById(R.id.task_award_value)).setText(registProgress.getReward()+"");
		vRegist.setClickable(!registProgress.isComplete());
		
		
		LevelProgress fillCodeProgress=LevelProgress.getOrCreate(22);
		View vFillCode=findViewById(R.id.task_fill_regist_code);
		((TextView)vFillCode.findViewById(R.id.task_title_sub_name)).setText(fillCodeProgress.isComplete()?yes:no);
		vFillCode.findViewById(R.id.task_go).setVisibility(fillCodeProgress.isComplete()?View.GONE:View.VISIBLE);
		vFillCode.findViewById(R.id.task_right).setVisibility(fillCodeProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vFillCode.findViewById(R.id.task_award_value)).setText(fillCodeProgress.getReward()+"");
		vFillCode.setClickable(!fillCodeProgress.isComplete());
		
		
		LevelProgress bindPhoneProgress=LevelProgress.getOrCreate(23);
		View vBindPhone=findViewById(R.id.task_bind_phone);
		((TextView)vBindPhone.findViewById(R.id.task_title_sub_name)).setText(bindPhoneProgress.isComplete()?yes:no);
		vBindPhone.findViewById(R.id.task_go).setVisibility(bindPhoneProgress.isComplete()?View.GONE:View.VISIBLE);
		vBindPhone.findViewById(R.id.task_right).setVisibility(bindPhoneProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vBindPhone.findViewById(R.id.task_award_value)).setText(bindPhoneProgress.getReward()+"");
		vBindPhone.setClickable(!bindPhoneProgress.isComplete());
		
		
		LevelProgress changeIconProgress=LevelProgress.getOrCreate(24);
		// Logs the change-icon entry's progress text, raw progress and completion flag; no other
		// row is logged.
		LogUtil.log(changeIconProgress.getProgressText(),changeIconProgress.getProgress(),changeIconProgress.isComplete());
		View vChangeIcon=findViewById(R.id.task_change_icon);
		((TextView)vChangeIcon.findViewById(R.id.task_title_sub_name)).setText(changeIconProgress.isComplete()?yes:no);
		vChangeIcon.findViewById(R.id.task_go).setVisibility(changeIconProgress.isComplete()?View.GONE:View.VISIBLE);
		vChangeIcon.findViewById(R.id.task_right).setVisibility(changeIconProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vChangeIcon.findViewById(R.id.task_award_value)).setText(changeIconProgress.getReward()+"");
		vChangeIcon.setClickable(!changeIconProgress.isComplete());
		
		
		LevelProgress level2Progress=LevelProgress.getOrCreate(25);
		View vLevel2=findViewById(R.id.task_level_to_2);
		((TextView)vLevel2.findViewById(R.id.task_title_sub_name)).setText(level2Progress.isComplete()?yes:no);
		vLevel2.findViewById(R.id.task_go).setVisibility(level2Progress.isComplete()?View.GONE:View.VISIBLE);
		vLevel2.findViewById(R.id.task_right).setVisibility(level2Progress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vLevel2.findViewById(R.id.task_award_value)).setText(level2Progress.getReward()+"");
		vLevel2.setClickable(!level2Progress.isComplete());
		
		
		LevelProgress level5Progress=LevelProgress.getOrCreate(26);
		View vLevel5=findViewById(R.id.task_level_to_5);
		((TextView)vLevel5.findViewById(R.id.task_title_sub_name)).setText(level5Progress.isComplete()?yes:no);
		vLevel5.findViewById(R.id.task_go).setVisibility(level5Progress.isComplete()?View.GONE:View.VISIBLE);
		vLevel5.findViewById(R.id.task_right).setVisibility(level5Progress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vLevel5.findViewById(R.id.task_award_value)).setText(level5Progress.getReward()+"");
		vLevel5.setClickable(!level5Progress.isComplete());
		
		
		LevelProgress level10Progress=LevelProgress.getOrCreate(27);
		View vLevel10=findViewById(R.id.task_level_to_10);
		((TextView)vLevel10.findViewById(R.id.task_title_sub_name)).setText(level10Progress.isComplete()?yes:no);
		vLevel10.findViewById(R.id.task_go).setVisibility(level10Progress.isComplete()?View.GONE:View.VISIBLE);
		vLevel10.findViewById(R.id.task_right).setVisibility(level10Progress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vLevel10.findViewById(R.id.task_award_value)).setText(level10Progress.getReward()+"");
		vLevel10.setClickable(!level10Progress.isComplete());
		
		
		
		LevelProgress inviteProgress=LevelProgress.getOrCreate(31);
		View vInvite=findViewById(R.id.task_invite_friends);
		((TextView)vInvite.findViewById(R.id.task_title_sub_name)).setText(is_going);
		vInvite.findViewById(R.id.task_go).setVisibility(inviteProgress.isComplete()?View.GONE:View.VISIBLE);
		vInvite.findViewById(R.id.task_right).setVisibility(inviteProgress.isComplete()?View.VISIBLE:View.GONE);
		((TextView)vInvite.findViewById(R.id.task_award_value)).setText(inviteProgress.getReward()+"");
		vInvite.setClickable(!inviteProgress.isComplete());
	
	}
	
	@Override
	public void onClick(View view) {
		// Rows marked complete were made unclickable in refreshTaskStates, so taps come from
		// unfinished rows. Both the fill-code row and the invite row open ActivityInvite, and the
		// change-icon row and the three level rows share ActivityUserDatum; any other id falls to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.task_ask_one_item:
			Intent intentAsk=new Intent(context,ActivityAsk.class);
			context.startActivity(intentAsk);
			break;
		case R.id.task_answer_one_item:
			Intent intentAnswer=new Intent(context,ActivitySquare.class);
			context.startActivity(intentAnswer);
			break;
		case R.id.task_accept_one_item:
			Intent intentMyAswer=new Intent(context,ActivityMyAnswer.class);
			context.startActivity(intentMyAswer);
			break;
		case R.id.task_fill_regist_code:
			Intent intentInvite=new Intent(context,ActivityInvite.class);
			context.startActivity(intentInvite);
			break;
		case R.id.task_bind_phone:
			Intent intentBindPhone=new Intent(context,ActivityBindPhone.class);
			context.startActivity(intentBindPhone);
			break;
		case R.id.task_change_icon:
		case R.id.task_level_to_2:
		case R.id.task_level_to_5:
		case R.id.task_level_to_10:
			Intent intentTop=new Intent(context,ActivityUserDatum.class);
			context.startActivity(intentTop);
			break;
		case R.id.task_invite_friends:
			Intent intentInvite2=new Intent(context,ActivityInvite.class);
			context.startActivity(intentInvite2);
			break;
		default:
			break;
		}
	}

}
