/*
 * Shows another user's profile and activity list, keyed by the "param" extra of the hosting
 * activity. initView shows a cached user at once if one is found. loadInBackground then fetches
 * fresh details and the user's handle list off the main thread. Whenever a user object is held,
 * onDataLoaded repaints the title, the list and the info view, whether or not the fetch succeeded.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.ViewListElastic;

import com.altania.jieti.ActivityOtherUser;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Comment;
import com.altania.jieti.data.UserInfo;

import java.util.List;

public class ViewOtherPage extends AsyncLoadLayout{

	UserInfo user;
	String userId;
	List answers;

	public ViewOtherPage(Context context) {
		super(context);
	}

	public ViewOtherPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewOtherPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDataLoaded(Object[] result) {
		// result[1] holds the raw status code returned by getUserInfo, not a message.
		String state = (String) result[1];
		if(ServerApi.checkResult(context, state))
		{
			((ActivityOtherUser)context).setLookInfo(user.getNickname());
			
			ViewListElastic layout = (ViewListElastic) findViewById(R.id.list_elastic);
			layout.refresh();
			((ViewUserInfo)findViewById(R.id.view_user_info)).setData(user);
			((ViewUserInfo)findViewById(R.id.view_user_info)).refreshView();
			
		}else
		{
			// On failure the user found in the cache during initView, if any, is still shown.
			if(user != null)
			{
				((ActivityOtherUser)context).setLookInfo(user.getNickname());
				
				ViewListElastic layout = (ViewListElastic) findViewById(R.id.list_elastic);
				layout.refresh();
				((ViewUserInfo)findViewById(R.id.view_user_info)).setData(user);
				((ViewUserInfo)findViewById(R.id.view_user_info)).refreshView();
			}
			
		}
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_other_page, this);
		
		// The context must be a BaseActivity for the extras and an ActivityOtherUser for
		// setLookInfo; any other host fails these casts.
		Bundle bundle = ((BaseActivity)context).getIntent().getExtras();
		if(bundle != null)
		{
			userId = bundle.getString("param");
			user = UserInfo.findUserByName(userId);
			if(user != null)
			{
				((ViewUserInfo)findViewById(R.id.view_user_info)).setData(user);
				((ViewUserInfo)findViewById(R.id.view_user_info)).refreshView();
				((ActivityOtherUser)context).setLookInfo(user.getNickname());
				
				ViewListElastic layout = (ViewListElastic) findViewById(R.id.list_elastic);
				layout.refresh();
			}
		}
				
		((ViewListElastic)findViewById(R.id.list_elastic)).setAdapter(new BroadcastAdapter(this));
	}

	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		String[] userInfo = ServerApi.getUserInfo(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), userId);
		result[1] = userInfo[0];
		
		if(ServerApi.isSuccessCode(userInfo[0]))
		{
			// Copying into the existing object keeps the instance the info view already holds;
			// only a first fetch creates a new user and caches it.
			if(user == null)
				user = UserInfo.cacheUser(new UserInfo(userInfo[1]));
			else
				UserInfo.copyFrom(user, new UserInfo(userInfo[1]));
			result[0] = user;
			// The handle list is requested by the fetched user's name, and its parsed comments are
			// stored in answers only when that request succeeds.
			String[] handle = ServerApi.getUserHandle(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(),user.getName());
			if(ServerApi.isSuccessCode(handle[0])){
				answers = Comment.parseList(null,handle[1]);
			}
		}
		
		result[0] = user;
		return result;
	}

}
