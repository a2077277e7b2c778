/*
 * Shows the square layout with a title and back button, and on each onStart calls
 * notifyDataChanged on the AbstractRefreshView with id view_refresh, so the update runs every time
 * the screen becomes visible, not only once.
 */
package com.altania.jieti;

import android.widget.TextView;

import com.altania.jieti.view.AbstractRefreshView;

/**
 * 答疑广场
 */
public class ActivitySquare extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_square);
		findViewById(R.id.title_back)
				.setOnClickListener(new SquareBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.discuess));
	}
	
	@Override
	protected void onStart() {
		((AbstractRefreshView)findViewById(R.id.view_refresh)).notifyDataChanged();
		super.onStart();
	}
}
