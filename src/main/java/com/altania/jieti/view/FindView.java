/*
 * Builds the discovery page by inflating a layout and filling three shared-style rows (sign-in,
 * tasks, tools) with a title, a subtitle and an icon. Clicks on six entries each open their own
 * activity. refreshSignInStatus rewrites the sign-in subtitle from level progress entry 41, so it
 * needs initView to have inflated the page first.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.ActivityHoner;
import com.altania.jieti.ActivityInvite;
import com.altania.jieti.ActivityMall;
import com.altania.jieti.ActivitySignIn;
import com.altania.jieti.ActivityTask;
import com.altania.jieti.ActivityTool;
import com.altania.jieti.R;
import com.altania.jieti.data.LevelProgress;

public class FindView extends AsyncFrameLayout implements View.OnClickListener {

	public FindView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Inflates into this view itself, so every later findViewById searches the inflated page.
		Utils.inflateView(context, R.layout.view_find_page,this);
		((TextView)findViewById(R.id.title_name)).setText(R.string.find);
		((TextView)(findViewById(R.id.find_sign_in).findViewById(R.id.task_title_name))).setText(getResources().getString(R.string.find_sign_in_title));
		((TextView)(findViewById(R.id.find_sign_in).findViewById(R.id.task_title_sub_name))).setText(
				getResources().getString(R.string.find_sign_in_no).replace("DAY", "0")
				);
		((ViewImageCircle)findViewById(R.id.find_sign_in).findViewById(R.id.task_icon)).setImageResource(R.drawable.find_sign_in);
		// All rows use the same child ids, so each child is looked up inside its own row
		// container; the task_point badge is hidden on all three rows.
		findViewById(R.id.find_sign_in).findViewById(R.id.task_point).setVisibility(View.GONE);

		
		((TextView)(findViewById(R.id.find_task).findViewById(R.id.task_title_name)))
				.setText(getResources().getString(R.string.find_task_title));
		((TextView)(findViewById(R.id.find_task).findViewById(R.id.task_title_sub_name)))
				.setText(getResources().getString(R.string.find_task_sub_title));
		((ViewImageCircle)findViewById(R.id.find_task).findViewById(R.id.task_icon)).setImageResource(R.drawable.find_task);
		findViewById(R.id.find_task).findViewById(R.id.task_point).setVisibility(View.GONE);


		((TextView)(findViewById(R.id.find_tool).findViewById(R.id.task_title_name)))
				.setText(getResources().getString(R.string.find_tool_title));
		((TextView)(findViewById(R.id.find_tool).findViewById(R.id.task_title_sub_name)))
				.setText(getResources().getString(R.string.find_tool_sub_title));
		((ViewImageCircle)findViewById(R.id.find_tool).findViewById(R.id.task_icon)).setImageResource(R.drawable.find_tool);
		findViewById(R.id.find_tool).findViewById(R.id.task_point).setVisibility(View.GONE);
		
		// The share, honer and mall entries get click handling, but their text and icons are not
		// set here.
		findViewById(R.id.find_sign_in).setOnClickListener(this);
		findViewById(R.id.find_task).setOnClickListener(this);
		findViewById(R.id.find_share).setOnClickListener(this);
		findViewById(R.id.find_honer).setOnClickListener(this);
		findViewById(R.id.find_mall).setOnClickListener(this);
		findViewById(R.id.find_tool).setOnClickListener(this);
	}

	/**
	 * A label of 1 selects the done text and any other number selects the not-done text. In both
	 * cases DAY is replaced by the progress value, so progress 5 shows 5.
	 */
	public void refreshSignInStatus() {
		LevelProgress lp = LevelProgress.getOrCreate(41);
		// Integer.valueOf throws NumberFormatException if the label is not numeric; the result
		// unboxes, so the comparison with 1 is by value.
		if(Integer.valueOf(lp.getLabel())==1) {
			((TextView)(findViewById(R.id.find_sign_in).findViewById(R.id.task_title_sub_name))).setText(
					getResources().getString(R.string.find_sign_in_done).replace("DAY", lp.getProgress()+""));
		}else {
			((TextView)(findViewById(R.id.find_sign_in).findViewById(R.id.task_title_sub_name))).setText(
					getResources().getString(R.string.find_sign_in_no).replace("DAY", lp.getProgress()+""));
		}
	}
	@Override
	public void onClick(View arg0) {
		// Ids outside these six cases start nothing.
		switch (arg0.getId()) {
		case R.id.find_tool:{
			Intent i = new Intent(context, ActivityTool.class);
			context.startActivity(i);
			break;
		}
		case R.id.find_sign_in:{
			Intent i = new Intent(context, ActivitySignIn.class);
			context.startActivity(i);
			break;
		}

		case R.id.find_mall:{
			Intent i = new Intent(context, ActivityMall.class);
			context.startActivity(i);
			break;
		}
		case R.id.find_task:{
			Intent i = new Intent(context, ActivityTask.class);
			context.startActivity(i);
			break;
		}
		case R.id.find_share:{
			Intent i = new Intent(context, ActivityInvite.class);
			context.startActivity(i);
			break;
		}
		case R.id.find_honer:{
			Intent i = new Intent(context, ActivityHoner.class);
			context.startActivity(i);
			break;
		}
		}
	}

}
