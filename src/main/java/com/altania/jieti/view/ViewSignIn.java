/*
 * Daily sign-in panel driven by a LevelProgress record. initView inflates the layout, wires the
 * sign-in button, and passes getOrCreate(41) to setSignInInfo, which fills in the reward, the bar
 * maximum and the day count. setSignInInfo also swaps the button for the already-signed notice
 * according to the label. refreshProgress fills the bar and moves the day label over the bar's
 * current position. onLayout reruns refreshProgress because the widths it reads are only real
 * after layout. The button starts SignInTask with this view.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.data.LevelProgress;

public class ViewSignIn extends AsyncFrameLayout implements View.OnClickListener {
	public ViewSignIn(Context context) {
		super(context);
	}

	public ViewSignIn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSignIn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	ProgressBar progressBar;
	TextView dayText;

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_sign_in, this);
		progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
		dayText = (TextView) findViewById(R.id.sign_in_show_day);
		findViewById(R.id.button_sign_in).setOnClickListener(this);

		setSignInInfo(LevelProgress.getOrCreate(41));
	}

	LevelProgress signInInfo;

	public void setSignInInfo(LevelProgress signInInfo) {
		this.signInInfo = signInInfo;
		// A null record is kept as the current info but leaves every widget unchanged.
		if (this.signInInfo != null) {

			((TextView) findViewById(R.id.sign_reward)).setText(this.signInInfo.getReward() + "");
			progressBar.setMax(this.signInInfo.getMaxProgress());
			refreshProgress();
			((TextView) findViewById(R.id.sign_more_day)).setText("1");
			((TextView) findViewById(R.id.sign_day_has_been)).setText(this.signInInfo.getProgress() + "");
			// The label must parse as an integer. A value of 1 hides the button and shows the
			// reminder, and any other number does the reverse.
			if (Integer.valueOf(this.signInInfo.getLabel()) == 1) {
				findViewById(R.id.button_sign_in).setVisibility(View.GONE);
				findViewById(R.id.remind_today_has_been_sign).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.button_sign_in).setVisibility(View.VISIBLE);
				findViewById(R.id.remind_today_has_been_sign).setVisibility(View.GONE);
			}
		}

	}

	@SuppressLint("NewApi")
	public void refreshProgress() {
		if (signInInfo != null) {
			dayText.setText(new StringBuilder().append(signInInfo.getProgress())
					.append(context.getResources().getString(R.string.day)).toString());
			progressBar.setProgress(signInInfo.getProgress());
			// This width is 0 before the first layout, which puts the label near the left edge
			// until onLayout calls this again.
			int progressWidth = progressBar.getWidth();
			// Centre the day label above the current position on the progress bar
			int x = progressWidth
					/ (signInInfo.getMaxProgress())
					* (signInInfo.getProgress())
					+ (((RelativeLayout) dayText.getParent()).getWidth() - progressBar.getWidth()) / 2
					- dayText.getWidth() / 2;
			dayText.setX(x);
		}
	}

	public void signIn() {
		new SignInTask(this, context, true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sign_in:
			signIn();
			break;

		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Each layout pass recomputes the label position from the new widths.
		refreshProgress();
	}
}
