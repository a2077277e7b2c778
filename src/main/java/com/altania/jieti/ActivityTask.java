/*
 * Sets the task screen's title and back button, and on each onStart calls load on the ViewTask
 * with id refresh_task, so loading repeats whenever the screen becomes visible.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.ViewTask;

/**
 * UI Object is ViewTask, which called In Layout xml
 */
public class ActivityTask extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_task);
		findViewById(R.id.title_back).setOnClickListener(
				new TaskBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.task));
	}
	
	@Override
	protected void onStart() {
		((ViewTask)findViewById(R.id.refresh_task)).load();
		super.onStart();
	}
}
