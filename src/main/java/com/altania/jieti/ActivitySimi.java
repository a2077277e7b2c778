/*
 * Stores the param extra as questionId when the screen is set up. When a child activity started
 * with request code 1001 returns result code 10010, its result string is passed as latex to
 * HistoryItem.recoverItem.
 */
package com.altania.jieti;

import android.content.Intent;
import android.widget.TextView;

import com.altania.jieti.data.HistoryItem;

/**
 * The recovered item is keyed by questionId, the "param" extra the screen is started with.
 */
public class ActivitySimi extends BaseActivity {

	private String questionId = null;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_simi);
		findViewById(R.id.title_back)
				.setOnClickListener(new SimiBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.simil_ques));
		questionId = getIntent().getStringExtra("param");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10010 is also the result code PanelMathConfirmListener sets when it returns an
		// expression under the result extra.
		if (resultCode == 10010) {
			switch (requestCode) {
			case 1001:
				String latex = data.getStringExtra("result");
				HistoryItem.recoverItem(context, questionId, latex);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
