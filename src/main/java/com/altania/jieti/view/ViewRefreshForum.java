/*
 * Shows one forum question with its answers in an EdgeScrollListener list, keyed by the "param"
 * extra. initView shows a cached Forum at once, and loadInBackground fetches the question and then
 * its answers. onDataLoaded then either shows an ErrorView with a retry callback, shows a toast
 * while keeping the old content, or refreshes the list. Once a Forum is held, showEditPopup opens
 * an editor popup at the bottom, at most once per view.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.ui.PopupHelper;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.EdgeScrollListener;

import com.altania.jieti.ActivityQuesForum;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

public class ViewRefreshForum extends AsyncLoadLayout{
	
	ViewForumEdit forumEdit = null;
	EdgeScrollListener refreshLayout;
	String forumId;
	boolean firstShow = true;

	public ViewRefreshForum(Context context) {
		super(context);
	}
	
	public ViewRefreshForum(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewRefreshForum(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*****************************************************
	 * 刷新话题内容
	 *****************************************************/
	boolean fillQuestion(String[] data)
	{
		boolean success = false;
		// data must hold the status, the question JSON and the answers JSON in that order, as
		// getForumInfo builds it. Copying into the held Forum keeps that same instance in place.
		if(ServerApi.checkResult(context, data[0]))
		{			
			Forum from = (Forum)getData();
			if(from == null)
				from = new Forum("");
			from.copyFrom(Question.intern(new Forum(data[1])));
			from.parseAnswers(data[2]);
			setData(from);
			success = true;
		}
		
		return success;
	}
	
	// on failure the failing server response is returned as it is
	final String[] getForumInfo() {
		String[] result = new String[3];
		String[] forum = ServerApi
				.getQuestionById(UserInfo.currentUser.getName(),
						UserInfo.currentUser.getPassword(),forumId, "forum");
		// Both requests must succeed. If the question loads but the answers fail, the answers'
		// response is returned, so its first element is that failure code.
		if(ServerApi.isSuccessCode(forum[0]))
		{
			result[1] = forum[1];
			String[] replies = ServerApi.getForumAnswers(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), forumId);
			if(ServerApi.isSuccessCode(replies[0]))
			{
				result[2] = replies[1];
				result[0] = replies[0];
				return result;
			}else 
				return replies;
		}
		
		return forum;
	}

	@Override
	public void onDataLoaded(Object[] result) {
		Forum from = (Forum)getData();
		ErrorView error = null;
		// An error view appears only when nothing is held; with earlier content, a failure shows
		// only a toast.
		if(from == null)
		{
			error =  new ErrorView(context);
			error.setTexts((String)result[1] , getResources().getString(R.string.clock_load_more));
		}else
		{
			if(result[1] != null)
			{
				ToastUtil.showShort(context, ((String)result[1]));
				showEditPopup();
			}else
			{
				refreshLayout.listView.notifyDataChanged();
				showEditPopup();
				((ActivityQuesForum)context).setFrom(from.getContent().getAuthor().getNickname());
			}
		}
		
		if(error != null)
		{
			error.setListener(new ForumRefreshCallback(this));
			addView(error);
		}
	}

	@Override
	public void initView() {
		refreshLayout = new EdgeScrollListener(context);
		refreshLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(refreshLayout);
		refreshLayout.listView.setAdapter(new ForumAdapter(this));
		
		Bundle bundle = ((BaseActivity)context).getIntent().getExtras();
		if(bundle != null)
		{
			forumId = bundle.getString("param");
			Forum f = (Forum)Question.find(forumId, Forum.class);
			if(f != null)
			{
				setData(f);
				((ActivityQuesForum)context).setFrom(f.getContent().getAuthor().getNickname());
				refreshLayout.listView.notifyDataChanged();
			}
		}
		
		refreshLayout.setEdgeListener(new ForumRefreshListener(this));
	}
	
	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		Forum from = (Forum)getData();
		// result[0] starts as the held Forum, so any failure below keeps the old content.
		result[0] = (from == null? null:from);
		String[] forum = ServerApi
				.getQuestionById(UserInfo.currentUser.getName(),
						UserInfo.currentUser.getPassword(),forumId, "forum");
		// The status code must be numeric text, since Integer.valueOf parses it to look up the
		// message.
		if(!ServerApi.isSuccessCode(forum[0]))
			result[1] = ServerApi.getErrorMessage(context, Integer.valueOf(forum[0]));
		else
		{
			Forum data = (Forum)Question.intern(new Forum(forum[1]));
			String[] replies = ServerApi.getForumAnswers(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword(), forumId);
			if(!ServerApi.isSuccessCode(replies[0]))
			{
				result[1] =  ServerApi.getErrorMessage(context, Integer.valueOf(replies[0]));
			}else
			{
				data.parseAnswers(replies[1]);
				result[0] = data;
			}
				
			
		}
		
		return result ;
	}
	
	public void showEditPopup()
	{
		// firstShow limits the popup to one showing per view.
		if(firstShow && getData() != null)
		{
			Forum data = (Forum)getData();
			setForunEdit(new ViewForumEdit(context));
			getForunEdit().setForum(data);
			
	        PopupHelper popup;
			try{
				popup = new PopupHelper(context,getForunEdit(),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.getPopup().showAtLocation(ViewRefreshForum.this, Gravity.BOTTOM, 0, 0);
			}catch(WindowManager.BadTokenException e)
			{}
			firstShow = false;
		}
	}

	public ViewForumEdit getForunEdit() {
		return forumEdit;
	}

	public void setForunEdit(ViewForumEdit forunEdit) {
		this.forumEdit = forunEdit;
		// The editor gets a link back to this view.
		if(this.forumEdit != null)
		{
			forumEdit.setmForum(this);
		}
	}
	
	
}
