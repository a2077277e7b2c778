/*
 * Index panel of navigation entries: about, feedback and settings screens, a share dialog, and a
 * rating page in the app market. initView inflates the layout and makes this view the click
 * listener for all five entries, and onClick dispatches on the view id. Every activity launch
 * except the market one casts the context to BaseActivity, so the view must live inside one.
 */
package com.altania.jieti.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.ActivityAbout;
import com.altania.jieti.ActivityFeedback;
import com.altania.jieti.ActivitySet;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.dialog.ShareDialog;

public class ViewAboutDecIndex extends AsyncFrameLayout implements View.OnClickListener{

	public ViewAboutDecIndex(Context context) {
		super(context);
	}
	public ViewAboutDecIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewAboutDecIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_about_dec_index, this);
		findViewById(R.id.index_about).setOnClickListener(this);
		findViewById(R.id.index_feedback).setOnClickListener(this);
		findViewById(R.id.index_set).setOnClickListener(this);
		findViewById(R.id.index_share).setOnClickListener(this);
		findViewById(R.id.index_appraise).setOnClickListener(this);
	}
	/**
	 * Opens this app's page in any installed market app, found by its package name.
	 */
	public void openMarket(){
		try{ 
		 Uri uri = Uri.parse("market://details?id=" + context.getPackageName()); 
		 Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri); 
		 // NEW_TASK lets the launch work even when the context is not an activity.
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		 context.startActivity(intent); 
		 }catch (ActivityNotFoundException e) { 
		    // With no app that can open the market link, the user gets a toast.
		    ToastUtil.showShort(context, getResources().getString(R.string.remind_no_app_store)); 
		 } 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_about:
			Intent intent = new Intent(context,ActivityAbout.class);
			((BaseActivity)context).startActivity(intent);
			break;
		case R.id.index_set:
			Intent ite = new Intent(context,ActivitySet.class);
				((BaseActivity)context).startActivity(ite);
			break;
		case R.id.index_feedback:
			Intent itent = new Intent(context,ActivityFeedback.class);
			((BaseActivity)context).startActivity(itent);
			break;
		case R.id.index_appraise:
			openMarket();
			break;
		case R.id.index_share:
			ShareDialog dialog = new ShareDialog(context);
			dialog.show();
			break;
		}
	}
}
