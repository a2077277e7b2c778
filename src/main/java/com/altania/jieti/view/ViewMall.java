/*
 * Bean page: shows the current user's points, opens the task screen from one button and, from
 * another, hides that button and opens a dialog holding a MallListener.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.ActivityTask;
import com.altania.jieti.R;
import com.altania.jieti.dialog.ListenerDialog;
import com.altania.jieti.data.UserInfo;

/**
 * 捡豆子
 * 
 * 
 */
public class ViewMall extends AsyncFrameLayout implements View.OnClickListener {

	public ViewMall(Context context) {
		super(context);
	}

	public ViewMall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_mall, this);
		findViewById(R.id.take_bean).setOnClickListener(this);
		((TextView) findViewById(R.id.id_my_bean)).setText(UserInfo.currentUser
				.getPoints() + "");
		findViewById(R.id.id_hide_roll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_bean:
			// The task screen opens as a plain activity with no result expected.
			Intent intent = new Intent(context, ActivityTask.class);
			context.startActivity(intent);
			break;
		case R.id.id_hide_roll:
			// INVISIBLE rather than GONE, so the button keeps its space in the layout; the
			// dialog's listener receives this view.
			findViewById(R.id.id_hide_roll).setVisibility(View.INVISIBLE);
			new ListenerDialog(context)
					.setListener(new MallListener(this)).show();
			break;
		}
	}
}
