/*
 * Shows a list of point records backed by the static UserInfo.recentUsers list. initView inflates
 * the layout and attaches PointRunAdapter. loadInBackground refills the shared list from the
 * server. onDataLoaded then either refreshes the list or lays an ErrorView with a retry callback
 * over it.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.ViewListElastic;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.PointRecord;
import com.altania.jieti.data.UserInfo;

import java.util.List;

public class ViewPointRun extends AsyncLoadLayout {
	
	ViewListElastic list;

	/************************************
	 *初始化
	 ************************************/
	public ViewPointRun(Context context) {
		super(context);
	}

	public ViewPointRun(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPointRun(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**********************************************
	* 当数据加载完成后被调用,根据结果显示错误界面或显示数据. 
	 **********************************************/
	@SuppressWarnings("unchecked")
	@Override
	public void onDataLoaded(Object[] result) {	
		ErrorView errorView = null;
		// The cases are checked in order: no result, no list, an empty list, and otherwise a
		// refresh. For example, a successful fetch with zero records shows result[1], the server
		// status string, as the error text.
		List<PointRecord> list = (List<PointRecord>) getData();
		if(result == null)
		{
			errorView = new ErrorView(context);
			errorView.setTexts(getResources().getString(R.string.err_data), getResources().getString(R.string.clock_load_more));
		}else if(list == null)
	  	{
	  		errorView = new ErrorView(context);
	  		errorView.setTexts(getResources().getString(R.string.list_is_null), getResources().getString(R.string.clock_load_more));
	  	}else if(list.size() == 0)
	  	{
	  		errorView = new ErrorView(context);
	  		errorView.setTexts((String)result[1], getResources().getString(R.string.clock_load_more));
	  	}else
	  	{
	  		this.list.refresh();
	  	}
		
		if(errorView != null)
	  	{
	  		errorView.setListener(new PointRunCallback(this));
	  		// The error view is added on top of the list rather than replacing it.
	  		addView(errorView);
	  	}
	}	
	
	/************************************
	 * 初始化界面
	 ************************************/
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_point_run, this);	
		list = (ViewListElastic)findViewById(R.id.list_elastic);
		list.setAdapter(new PointRunAdapter(this));
		list.refresh();
		return;
	}
	
	@Override
	public Object[] loadInBackground() {
		Object[] result = new Object[2];
		
		String[] pointRunning = ServerApi.getPointsRunning(UserInfo.currentUser.getName(),
						UserInfo.currentUser.getPassword());
		result[1] = pointRunning[0];

		if (ServerApi.isSuccessCode(pointRunning[0])) {
			// Refilling the existing list in place keeps the same instance for anything already
			// holding it; a new list is assigned only the first time.
			if(UserInfo.recentUsers != null)
	    	{
				UserInfo.recentUsers.clear();	
				UserInfo.recentUsers.addAll(PointRecord.parseAllInto(null,pointRunning[1]));
	    	}else
	    	{
	    		UserInfo.recentUsers = PointRecord.parseAllInto(null,pointRunning[1]);	
	    	}
		}
		
		// On failure the previous list, possibly null, is still returned.
		result[0] = UserInfo.recentUsers;
		return result;
	}
	
}
